/*
 * Logs each location fix the client delivers under the cng_wallpaper tag and drops POI results.
 */
package com.obtatec.weather;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Receives the fixes of a LocationHelper's client. The helper reports to nobody, so they are only
 * logged.
 */
class LocationListenerAdapter implements BDLocationListener {
	final LocationHelper helper;

	LocationListenerAdapter(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location is logged as the word null instead of failing; otherwise its location
		// type and city are printed.
		Log.d("cng_wallpaper", "LocationHelper onReceiveLocation "
				+ (location != null ? location.getLocType() + " " + location.getCity() : null));
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
