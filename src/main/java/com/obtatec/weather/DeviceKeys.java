package com.obtatec.weather;

final class DeviceKeys {
    /**
     * Short key constants; vKey and aKey have the same values as AppInfoKeys.
     */
    static final String iunKey = "iun";

    static final String aKey = "a";

    static final String vKey = "v";
}
