/*
 * Shares one WeatherStore, created when this holder class is first initialised.
 */
package com.obtatec.weather;

final class WeatherStoreHolder {

	static final WeatherStore instance = new WeatherStore();
	
	private WeatherStoreHolder() {
	}
	
}
