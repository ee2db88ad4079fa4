/*
 * Answers time-of-day questions by asking DayPeriodUtil for the current DayPeriod on each call.
 * Nothing is cached, so two calls made across a period boundary can disagree. isMorning goes to
 * DayPeriodUtil.isMorning, which is separate from the three-valued period.
 */
package com.obtatec.weather;

/**
 * 天气的白天、晚上判断
 */
final class DayPeriodChecker {

	static DayPeriodChecker getInstance() {
		return DayPeriodCheckerHolder.instance;
	}

	/**
	 * With containEvening true, DAY and EVENING both count as daytime; with false, only DAY does.
	 * NIGHT gives false either way.
	 */
	boolean isDaytime(boolean containEvening) {
		DayPeriod dayPeriod = DayPeriodUtil.getDayPeriod();
		if (containEvening) {
			// 包含晚上
			return dayPeriod.equals(DayPeriod.DAY) || dayPeriod.equals(DayPeriod.EVENING);
		} else {
			// 不包含晚上
			return dayPeriod.equals(DayPeriod.DAY);
		}
	}
	
	boolean isDay() {
		return isDaytime(false);
	}

	boolean isDayOrEvening() {
		return isDaytime(true);
	}

	boolean isMorning() {
		return DayPeriodUtil.isMorning();
	}

	boolean isNight() {
		return DayPeriodUtil.getDayPeriod().equals(DayPeriod.NIGHT);
	}
	
	boolean isEvening() {
		return DayPeriodUtil.getDayPeriod().equals(DayPeriod.EVENING);
	}

	DayPeriod getPeriod() {
		return DayPeriodUtil.getDayPeriod();
	}
}
