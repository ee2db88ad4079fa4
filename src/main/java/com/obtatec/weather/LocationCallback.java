package com.obtatec.weather;

/**
 * CityLocationHandler treats a null location as failure.
 */
public interface LocationCallback {

	void onError();

	void onLocation(LocationData data);
}
