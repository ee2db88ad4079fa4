/*
 * Shared key strings for stored cities, hot cities, provinces, version and operation, plus three
 * status codes: success 0, failed -1, pending 1.
 */
package com.obtatec.weather;

public final class DbConstants {
    /**
     * Key for cities.
     */
    public static final String citysKey = "citys";

    /**
     * Key for hot cities.
     */
    public static final String hotCitysKey = "hotcitys";

    /**
     * Key for provinces.
     */
    public static final String provincesKey = "provices";

    public static final String dbVersionKey = "dbversion";

    public static final String operationKey = "operation";

    public static final int statusSuccess = 0;

    public static final int statusFailed = -1;

    public static final int statusPending = 1;
}
