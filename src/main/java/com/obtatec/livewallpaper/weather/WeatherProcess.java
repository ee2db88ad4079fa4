/*
 * Base for condition sources. getCondition answers a condition code for a city, with zero meaning
 * none, and locate finds the city and reports it to a listener.
 */
package com.obtatec.livewallpaper.weather;

import android.content.Context;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.weather.CityChangeListener;
import com.obtatec.weather.CityInfo;

import java.util.Calendar;

public abstract class WeatherProcess {

	private static final String TAG = "WeatherProcess";

	public abstract int getCondition(Context context, CityInfo cityInfo);

	public abstract void locate(Context con, CityChangeListener listener);


	public int getHour() {
		Calendar ca = Calendar.getInstance();
		// Calendar.HOUR is the 12-hour field, so 15:00 gives 3.
		int hour = ca.get(Calendar.HOUR);
		AppLogger.logDebugRaw(TAG, " getHour " + hour);
		return hour;
	}
}
