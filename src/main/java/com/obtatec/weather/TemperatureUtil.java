package com.obtatec.weather;

import android.content.Context;
import android.content.Intent;

public final class TemperatureUtil {

	public static final String CELSIUS_UNIT = "℃";

	public static final String FAHRENHEIT_UNIT = "℉";
	
	public static final String CHANGE_CITY_ACTION = "com.coolwind.weather.widget_change_city";

	private TemperatureUtil() {
	}

	/**
	 * Returns the input unchanged unless it is a plain integer: "25" gives "77", while "25℃" stays
	 * "25℃".
	 */
	public static String toFahrenheitText(String tempCelsius) {
		try {
			int tempC = Integer.parseInt(tempCelsius);

			tempCelsius = String.valueOf(toFahrenheit(tempC));
		} catch (Exception e) {
		}

		return tempCelsius;
	}
	
	/**
	 * Throws instead of silently skipping the broadcast when context is null.
	 */
	public static void sendChangeCityBroadcast(Context context){
		if(context == null) {
			throw new RuntimeException("context is null!");
		}
		
		Intent intent = new Intent(CHANGE_CITY_ACTION);
		context.sendBroadcast(intent);
	}

	/**
	 * Rounds up: 70°F gives 38/1.8 = 21.1, so 22. Converting back gives floor(71.6) = 71, not 70.
	 */
	public static int toCelsius(int fahrenheit) {
		return (int) Math.ceil((fahrenheit - 32) / 1.8);
	}

	public static String convertCelsiusToFahrenheit(String temp) {
		try {
			String tempValue = temp.replace(CELSIUS_UNIT, "");

			// "10-20℃" becomes "50-68℉" and "-5--3℃" becomes "23-26℉": a "-" that follows a digit
			// separates the range, any other is a minus sign. Any input that fails to parse is
			// returned as it was given.
			if (tempValue.indexOf("-", 1) > 0) {
				String[] tempSplit = tempValue.split("(?<=\\d)-");

				// True only when the split gives exactly two parts; otherwise the input is
				// returned as is.
				if (tempSplit.length <= 2 && tempSplit.length > 1) {

					int tempMinC = Integer.parseInt(tempSplit[0]);
					int tempMaxC = Integer.parseInt(tempSplit[1]);

					int tempMinF = toFahrenheit(tempMinC);
					int tempMaxF = toFahrenheit(tempMaxC);

					return tempMinF + "-" + tempMaxF + FAHRENHEIT_UNIT;
				}
			} else {

				int tempF = toFahrenheit(Integer.valueOf(tempValue));
				temp = tempF + FAHRENHEIT_UNIT;
			}
		} catch (Exception e) {
		}

		return temp;
	}

	/**
	 * Rounds down: -3°C gives floor(26.6) = 26.
	 */
	public static int toFahrenheit(int tempC) {
		return (int) Math.floor(tempC * 1.8 + 32);
	}

	public static String toCelsiusText(String tempFarenheit) {
		try {
			int tempF = Integer.parseInt(tempFarenheit);

			tempFarenheit = String.valueOf(toCelsius(tempF));
		} catch (Exception e) {
		}

		return tempFarenheit;
	}

	/**
	 * Same rules as the Celsius version: "70-80℉" becomes "22-27℃".
	 */
	public static String convertFahrenheitToCelsius(String temp) {
		try {
			String tempValue = temp.replace(FAHRENHEIT_UNIT, "");

			if (tempValue.indexOf("-", 1) > 0) {
				String[] tempSplit = tempValue.split("(?<=\\d)-");

				if (tempSplit.length <= 2 && tempSplit.length > 1) {

					int tempMinF = Integer.parseInt(tempSplit[0]);
					int tempMaxF = Integer.parseInt(tempSplit[1]);

					int tempMinC = toCelsius(tempMinF);
					int tempMaxC = toCelsius(tempMaxF);

					return tempMinC + "-" + tempMaxC + CELSIUS_UNIT;
				}
			} else {

				int tempC = toCelsius(Integer.valueOf(tempValue));
				temp = tempC + CELSIUS_UNIT;
			}
		} catch (Exception e) {
		}

		return temp;
	}

}
