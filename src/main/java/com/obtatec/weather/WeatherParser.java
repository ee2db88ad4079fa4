/*
 * Turns one JSON weather response into a DayWeatherData for the BeiJingWeatherSource it was built
 * with. parse() runs parseResult(), which first writes the response times into the source. It then
 * reads the city, live ("sk"), forecast ("fc") and air-quality parts of the "rs" object into a new
 * DayWeatherData. Live parsing must run before forecasts, because forecasts are filtered against
 * the update date it stores. Stages record their failures in hasError.
 */
package com.obtatec.weather;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeatherParser {
	final BeiJingWeatherSource source;
	private DayWeatherData weatherData;
	/**
	 * Cleared only by the constructor, so a failure in one parse() call stays set for later calls
	 * on the same parser.
	 */
	boolean hasError;

	WeatherParser(BeiJingWeatherSource source) {
		this.source = source;
		hasError = false;
	}

	private void parseLive(JSONObject object, DayWeatherData weatherData) {
		CityInfo cityInfo;
		// A pending request's CityInfo takes precedence over the "ct" city in the response.
		if (source.request != null) {
			weatherData.setCityInfo(source.request.cityInfo);
		} else {
			cityInfo = parseCity(object);
			// Without a city, the live data, update times and date are all left unset.
			if (cityInfo == null) {
				hasError = true;
				return;
			}
			weatherData.setCityInfo(cityInfo);
		}
		try {
			final Date lastUpdateDate = new Date(source.lastUpdateTime);
			String updateTime = WeatherUtils.formatDateMillis(source.lastUpdateTime);
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(lastUpdateDate);
			weatherData.setUpdateTime(updateTime);
			weatherData.setRealUpdateTime(String.valueOf(source.cacheTime));
			weatherData.setDate(updateTime);
			LiveData liveInfo = new LiveData();
			// Only the first "sk" element is read; a missing array or a null element ends up in
			// the catch and sets hasError.
			JSONObject skObject = object.getJSONArray("sk").optJSONObject(0);
			liveInfo.setHumidity(skObject.optString("rh"));
			liveInfo.setWindDirection(skObject.optString("wd"));
			liveInfo.setWindPower(skObject.optString("wp"));
			liveInfo.setTemperature(skObject.optString("tp"));
			liveInfo.setWeatherState(skObject.optString("w"));
			liveInfo.setCity(source.cityName);
			calendar.setTimeZone(WeatherUtils.getTimeZone());
			liveInfo.setDate(updateTime);
			weatherData.setLiveDataInfo(liveInfo);
		} catch (Exception e) {
			hasError = true;
			AppLog.logDebug("BeiJingSourceImpl", "parseLiveForecastData error " + e.toString());
			Log.d("cng_wallpaper", "JSONException ", e);
		}
	}

	private void parseForecast(JSONObject object, DayWeatherData weatherData) {
		try {
			JSONArray forecastArray = object.getJSONArray("fc");
			String updateDate = weatherData.getDate();
			long lastUpdateTime = BeiJingWeatherSource.parseDateMillis(updateDate);
			Date lastUpdateDate = new Date(lastUpdateTime);
			for (int i = 0, length = forecastArray.length(); i < length; i++) {
				try {
					JSONObject jsonObj = forecastArray.optJSONObject(i);
					String forecastDateString;
					// ist is in seconds, and appending three zeros gives milliseconds, e.g. "1500"
					// becomes 1500000.
					final long forecastDate = Long.parseLong(jsonObj.optString("ist") + "000");
					// Only forecasts on the same calendar day as the update date are kept.
					if (!WeatherUtils.isSameDay(lastUpdateDate, new Date(forecastDate))) {
						continue;
					}
					ForecastInfo forecastInfo = new ForecastInfo();
					forecastDateString = WeatherUtils.formatDateMillis(forecastDate);
					forecastInfo.setTemperature(jsonObj.optString("t"));
					forecastInfo.setWeatherState(jsonObj.optString("w"));
					forecastInfo.setWindDirection(jsonObj.optString("wd"));
					forecastInfo.setWindPower(jsonObj.optString("wp"));
					forecastInfo.setDate(forecastDateString);
					forecastInfo.setCity(source.cityName);
					weatherData.putForecast(forecastDateString, forecastInfo);
				} catch (Exception e) {
					hasError = true;
				}
			}
		} catch (JSONException e) {
			hasError = true;
			Log.d("cng_wallpaper", "JSONException ", e);
		}
	}

	private void parseTimes(JSONObject result) {
		try {
			// st 以秒为单位，补 000 转为毫秒
			source.lastUpdateTime = Long.parseLong(result.optString("st") + "000");
			// A missing "st" becomes "000" and parses to 0 without error, while a missing "ut"
			// throws after lastUpdateTime has already been set.
			source.cacheTime = Long.parseLong(result.optString("ut"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			hasError = true;
		}
	}

	private CityInfo parseCity(JSONObject rootJo) {
		try {
			JSONObject jsonObject = rootJo.getJSONArray("ct").optJSONObject(0);
			// Missing fields come back as empty strings, which CityInfo rejects; that exception,
			// like any other here, yields null.
			return CityInfo.ofNameAndId(jsonObject.optString("cn"), jsonObject.optString("id"));
		} catch (Exception e) {
			return null;
		}
	}

	public DayWeatherData parse(JSONObject json) {
		parseResult(json);
		// On the first call this is null if "rs" was missing, since weatherData is created only
		// after "rs" is found.
		return weatherData;
	}

	/**
	 * 解析统一的json对象，包括实时、预报和空气质量数据。任一部分解析失败时置 hasError。
	 * @param json json数据源
	 */
	public void parseResult(JSONObject json) {
		try {
			parseTimes(json);
			JSONObject result = json.getJSONObject("rs");
			weatherData = new DayWeatherData();
			parseLive(result, weatherData);
			parseForecast(result, weatherData);
			boolean aqiSuccesed = BeiJingWeatherSource.parseAirQuality(result, weatherData);
			// Air quality decides the flag only when all earlier stages succeeded.
			if (!hasError) {
				hasError = !aqiSuccesed;
			}
		} catch (JSONException e) {
			hasError = true;
			Log.d("cng_wallpaper", "JSONException ", e);
			e.printStackTrace();
		}
	}
}
