/*
 * Combines one live reading and a day's forecasts into a morning (hour 8) and a night (hour 20)
 * weather state, each with text, a temperature value and an int code from WeatherTextMapper.
 * create() loads the live data first, then the forecasts, and then computes the combined condition
 * and summary. The getters choose among the morning, night and live values, either in a fixed
 * order or after asking DayPeriodChecker whether it is day or evening.
 */
package com.obtatec.weather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class WeatherCondition {
	private String condition;

	private String morningState;
	private String nightState;
	private int morningStateInt;
	private int nightStateInt;

	private String liveState;
	/**
	 * Stays -1 when no live data is given; liveStateHour likewise stays 0 when there is no live
	 * data or its date fails to parse.
	 */
	private int liveStateInt = -1;
	private int liveStateHour;
	private String liveWeatherState;
	private String summary;
	private String nightTemperature;
	private String morningTemperature;

	private WeatherCondition(LiveData liveInfo, ArrayList<ForecastInfo> forecastInfos) {
		loadLiveData(liveInfo);
		parseForecasts(forecastInfos);
	}

	/**
	 * Maps a clock hour to its period: hours 8 to 19 give 8 (morning) and all others give 20
	 * (night). For example, 7 gives 20, 14 gives 8 and 21 gives 20.
	 */
	private static int toPeriodHour(int liveStateHour) {
		if (liveStateHour < 8 || liveStateHour >= 20) {
			return 20;
		} else {
			return 8;
		}
	}

	public static WeatherCondition create(LiveData liveInfo, ArrayList<ForecastInfo> forecastInfos) {
		return new WeatherCondition(liveInfo, forecastInfos);
	}

	/**
	 * With no usable live state, only the other-period fallback applies. When the live reading
	 * falls in the requested period, the live value replaces weatherCode. Otherwise weatherCode is
	 * kept, or falls back to the other period. For example, with the live reading at 14:00, asking
	 * for 8 returns the live value, and asking for 20 returns nightState, or morningState if that
	 * is null.
	 */
	private String resolveState(String weatherCode, int hour, boolean forTemperature) {
		if (liveState == null) {
			weatherCode = fallbackState(weatherCode, hour, forTemperature);
		} else if (toPeriodHour(liveStateHour) == hour) {
			weatherCode = forTemperature ? liveWeatherState : liveState;
		} else {
			weatherCode = fallbackStateOrLive(weatherCode, hour, forTemperature);
		}
		return weatherCode;
	}

	private void loadLiveData(LiveData liveInfo) {
		if (liveInfo != null) {
			liveState = liveInfo.getWeatherState();
			// The unknown marker becomes null so that the null checks elsewhere treat it as
			// missing.
			if (WeatherStrings.isUnknown(liveState)) {
				liveState = null;
			}
			liveWeatherState = liveInfo.getCurrentWeatherState();
			liveStateInt = WeatherTextMapper.getInstance().parseWeatherCode(liveState);
			final SimpleDateFormat formatter = WeatherUtils.createDateFormat(null);
			try {
				final Date date = formatter.parse(liveInfo.getDate());
				final Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// The time zone is set after the instant, so HOUR_OF_DAY is read in WeatherUtils'
				// zone rather than the device default.
				calendar.setTimeZone(WeatherUtils.getTimeZone());
				liveStateHour = calendar.get(Calendar.HOUR_OF_DAY);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only hours 8 and 20 are stored and entries at any other hour are dropped. If several entries
	 * share an hour, the one iterated last wins.
	 */
	private void setPeriodState(String weatherCode, int hour, String temperature) {
		switch (hour) {
		case 8:
			morningState = weatherCode;
			if (WeatherStrings.isUnknown(morningState)) {
				morningState = null;
			}
			morningTemperature = temperature;
			morningStateInt = WeatherTextMapper.getInstance().parseWeatherCode(morningState);
			break;
		case 20:
			nightState = weatherCode;
			if (WeatherStrings.isUnknown(nightState)) {
				nightState = null;
			}
			nightTemperature = temperature;
			nightStateInt = WeatherTextMapper.getInstance().parseWeatherCode(nightState);
			break;
		}
	}

	private void parseForecasts(ArrayList<ForecastInfo> forecastInfos) {
		for (ForecastInfo forecastInfo : forecastInfos) {
			String weatherCode = forecastInfo.getWeatherState();
			String forecastDate = forecastInfo.getDate();
			final SimpleDateFormat formatter = WeatherUtils.createDateFormat(null);
			try {
				// A date that fails to parse skips only this entry, and the loop continues.
				final Date date = formatter.parse(forecastDate);
				final Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.setTimeZone(WeatherUtils.getTimeZone());
				setPeriodState(weatherCode, calendar.get(Calendar.HOUR_OF_DAY), forecastInfo.getState());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		computeSummary();
	}

	/**
	 * Keeps a non-null weatherCode. Otherwise hour 8 takes the night value, hour 20 the morning
	 * value, and any other hour the live value; the callers here pass only 8 or 20.
	 */
	private String fallbackStateOrLive(String weatherCode, int hour, boolean forTemperature) {
		if (weatherCode != null) {
			// Does nothing
		} else if (hour == 8) {
			weatherCode = forTemperature ? nightTemperature : nightState;
		} else if (hour == 20) {
			weatherCode = forTemperature ? morningTemperature : morningState;
		} else {
			weatherCode = forTemperature ? liveWeatherState : liveState;
		}
		return weatherCode;
	}

	/**
	 * Unlike fallbackStateOrLive(), hours other than 8 and 20 stay null.
	 */
	private String fallbackState(String weatherCode, int hour, boolean forTemperature) {
		if (weatherCode == null) {
			if (hour == 8) {
				weatherCode = forTemperature ? nightTemperature : nightState;
			} else if (hour == 20) {
				weatherCode = forTemperature ? morningTemperature : morningState;
			}
		}
		return weatherCode;
	}

	/**
	 * A missing night state, or one equal to the morning state, gives just the morning values.
	 * Different states are joined with WeatherStrings' conversion format, morning first. With no
	 * morning state the night values are used, and with neither the live values.
	 */
	private void computeSummary() {
		if (morningState != null) {
			if (morningState.equals(nightState) || nightState == null) {
				condition = morningState;
				summary = morningTemperature;
			} else {
				condition = String.format(WeatherStrings.getConversionFormat(), morningState, nightState);
				summary = String.format(WeatherStrings.getConversionFormat(), morningTemperature, nightTemperature);
			}
		} else if (nightState == null) {
			condition = liveState;
			summary = liveWeatherState;
		} else {
			condition = nightState;
			summary = nightTemperature;
		}
	}

	public String getCondition() {
		return condition;
	}

	public String getSummary() {
		return summary;
	}

	/**
	 * Day or evening prefers morning, then night, then live; at other times night comes first. It
	 * reads the stored ints, so the result can differ from getCurrentStateCode().
	 */
	public int getCurrentStateInt() {
		if (DayPeriodChecker.getInstance().isDayOrEvening()) {
			return morningState != null ? morningStateInt : nightState != null ? nightStateInt : liveStateInt;
		} else {
			return nightState != null ? nightStateInt : morningState != null ? morningStateInt : liveStateInt;
		}
	}

	public String getCurrentState() {
		final String currentState;
		if (DayPeriodChecker.getInstance().isDayOrEvening()) {
			// 白天看早上的状态，如果早上状态没有，则使用实时数据
			currentState = resolveState(morningState, 8, false);
			return currentState != null ? currentState : WeatherStrings.getUnknown();
		} else {
			// 晚上看晚上的状态，如果晚上状态没有，则使用实时数据
			currentState = resolveState(nightState, 20, false);
			return currentState != null ? currentState : WeatherStrings.getUnknown();
		}
	}

	public String getCurrentTemperature() {
		final String currentTemperature;
		if (DayPeriodChecker.getInstance().isDayOrEvening()) {
			// 白天看早上的状态，如果早上状态没有，则使用实时数据
			currentTemperature = resolveState(morningTemperature, 8, true);
			return currentTemperature != null ? currentTemperature : "未知";
		} else {
			// 晚上看晚上的状态，如果晚上状态没有，则使用实时数据
			currentTemperature = resolveState(nightTemperature, 20, true);
			return currentTemperature != null ? currentTemperature : "未知";
		}
	}

	/**
	 * Maps the text from getCurrentState(), which may be the live state or the unknown marker.
	 */
	public int getCurrentStateCode() {
		return WeatherTextMapper.getInstance().parseWeatherCode(getCurrentState());
	}

	/**
	 * Fixed order of morning, night, then live, whatever the time of day.
	 */
	public String getDisplayState() {
		return morningState != null ? morningState : nightState != null ? nightState : liveState != null ? liveState
				: WeatherStrings.getUnknown();
	}

	public int getDisplayStateInt() {
		return morningState != null ? morningStateInt : nightState != null ? nightStateInt : liveStateInt;
	}

	public String getFallbackState() {
		return nightState != null ? nightState : morningState != null ? morningState : liveState != null ? liveState
				: WeatherStrings.getUnknown();
	}

	public int getFallbackStateInt() {
		return nightState != null ? nightStateInt : morningState != null ? morningStateInt : liveStateInt;
	}

	@Override
	public String toString() {
		return "ConditionInfo [condition=" + condition + ", morningState=" + morningState + ", nightState="
				+ nightState + ", morningStateInt=" + morningStateInt + ", nightStateInt=" + nightStateInt
				+ ", liveState=" + liveState + ", liveStateInt=" + liveStateInt + ", liveStateHour=" + liveStateHour
				+ "]";
	}
}
