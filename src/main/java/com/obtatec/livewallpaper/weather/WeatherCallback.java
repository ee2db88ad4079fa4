/*
 * Result callback carrying a success flag and a string result.
 */
package com.obtatec.livewallpaper.weather;

public interface WeatherCallback {
	public void onResult(boolean isOk, String result);
}
