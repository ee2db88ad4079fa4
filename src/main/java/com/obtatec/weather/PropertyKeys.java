package com.obtatec.weather;

/**
 * Object stores keys of property.
 */
final class PropertyKeys {
    /**
     * Short key strings for property entries.
     */
    static final String idnKey = "idn";
    static final String versionKey = "v";
    static final String appKey = "a";
}
