/*
 * Short key strings for forecast fields; amKey and amCode hold the same value.
 */
package com.obtatec.weather;

/**
 * Object stores keys of forecast.
 */
final class ForecastKeys {
    static final String amKey = "am";
    static final String awKey = "aw";
    static final String atKey = "at";
    static final String dataKey = "d";
    static final String levelKey = "l";
    static final String timeKey = "t";
    static final String amCode = "am";
}
