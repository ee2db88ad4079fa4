/*
 * Static display strings and formats for weather text, with helpers that format humidity and test
 * for the unknown marker.
 */
package com.obtatec.weather;

final class WeatherStrings {
	public static final String rangeFormat = "%s~%s", unknown = "未知";
	static String conversionFormat = "%s转%s";
	public static String celsiusUnit = "℃", fahrenheitUnit = "℉", localLabel = "局部";
	public static String humidityFormat = "湿度:%s";

	private WeatherStrings() {
	}

	public static String getConversionFormat() {
		return conversionFormat;
	}

	public static String formatHumidity(String humidity) {
		if (humidity == null || humidity.equals("") || unknown.equals(humidity)) {
			return String.format(humidityFormat, unknown);
		}
		// The percent sign is appended after formatting, so humidity "60" gives the humidity label
		// followed by 60%.
		return String.format(humidityFormat, humidity).concat("%");
	}

	public static String getUnknown() {
		return unknown;
	}

	/**
	 * Exact match only; null returns false.
	 */
	public static boolean isUnknown(String text) {
		return unknown.equals(text);
	}

	public static String getRangeFormat() {
		return rangeFormat;
	}

	public static String getTemperatureUnit() {
		return celsiusUnit;
	}
}
