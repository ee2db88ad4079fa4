package com.obtatec.weather;

/**
 * 旧版天气数据，用于初始化{@link WeatherData}：
 * {@link #city} 天气城市，{@link #status} 天气状态，
 * {@link #statusPrimary}、{@link #statusSecondary}、{@link #statusTertiary}
 * 为按当前时段择一选用的状态。
 */
class OldWeatherBean {
	String city;
	String status;
	
	/**
	 * WeatherData parses the chosen status as an int and falls back to 0 when that fails.
	 */
	String statusPrimary;
	String statusSecondary;
	String statusTertiary;
	
	@Override
	public String toString() {
		return "OldWeatherBean [city=" + city + ", status=" + status + ", status1=" + statusPrimary
				+ ", status2=" + statusSecondary + ", status3=" + statusTertiary + "]";
	}
}
