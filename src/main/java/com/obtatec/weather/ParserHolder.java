package com.obtatec.weather;

/**
 * Hold an instance of {@link WeatherTextMapper}.
 */
final class ParserHolder {

	/**
	 * Created once, when this class is first accessed.
	 */
	static final WeatherTextMapper instance = new WeatherTextMapper();

	private ParserHolder() {
	}
}
