package com.obtatec.weather;

/**
 * Initialization-on-demand holder idiom
 */
final class ListenerRegistryHolder {

	/**
	 * Created on first access of this class. JVM class initialisation makes that creation happen
	 * once, even across threads.
	 */
	static final LocationService registry = new LocationService();

	private ListenerRegistryHolder() {
	}
}
