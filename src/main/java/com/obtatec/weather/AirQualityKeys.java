package com.obtatec.weather;

final class AirQualityKeys {
    /**
     * Short key constants for air quality fields, including o3, co, no2 and so2.
     */
    static final String pKey = "p";

    static final String o3Key = "o3";

    static final String coKey = "co";

    static final String p10Key = "p10";

    static final String aqKey = "aq";

    static final String avKey = "av";

    static final String idKey = "id";

    static final String no2Key = "no2";

    static final String adKey = "ad";

    static final String so2Key = "so2";
}
