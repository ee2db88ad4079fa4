package com.obtatec.weather;

import android.text.format.Time;

class DayPeriodUtil {

	private static final int DAY_END_HOUR = 16;

	private static final int DAY_START_HOUR = 6;

	private static final int MORNING_END_HOUR = 11;

	private static final int EVENING_END_HOUR = 19;

	private static final int EVENING_START_HOUR = 17;

	private DayPeriodUtil() {
	}

	/**
	 * Hours 6 through 11 count as morning.
	 */
	static boolean isMorning() {
		Time time = currentTime();
		return time.hour >= DAY_START_HOUR && time.hour <= MORNING_END_HOUR;
	}

	/**
	 * Day is hours 6–16 inclusive and evening is 17–18; hours 19 through 5 are night.
	 */
	static DayPeriod getDayPeriod() {
		Time time = currentTime();
		if (time.hour <= DAY_END_HOUR && time.hour >= DAY_START_HOUR) {
			return DayPeriod.DAY;
		}
		if (time.hour >= EVENING_START_HOUR && time.hour < EVENING_END_HOUR)
			return DayPeriod.EVENING;
		return DayPeriod.NIGHT;
	}

	private static Time currentTime() {
		Time localTime = new Time();
		localTime.setToNow();
		return localTime;
	}
}
