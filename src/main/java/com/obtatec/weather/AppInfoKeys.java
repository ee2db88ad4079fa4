package com.obtatec.weather;

final class AppInfoKeys {
    /**
     * The v and a values are the same as in DeviceKeys.
     */
    static final String ianKey = "ian";

    static final String vKey = "v";

    static final String aKey = "a";
}
