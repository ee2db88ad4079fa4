package com.obtatec.weather;

/**
 * Separates errors, timeouts and successful locations into three callbacks.
 */
public interface LocationResultCallback {

	void onError();

	void onTimeout();
	
	void onLocation(LocationData data);
}
