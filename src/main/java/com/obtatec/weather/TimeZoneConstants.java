/*
 * Holds a shared GMT+8 TimeZone; the private constructor prevents instances.
 */
package com.obtatec.weather;

import java.util.TimeZone;

/**
 * 时区常量。当前只使用了GMT+8
 */
final class TimeZoneConstants {

    static final TimeZone gmt8 = TimeZone.getTimeZone("GMT+8");

    private TimeZoneConstants() {
    }
}
