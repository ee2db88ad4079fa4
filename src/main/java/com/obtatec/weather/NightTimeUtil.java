package com.obtatec.weather;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class NightTimeUtil {

	private NightTimeUtil() {
	}
	
	//between 20:00 and 8:00 
	private static boolean isNightHour(int hour) {
		return (hour >= 20 || (hour >= 0 && hour < 8));
	}

	/**
	 * A null or unparseable update time counts as outdated.
	 */
	public static boolean isOutdated(String updateTime) {

		boolean outdated = true;
		if (updateTime != null) {
			SimpleDateFormat dateFormat = WeatherUtils
					.createDateFormat(null);
			try {
				Date date = dateFormat.parse(updateTime);
				outdated = isOutdatedDate(date);
			} catch (ParseException e) {
			}
		}

		return outdated;
	}

	/**
	 * A timestamp later than today is never outdated. For a same-day timestamp, a later hour, the
	 * same hour or both hours in the same night count as fresh. A timestamp one hour old goes
	 * stale after 20 minutes past the hour: updated 14:10 and checked at 15:25 means outdated.
	 */
	private static boolean isOutdatedDate(Date date) {
		int dateYear = date.getYear() + 1900;
		Time now = new Time();
		now.setToNow();
		if (dateYear > now.year || (dateYear == now.year && date.getMonth() > now.month)
				|| (dateYear == now.year && date.getMonth() == now.month && date.getDate() > now.monthDay)) {
			return false;
		}

		int dateHour = date.getHours();
		int h = now.hour;
		int m = now.minute;
		if (dateYear == now.year && date.getMonth() == now.month && date.getDate() == now.monthDay) {
			if (dateHour == h 
					|| (isNightHour(dateHour) && isNightHour(h) && (dateHour >= 20 || h < 8))
					|| dateHour > h) {
				return false;
			} else if (h - 1 == dateHour) {
				return m > 20;
			} else {
				return true;
			}
		} else {
			// A timestamp from last night stays fresh only while the current time is before 8:00.
			// Yesterday may be in the previous month or year.
			Time yesterday = new Time(now);
			yesterday.monthDay--;
			yesterday.normalize(false);
			if (dateYear == yesterday.year && date.getMonth() == yesterday.month
					&& date.getDate() == yesterday.monthDay
					&& isNightHour(dateHour) && isNightHour(h)) {
				return now.hour >= 20;
			} else {
				return true;
			}
		}

	}

}
