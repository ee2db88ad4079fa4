/*
 * Gives every caller one LocationService through instance, and the private constructor stops the
 * holder itself from being created.
 */
package com.obtatec.weather;

/**
 * Initialization-on-demand holder idiom
 */
final class LocationServiceHolder {

	/**
	 * Created on first access of this class. JVM class initialisation makes that creation happen
	 * once, even across threads.
	 */
	static final LocationService instance = new LocationService();

	private LocationServiceHolder() {
	}
}
