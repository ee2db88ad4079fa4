package com.obtatec.weather;

import android.util.Log;

/**
 * Turns a location into a city id and passes it to the owner.
 */
class CityLocationHandler implements LocationCallback {

	final LocationService owner;

	CityLocationHandler(LocationService owner) {
		this.owner = owner;
	}

	@Override
	public void onLocation(LocationData data) {

		Log.d("cng_wallpaper", "onPostLocation " + data);

		// Tries the district first and falls back to the city. If neither matches, nothing is
		// reported and running is left as it is.
		if (data != null) {
			CityDatabase database = CityDatabase.getInstance();
			String districtId = database.getCityId(data.province, data.district);
			Log.d("cng_wallpaper", "cityId " + districtId);
			if (districtId == null) {
				districtId = database.getCityId(data.province, data.city);
				Log.d("cng_wallpaper", "cityId " + districtId);
				if (districtId != null) {
					owner.updateCity(data.city, districtId);
				}
			} else {
				owner.updateCity(data.district, districtId);
			}

		} else {
			// A null location reports failure and clears running.
			if(owner.listener != null) {
				owner.listener.onResult(null, false);
			}
			owner.running = false;
		}
	}

	@Override
	public void onError() {
	}

}
