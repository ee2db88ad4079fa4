/*
 * Condition source used when a weather app is installed. locate reloads cached weather data and
 * reports its city, and getCondition returns that cached state while ignoring its arguments.
 * getCondition returns zero before the first locate.
 */
package com.obtatec.livewallpaper.weather;

import android.content.Context;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.weather.CityChangeListener;
import com.obtatec.weather.CityInfo;
import com.obtatec.weather.WeatherData;

public class WeatherSharedProcess extends WeatherProcess {

	private static final String TAG = "WeatherSharedProcess";
	private WeatherData weatherData;

	@Override
	public int getCondition(Context context, CityInfo city) {
		int condition = 0;
		if (weatherData != null) {
			condition = weatherData.getLiveStateInt();
		}

		AppLogger.logDebug("WeatherSharedProcess", "getCurrentCondition:" + condition);
		return condition;
	}

	@Override
	public void locate(Context context, CityChangeListener listener) {
		weatherData = WeatherData.loadFromCache(context);
		CityInfo city = null;

		// A missing or empty city name reports null, which LocationListener treats as a locate
		// failure. The fetch still runs and reads the data loaded here.
		if (weatherData != null && weatherData.getAccessingCity() != null 
				&& !"".equals(weatherData.getAccessingCity())) {
			city = CityInfo.ofCity(weatherData.getAccessingCity());
		}

		listener.onCityChanged(city);
		AppLogger.logDebug("WeatherSharedProcess", "autoLocale,city:" + city);

	}

}
