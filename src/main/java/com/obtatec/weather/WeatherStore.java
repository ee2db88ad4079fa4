package com.obtatec.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Holds the current city and the parsed weather in memory, backed by the private "weather_local"
 * preferences file.
 */
final class WeatherStore {
	private SharedPreferences preferences;

	private CityInfo city;

	private WeatherData weatherData;

	private static final String CITY_KEY = "city";

	private static final String WEATHER_DATA_KEY = "weather_data";

	private static final String EMPTY_STRING = "";

	static WeatherStore getInstance() {
		return WeatherStoreHolder.instance;
	}

	WeatherStore() {
		Context context = AppContextManager.getInstance().getContext();

		preferences = context.getSharedPreferences("weather_local",
				Context.MODE_PRIVATE);

		String weatherDataJson = preferences.getString(WEATHER_DATA_KEY,
				EMPTY_STRING);
		
		weatherData = new BeiJingWeatherSource().parseJson(weatherDataJson);

		String cityInfoValue = preferences.getString(CITY_KEY, EMPTY_STRING);

		Log.d("cng_wallpaper", "mWeatherData " + weatherData);

		Log.d("cng_wallpaper", "mSharedPreferences.getString "
				+ preferences.getString(WEATHER_DATA_KEY, ""));

		// The stored value is split on '-' into a name and an id. A non-empty value without '-'
		// makes this constructor throw.
		if (!EMPTY_STRING.equals(cityInfoValue)) {
			String[] split = cityInfoValue.split("-");

			city = CityInfo.ofNameAndId(split[0], split[1]);
		}
	}

	void saveCity(CityInfo city) {
		this.city = city;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(CITY_KEY, city.getCityName());
		editor.commit();
	}

	/**
	 * The raw JSON is saved before it is parsed, so the next start parses the same text again.
	 */
	void saveWeatherData(String json) {

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(WEATHER_DATA_KEY, json);
		editor.commit();

		weatherData = new BeiJingWeatherSource().parseJson(json);
	}

	CityInfo getCity() {
		return city;
	}

	String getCityName() {

		return city != null ? city.getCityName() : null;
	}

	WeatherData getWeatherData() {
		return weatherData;
	}
}
