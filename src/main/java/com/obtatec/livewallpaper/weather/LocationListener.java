/*
 * Receives the city found by the current WeatherProcess and turns it into a handler message:
 * success when the city has both an id and a name, and failure otherwise.
 */
package com.obtatec.livewallpaper.weather;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.weather.CityChangeListener;
import com.obtatec.weather.CityInfo;

class LocationListener implements CityChangeListener {
		final WeatherConditionManager manager;

		LocationListener(WeatherConditionManager manager) {
			this.manager = manager;
		}

		@Override
		public void onCityChanged(CityInfo cityInfo) {
			// Null after release, when a location arrives late.
			if (manager.handler == null) {
				return;
			}
			if (cityInfo == null || cityInfo.getId() == null || cityInfo.getName() == null) {
				AppLogger.logDebugRaw("WeatherConditionManager", "LOCATION_FAILURE");
				manager.handler.sendEmptyMessage(WeatherConditionManager.MSG_LOCATE_FAILED);
			} else {
				AppLogger.logDebugRaw("WeatherConditionManager", "LOCATION_SUCCESS location = " + cityInfo.getName());
				// Stored before the message is sent so the fetch started for it reads the new
				// city. On failure the previous city is kept and used.
				manager.city = cityInfo;
				manager.handler.sendEmptyMessage(WeatherConditionManager.MSG_LOCATE_SUCCESS);
			}
		}
	}
