/*
 * One-method callback that receives a city name and a changed flag.
 */
package com.obtatec.weather;

public interface WeatherCallback {

	public void onResult(String city, boolean changed);

}
