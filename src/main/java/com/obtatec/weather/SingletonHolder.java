package com.obtatec.weather;

final class SingletonHolder {

	static final WeatherStore instance = new WeatherStore();
	
	private SingletonHolder() {
	}
	
}
