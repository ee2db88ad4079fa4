/*
 * Mutable holder for one live weather reading, with every value kept as a raw string.
 * WeatherParser fills it from the "sk" object, and WeatherCondition reads its state and date.
 */
package com.obtatec.weather;

class LiveData {
	/**
	 * 湿度
	 */
	private String humidity;
	/**
	 * 风力
	 */
	private String windPower;
	/**
	 * 风向
	 */
	private String windDirection;
	/**
	 * 实时温度
	 */
	private String temperature;
	/**
	 * 实时天气状况
	 */
	private String weatherState;
	private String city;
	/**
	 * WeatherCondition parses this with WeatherUtils' date format to get the live hour, so it must
	 * match that format.
	 */
	private String date;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Delegates to WeatherStrings.formatHumidity: null, empty or the unknown marker give the
	 * unknown label, and any other value gets a percent sign appended.
	 */
	public String getFormattedHumidity() {
		return WeatherStrings.formatHumidity(humidity);
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setWindPower(String windPower) {
		this.windPower = windPower;
	}

	public String getWindPower() {
		return windPower;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setWeatherState(String weatherState) {
		this.weatherState = weatherState;
	}

	public String getWeatherState() {
		return weatherState;
	}

	/**
	 * Returns the same field as getWeatherState(); WeatherCondition takes this one as its raw live
	 * value, which is not cleared when it is the unknown marker.
	 */
	public String getCurrentWeatherState() {
		return weatherState;
	}

	@Override
	public String toString() {
		return "LiveDataInfo [city=" + city + ", date=" + date + ", humidity=" + humidity + ", windPower=" + windPower
				+ ", windDirection=" + windDirection + ", temperature=" + temperature + ", weatherState=" + weatherState
				+ "]";
	}

}
