package com.obtatec.weather;

/**
 * Implemented by code that reacts when the chosen city changes.
 */
public interface CityChangeListener {

	public void onCityChanged(CityInfo city);

}
