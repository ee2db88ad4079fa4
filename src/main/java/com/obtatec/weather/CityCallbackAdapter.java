/*
 * Turns a WeatherCallback result into a CityChangeListener call. When the result is marked
 * changed, the city is first saved to WeatherStore. The listener is then told of that city, or of
 * null when no city name came back.
 */
package com.obtatec.weather;

final class CityCallbackAdapter implements WeatherCallback {

	final CityChangeListener listener;

	CityCallbackAdapter(CityChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(String city, boolean changed) {
		if (changed) {
			WeatherStore.getInstance().saveCity(CityInfo.ofCity(city));
		}
		// A null name reaches the listener as a null CityInfo, so listeners must handle null.
		CityInfo cityInfo = city != null ? CityInfo.ofCity(city) : null;
		listener.onCityChanged(cityInfo);
	}
}
