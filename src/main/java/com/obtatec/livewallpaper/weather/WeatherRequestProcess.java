/*
 * Condition source used when no weather app is installed: locate delegates to
 * WeatherData.locateCity, and getCondition fetches weather for the given city.
 */
package com.obtatec.livewallpaper.weather;

import android.content.Context;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.util.DeviceUtils;
import com.obtatec.weather.CityChangeListener;
import com.obtatec.weather.CityInfo;
import com.obtatec.weather.WeatherData;

public class WeatherRequestProcess extends WeatherProcess {

	private static final String TAG = "WeatherRequestProcess";

	@Override
	public int getCondition(Context context, CityInfo city) {
		int condition = 0;

		// Zero is returned without network, without a city, or when no weather comes back. The
		// fetch thread turns zero into MSG_CONDITION_FAILED.
		if (DeviceUtils.isNetworkAvailable(context) && city != null) {
			AppLogger.logDebugRaw(TAG, "getCurrentCondition city = " + city);
			WeatherData weather = WeatherData.getWeather(context, city);
			if (weather != null) {
				condition = weather.getLiveStateInt();
				AppLogger.logDebugRaw(TAG, "getCurrentCondition condition " + condition);
			} else {
				AppLogger.logDebugRaw(TAG, "get weather status error");
			}
		}

		return condition;
	}

	@Override
	public void locate(Context con, CityChangeListener listener) {
		AppLogger.logDebugRaw(TAG, "WeatherRequestProcess-autoLocale");
		WeatherData.locateCity(con, listener);
	}
}
