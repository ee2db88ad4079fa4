/*
 * Presents one city's weather, built in one of three ways that set two flags. A content-provider
 * row sets isStored, an old bean sets isStored and isLegacyData, and a DayWeatherData record sets
 * neither. Each state and temperature getter checks these flags to read from its own fields, the
 * old bean, or the DayWeatherData. getWeather serves the WeatherStore copy unless it is missing,
 * belongs to another city id or is outdated, and otherwise downloads through WeatherSourceFactory.
 * locateCity starts LocationService and reports back through a listener. The first Context seen is
 * kept in AppContextManager, as its application context when one is available.
 */
package com.obtatec.weather;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class WeatherData {

	private static final String TAG = "WeatherData";

	/**
	 * Holds the "name-id" form, which readFromCursor splits and fromRecord builds.
	 */
	private String city;
	private String cityName;
	private String cityId;
	private String date;
	private String forecastState;
	private String forecastTemperature;
	private String liveState;
	private String liveTemperature;
	private String pm25;
	private String tempUnit;
	private String lang;
	private String updateDate;
	private String accessingCity;

	private int liveStateInt;
	private int forecastStateInt;

	/**
	 * 旧版天气信息
	 */
	private OldWeatherBean oldWeatherBean;

	private DayWeatherData dayWeatherData;

	/**
	 * True on the cursor and legacy paths. False sends the getters to dayWeatherData, which must
	 * then be set.
	 */
	private boolean isStored = false;
	private boolean isLegacyData = false;

	/**
	 * Leaves both flags false. fromRecord relies on this, while fromLegacy overrides the flags
	 * afterwards.
	 */
	private WeatherData() {
		isStored = false;
		isLegacyData = false;
	}

	/**
	 * Reads only the first row of the query. Returns null when no URI is built, when the cursor is
	 * null or empty, or when any exception occurs while reading. The finally block closes any
	 * cursor that is still open.
	 */
	public static WeatherData loadFromCache(Context context) {
		WeatherData weather = null;
		WeatherUriInfo queryUri = WeatherUris.buildWeatherQuery(context);
		if (queryUri != null) {
			Uri weatherUri = queryUri.uri;
			Cursor cursor = null;
			try {
				ContentResolver resolver = context.getContentResolver();
				cursor = resolver.query(weatherUri, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					// The flag set by WeatherUris decides which reader maps the row.
					if (queryUri.useCursorParser) {
						weather = WeatherCursorMapper.fromCursor(cursor);
					} else {
						weather = new WeatherData(cursor);
					}
				}
			} catch (Exception e) {
				return null;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return weather;
	}

	private WeatherData(Cursor cursor) {
		isStored = true;
		isLegacyData = false;
		readFromCursor(cursor);
	}

	/**
	 * 优先使用缓存的天气信息；缓存为空、城市不同或已过期时重新获取。
	 */
	public static WeatherData getWeather(Context context, CityInfo city) {
		WeatherData weatherData = null;
		if (context != null && city != null) {
			// Only the first call stores a context. The download below always uses that stored
			// context, not the one passed in.
			if (AppContextManager.getInstance().getContext() == null) {
				Context applicationCxt = context.getApplicationContext();
				context = applicationCxt != null ? applicationCxt : context;
				AppContextManager.getInstance().setContext(context);
			}
			weatherData = WeatherStore.getInstance().getWeatherData();
			// city.getId() must not be null. Example: a cached record for id "A" and a request for
			// id "B" force a download.
			if (weatherData == null || !city.getId().equals(weatherData.getCityId()) || NightTimeUtil.isOutdated(weatherData.getUpdateDate())) {
				// A failed download yields null here, and that null is returned to the caller.
				weatherData = WeatherSourceFactory.loadWeather(AppContextManager.getInstance().getContext(), city);
			}
		} else {
			throw new IllegalArgumentException("context or city or info is null!");
		}
		return weatherData;
	}

	/**
	 * 异步获取城市，结果通过 listener 回调，返回值始终为 null。
	 */
	public static CityInfo locateCity(Context context, CityChangeListener listener) {
		if (context != null && listener != null) {
			if (AppContextManager.getInstance().getContext() == null) {
				Context applicationCxt = context.getApplicationContext();
				context = applicationCxt != null ? applicationCxt : context;
				AppContextManager.getInstance().setContext(context);
			}
			// The adapter saves a changed city to WeatherStore before the listener is notified.
			LocationService.getInstance().start(new CityCallbackAdapter(listener));
		} else {
			throw new IllegalArgumentException("context or city or listener is null!");
		}
		return null;
	}

	/**
	 * Only getLiveStateInt and getLiveState read the bean. The other getters return fields that
	 * stay unset.
	 */
	static WeatherData fromLegacy(OldWeatherBean weatherBean) {
		WeatherData data = new WeatherData();
		data.isStored = true;
		data.isLegacyData = true;

		data.oldWeatherBean = weatherBean;
		return data;
	}

	/**
	 * buildInfos runs before the condition, temperature and AQI getters are read. isStored stays
	 * false, so the getters read from DayWeatherData.
	 */
	static WeatherData fromRecord(DayWeatherData data) {
		data.buildInfos();
		WeatherData weather = new WeatherData();
		weather.dayWeatherData = data;
		weather.cityId = data.getCityId();
		weather.cityName = data.getCityName();
		// Builds the same "name-id" form that readFromCursor splits.
		weather.city = weather.cityName + "-" + weather.cityId;
		weather.accessingCity = null;
		weather.date = data.getUpdateTime();
		Log.d("cng_wallpaper", "date " + weather.date);
		weather.forecastState = data.getConditionInfo().getCondition();
		weather.forecastStateInt = data.getConditionInfo().getDisplayStateInt();
		weather.forecastTemperature = data.getTemperatureInfo().getTemperatureValue();
		weather.lang = "zh";
		weather.liveState = data.getConditionInfo().getCurrentState();
		weather.liveStateInt = data.getConditionInfo().getCurrentStateCode();
		// Stored as integer text, so a display temperature that is not a number is stored as "0".
		weather.liveTemperature = data.getTemperatureInfo().getDisplayTemperatureValue() + "";
		AqiInfo aqiInfo = data.getAqiInfo();
		weather.pm25 = aqiInfo != null ? aqiInfo.getPm25Value() : null;
		weather.tempUnit = "℃";
		weather.updateDate = data.getUpdateTime();
		AppLog.logDebug("WeatherData", "DayWeatherData data " + data);
		AppLog.logDebug("WeatherData", "weatherData " + weather);
		return weather;
	}

	/**
	 * Checks only for null, so an empty string is returned as it is; when all three are null it
	 * returns "-1". Example: (null, "", "5") gives "".
	 */
	private static String firstNonEmpty(String s1, String s2, String s3) {

		String result = "-1";
		if (s1 != null) {
			result = s1;
		} else if (s2 != null) {
			result = s2;
		} else if (s3 != null) {
			result = s3;
		}
		return result;
	}
	
	/**
	 * Order of preference: morning 1,2,3; day or evening 3,2,1; night 2,3,1. The morning is
	 * checked first, so it wins over the rest of the daytime.
	 */
	private static String extractLiveValue(OldWeatherBean oldBean) {

		String status1 = oldBean.statusPrimary;
		String status2 = oldBean.statusSecondary;
		String status3 = oldBean.statusTertiary;

		String selectedStatus;
		final DayPeriodChecker p = DayPeriodChecker.getInstance();
		if (p.isMorning()) {
			selectedStatus = firstNonEmpty(status1, status2, status3);
		} else if (p.isDayOrEvening()) {
			selectedStatus = firstNonEmpty(status3, status2, status1);
		} else {
			selectedStatus = firstNonEmpty(status2, status3, status1);
		}
		return selectedStatus;
	}

	/**
	 * Reads each column by name; the city column must have the form "name-id".
	 */
	private void readFromCursor(Cursor cursor) {
		int indexCity = cursor.getColumnIndex("city");
		int indexDate = cursor.getColumnIndex("date");
		int indexForecastState = cursor.getColumnIndex("forecast_state");
		int indexForecastTemperature = cursor.getColumnIndex("forecast_temperature");
		int indexLiveState = cursor.getColumnIndex("live_state");
		int indexLiveTemperature = cursor.getColumnIndex("live_temperature");
		int indexPm25 = cursor.getColumnIndex("pm_25_value");
		int indexTempUnit = cursor.getColumnIndex("temperature_unit");
		int indexLang = cursor.getColumnIndex("language");
		int indexUpdateDate = cursor.getColumnIndex("update_date");
		int indexAccessingCity = cursor.getColumnIndex("accessing_city");
		int indexLiveStateInt = cursor.getColumnIndex("live_state_int");
		int indexForecastStateInt = cursor.getColumnIndex("forecast_state_int");

		city = cursor.getString(indexCity);
		date = cursor.getString(indexDate);
		forecastState = cursor.getString(indexForecastState);
		forecastTemperature = cursor.getString(indexForecastTemperature);
		liveState = cursor.getString(indexLiveState);
		liveTemperature = cursor.getString(indexLiveTemperature);
		pm25 = cursor.getString(indexPm25);
		tempUnit = cursor.getString(indexTempUnit);
		lang = cursor.getString(indexLang);
		updateDate = cursor.getString(indexUpdateDate);
		accessingCity = cursor.getString(indexAccessingCity);

		liveStateInt = cursor.getInt(indexLiveStateInt);
		forecastStateInt = cursor.getInt(indexForecastStateInt);

		// "A-42" gives name "A" and id "42". A city with no "-" makes cities[1] throw, and
		// loadFromCache turns that into a null result.
		String[] cities = city.split("-");
		cityName = cities[0];
		cityId = cities[1];

		// Copies the row's language into the static defaultLanguage, which all instances share.
		if (!lang.equals(defaultLanguage)) {
			defaultLanguage = lang;
		}
		// Under an English locale the PM2.5 text is blanked to "".
		if (LocaleUtils.isEnglish()) {
			pm25 = "";
		}
	}

	public boolean isChinese() {
		return "zh".equals(lang);
	}

	public String getLang() {
		return lang;
	}

	public String getCity() {
		return city;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getAccessingCity() {
		return accessingCity;
	}

	public String getDate() {
		return date;
	}

	public String getForecastState() {
		return isStored ? forecastState : dayWeatherData.getConditionInfo().getCondition();
	}

	public String getLiveState() {
		// For legacy data, the parsed state code is mapped back to a Chinese name through
		// WeatherTextMapper.
		return isStored ? (isLegacyData ? WeatherTextMapper.getInstance().getChineseName(getLiveStateInt()) : liveState) : dayWeatherData
				.getConditionInfo().getCurrentState();
	}

	/**
	 * For legacy data, parses the status chosen by extractLiveValue: "-1" (all three null) gives
	 * -1, and text that does not parse gives 0.
	 */
	public int getLiveStateInt() {
		int stateInt;
		if (isStored) {
			if (isLegacyData) {
				stateInt = 0;
				try {
					String live = extractLiveValue(oldWeatherBean);
					Log.d("cng_cursor", "live = " + live);
					stateInt = Integer.parseInt(live);
				} catch (Exception e) {
				}
			} else {
				stateInt = liveStateInt;
			}
		} else {
			stateInt = dayWeatherData.getConditionInfo().getCurrentStateCode();
		}
		return stateInt;
	}

	public int getForecastStateInt() {
		return isStored ? forecastStateInt : dayWeatherData.getConditionInfo().getDisplayStateInt();
	}

	public String getLiveTemperatureText() {
		// Example: a stored liveTemperature of "25" with unit "℃" gives "25℃". The other path
		// appends tempUnit to the display value instead.
		return isStored ? liveTemperature + tempUnit : getLiveTemperatureValue() + tempUnit;
	}

	/**
	 * Stored text that is not an integer gives 0.
	 */
	public int getLiveTemperatureValue() {
		int temperature = 0;
		if (isStored) {
			try {
				temperature = Integer.parseInt(liveTemperature);
			} catch (Exception e) {
			}
		} else {
			temperature = dayWeatherData.getTemperatureInfo().getDisplayTemperatureValue();
		}
		return temperature;
	}

	public String getForecastTemperatureText() {
		return isStored ? forecastTemperature + tempUnit : dayWeatherData.getTemperatureInfo().getTemperatureText();
	}

	public String getForecastTemperature() {
		return isStored ? forecastTemperature : dayWeatherData.getTemperatureInfo().getTemperatureValue();
	}

	public String getPm25() {
		return pm25;
	}

	public String getTempUnit() {
		return tempUnit;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	/**
	 * False when city is null. fromRecord sets accessingCity to null, so records built there never
	 * count as the current city.
	 */
	public boolean isCurrentCity() {
		return city != null ? city.equals(accessingCity) : false;
	}

	@Override
	public String toString() {
		return "WeatherData [city=" + city + ", cityName=" + cityName + ", cityId=" + cityId + ", date=" + date + ", forecastState=" + forecastState
				+ ", forecastTemp=" + forecastTemperature + ", liveState=" + liveState + ", liveTemp=" + liveTemperature + ", pm25=" + pm25
				+ ", tempUnit=" + tempUnit + ", lang=" + lang + ", updateDate=" + updateDate + ", accessingCity=" + accessingCity
				+ ", liveStateInt=" + liveStateInt + ", forecastStateInt=" + forecastStateInt + "]";
	}

	/**
	 * readFromCursor overwrites this whenever a row's language differs from it.
	 */
	private static volatile String defaultLanguage = "zh";
}
