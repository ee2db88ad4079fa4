/*
 * Collects one day's weather for a city. Setters store the raw parts: city, live data, forecasts
 * keyed by date string, air quality and times. buildInfos() then derives WeatherCondition and
 * TemperatureInfo from the live data and the forecast list, so getConditionInfo() and
 * getTemperatureInfo() return null until it has run.
 */
package com.obtatec.weather;

import java.util.ArrayList;
import java.util.HashMap;

class DayWeatherData {
	/** 空气质量 */
	private AqiInfo aqiInfo;
	private CityInfo cityInfo;
	private String cityId;
	private String cityName;
	private String updateTime;
	private String realUpdateTime;
	private String date;
	private LiveData liveDataInfo;
	/**
	 * Keyed by the forecast's date string; putting a second forecast with the same key replaces
	 * the first.
	 */
	private HashMap<String, ForecastInfo> forecastInfos = new HashMap<String, ForecastInfo>();
	private WeatherCondition conditionInfo;
	private TemperatureInfo temperatureInfo;
	private String city;

	/**
	 * Call after setLiveDataInfo() and every putForecast(); the list order follows HashMap
	 * iteration, so it has no defined order.
	 */
	void buildInfos() {
		ArrayList<ForecastInfo> forecastList = new ArrayList<ForecastInfo>(forecastInfos.values());
		conditionInfo = WeatherCondition.create(liveDataInfo, forecastList);
		temperatureInfo = TemperatureInfo.create(liveDataInfo, forecastList);
	}

	public void setAqiInfo(AqiInfo aqiInfo) {
		this.aqiInfo = aqiInfo;
	}

	public void setLiveDataInfo(LiveData liveDataInfo) {
		this.liveDataInfo = liveDataInfo;
	}

	/**
	 * Throws NullPointerException on null; the combined name-id string, the id and the name are
	 * copied into their own fields.
	 */
	public void setCityInfo(CityInfo cityInfo) {
		this.cityInfo = cityInfo;
		this.city = cityInfo.getCityName();
		this.cityId = cityInfo.getId();
		this.cityName = cityInfo.getName();
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void putForecast(String date, ForecastInfo forecastInfo) {
		forecastInfos.put(date, forecastInfo);
	}

	public TemperatureInfo getTemperatureInfo() {
		return temperatureInfo;
	}

	public void setRealUpdateTime(String time) {
		this.realUpdateTime = time;
	}

	public WeatherCondition getConditionInfo() {
		return conditionInfo;
	}

	public void setDate(String dateStr) {
		date = dateStr;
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

	public AqiInfo getAqiInfo() {
		return aqiInfo;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getRealUpdateTime() {
		return realUpdateTime;
	}

	public String getDate() {
		return date;
	}

	public LiveData getLiveDataInfo() {
		return liveDataInfo;
	}

	@Override
	public String toString() {
		return "DayWeatherData [aqiInfo=" + aqiInfo + ", cityId=" + cityId + ", cityInfo=" + cityInfo + ", cityName="
				+ cityName + ", city=" + city + ", updateTime=" + updateTime + ", realUpdateTime=" + realUpdateTime
				+ ", date=" + date + ", liveDataInfo=" + liveDataInfo + ", forecastInfos=" + forecastInfos + "]";
	}

}
