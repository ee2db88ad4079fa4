/*
 * Builds the request URL for a city id and turns the response into WeatherData. buildUrl also
 * records the request, city name and CityInfo on this instance, and the same instance is handed to
 * each WeatherParser. parseWeather decodes UTF-8 JSON, runs parseResult and then parse, saves the
 * raw JSON to WeatherStore only when hasError stays false, and returns null on any error.
 * parseJson does the same for JSON text but saves nothing.
 */
package com.obtatec.weather;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BeiJingWeatherSource extends WeatherSource {

	/**
	 * 日志
	 */
	private static final String LOG_TAG= "BeiJingSourceImpl";
	
	/**url 模板*/
	private static final String URL_TEMPLATE_WALL = "http://test1.weatherhost.example/weathernew/wlist?ci=%s&g=%s&wl=1&fc=%s&in=0&am=1&aq=1&ut=%s&ver=%s&cn=%s&co=%s&au=%s&ia=%s&iu=%s&appid=%s&idv=%s&android_id=%s&mac_address=%s";
	private static final String URL_TEMPLATE_DEFAULT = "http://weather.weatherhost.example/weathernew/wlist?ci=%s&g=%s&wl=1&fc=%s&in=0&am=0&aq=1&ut=%s&ver=%s&cn=%s&co=%s&au=%s&ia=%s&iu=%s&appid=%s&idv=%s&android_id=%s&mac_address=%s";
	private static final String CHARSET_UTF8 = "UTF-8";

	/**城市名*/
	String cityName;
	
	long lastUpdateTime;
	
	long cacheTime;
	
	private CityInfo sourceInfo;

	/**参数*/
	WeatherParams request;
	
	@Override
	public WeatherData parseWeather(byte[] bts) {
		try {
			// A bad charset or malformed JSON goes to the catch blocks below, which return null.
			String jsonValue= new String(bts, CHARSET_UTF8);
			AppLog.logDebug(LOG_TAG, "the data json "+ jsonValue);
			JSONObject json= new JSONObject(jsonValue);
			
			WeatherParser parser= new WeatherParser(this);
			// hasError is read only after both parser calls have run on the same JSON object.
			parser.parseResult(json);
			DayWeatherData record= parser.parse(json);
			
			
			// 保存最新的天气数据，解析出错时保留原有数据
			if (!parser.hasError) {
				WeatherStore.getInstance().saveWeatherData(jsonValue);
			}
			return parser.hasError ? null: WeatherData.fromRecord(record);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	static boolean parseAirQuality(JSONObject o, DayWeatherData dayWeather) {
		try {
			
			if(!o.has("aq")){
				// 没有aq字段直接返回
				return true;
			}
			
			// getJSONArray throws when aq is not an array, which gives false. Missing fields in an
			// entry become empty strings, and the city is copied from dayWeather.
			JSONArray aqArray= o.getJSONArray("aq");
			int size= aqArray.length();
			JSONObject json= null;
			for(int i= 0; i<size; i++) {
				json= (JSONObject) aqArray.opt(i);
				AqiInfo aqiInfo= new AqiInfo();
				
				aqiInfo.setAqiDescription(json.optString("ad", ""));
				aqiInfo.setAqiVal(json.optString("av", ""));
				aqiInfo.setPm25Value(json.optString("p", ""));
				aqiInfo.setPm10Value(json.optString("p10", ""));
				aqiInfo.setSo2Value(json.optString("so2", ""));
				aqiInfo.setO3Value(json.optString("o3", ""));
				aqiInfo.setNo2Value(json.optString("no2", ""));
				aqiInfo.setCoValue(json.optString("co", ""));
				aqiInfo.setId(json.optString("id", ""));
				aqiInfo.setCity(dayWeather.getCity());
				
				// Called once per array entry, in array order.
				dayWeather.setAqiInfo(aqiInfo);
				
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
	
	/**
	 * Parses with the formatter from createDateFormat, then sets the hour to 0 in the getTimeZone
	 * zone while keeping the parsed minutes and seconds, so 14:30:15 becomes 00:30:15 on the same
	 * day. Any failure is logged and gives 0.
	 */
	static long parseDateMillis(String dateValue) {
		try {
			SimpleDateFormat format= WeatherUtils.createDateFormat(null);
			Date date= format.parse(dateValue);
			
			Calendar cal= Calendar.getInstance();
			cal.setTime(date);
			cal.setTimeZone(WeatherUtils.getTimeZone());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			
			return cal.getTimeInMillis();
			
		} catch (Exception e) {
			AppLog.logDebugWithError(LOG_TAG, "format date error", e);
		}
		
		return 0;
	}
	
	/**
	 * Any exception, not only a JSON error, is logged and yields null.
	 */
	WeatherData parseJson(String json) {
		try {
			AppLog.logDebug(LOG_TAG, "the data json "+ json);
			JSONObject jsObj= new JSONObject(json);
			
			WeatherParser parser= new WeatherParser(this);
			parser.parseResult(jsObj);
			DayWeatherData weatherData = parser.parse(jsObj);
			Log.d("cng_wallpaper", "parser.mParseError " + parser.hasError);
			return parser.hasError ? null: WeatherData.fromRecord(weatherData);
		} catch (Exception e) {
			Log.d("cng_wallpaper", "parser.mParseError ", e);
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	String buildUrl(WeatherParams request) {
		// These fields are set before the id check, so they change even when no URL is built.
		this.request= request;
		cityName= request.cityInfo.getCityName();
		sourceInfo= request.cityInfo;
		String cid= request.cityInfo.getId();
		String url = null;
		// A null id or the literal text "null" gives a null URL.
		if(cid != null && !cid.equals("null")) {
			try {
				// Fourteen URL-encoded values fill the template in order, and only the city id,
				// Android id and MAC address vary. If encoding fails, url stays null and is still
				// logged.
				url= String.format(URL_TEMPLATE_DEFAULT, 
						URLEncoder.encode(cid, CHARSET_UTF8),
						URLEncoder.encode("0", CHARSET_UTF8),
						URLEncoder.encode("1", CHARSET_UTF8),
						URLEncoder.encode("0", CHARSET_UTF8),
						URLEncoder.encode("wallpaper", CHARSET_UTF8),
						URLEncoder.encode("I01000", CHARSET_UTF8),
						URLEncoder.encode("2", CHARSET_UTF8),
						URLEncoder.encode("0", CHARSET_UTF8),
						URLEncoder.encode("0", CHARSET_UTF8),
						URLEncoder.encode("0", CHARSET_UTF8),
						URLEncoder.encode("YOUR_APP_ID", CHARSET_UTF8),
						URLEncoder.encode("0", CHARSET_UTF8),
						URLEncoder.encode(DeviceInfo.getAndroidId(this.request.context), CHARSET_UTF8),
						URLEncoder.encode(DeviceInfo.getMacAddress(this.request.context), CHARSET_UTF8));
			} catch(UnsupportedEncodingException e) {
				
			}
			AppLog.logDebug(LOG_TAG,"formated uri is "+url);
		}
		return url;
	}

	
}
