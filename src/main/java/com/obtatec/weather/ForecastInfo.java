/*
 * Mutable holder for one forecast entry: city, date, wind power and direction, temperature and
 * weather state, all kept as strings with no parsing or checks. toString lists all six values for
 * logging.
 */
package com.obtatec.weather;

class ForecastInfo {

	private String city;
	private String date;
	private String windPower;
	private String windDirection;
	private String temperature;
	private String weatherState;
	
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
	public String getWindPower() {
		return windPower;
	}
	public void setWindPower(String windPower) {
		this.windPower = windPower;
	}
	public String getWindDirection() {
		return windDirection;
	}
	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getWeatherState() {
		return weatherState;
	}
	public void setWeatherState(String weatherState) {
		this.weatherState = weatherState;
	}
	/**
	 * Alias of getWeatherState: both read weatherState, so setWeatherState changes what either
	 * returns.
	 */
	public String getState() {
		return this.weatherState;
	}
	@Override
	public String toString() {
		return "ForecastInfo [city=" + city + ", date=" + date + ", windPower="
				+ windPower + ", windDirection=" + windDirection
				+ ", temperature=" + temperature + ", weatherState="
				+ weatherState + "]";
	}
}
