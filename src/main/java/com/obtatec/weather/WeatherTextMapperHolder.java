/*
 * Exposes one shared WeatherTextMapper through a static field, and the holder has no instances
 * because its constructor is private.
 */
package com.obtatec.weather;

/**
 * Hold an instance of {@link WeatherTextMapper}.
 */
final class WeatherTextMapperHolder {

	/**
	 * Created once, when this class is first accessed.
	 */
	static final WeatherTextMapper instance = new WeatherTextMapper();

	private WeatherTextMapperHolder() {
	}
}
