/*
 * Names three parts of the day. parse uses Enum.valueOf, so it needs an exact constant name such
 * as "NIGHT"; any other text throws IllegalArgumentException and null throws NullPointerException.
 */
package com.obtatec.weather;

/**
 * 天时间
 */
enum DayPeriod {

	DAY,
	EVENING,
	NIGHT;

	public static DayPeriod parse(String name) {
		return Enum.valueOf(DayPeriod.class, name);
	}
}
