/*
 * Turns any change under the weather app's content URI into an immediate MSG_PERIODIC_UPDATE,
 * which re-reads the shared data through locate and reschedules the hourly update. After release
 * the handler is null and nothing is sent.
 */
package com.obtatec.livewallpaper.weather;

import android.database.ContentObserver;
import android.os.Handler;

import com.obtatec.livewallpaper.util.AppLogger;

class WeatherDatabaseObserver extends ContentObserver {
		final WeatherConditionManager manager;

		public WeatherDatabaseObserver(WeatherConditionManager manager, Handler handler) {
			super(handler);
			this.manager = manager;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			AppLogger.logDebugRaw("WeatherConditionManager", "WeatherDatabaseObserveronChange ");

			if (manager.handler != null) {
				manager.handler.sendEmptyMessage(WeatherConditionManager.MSG_PERIODIC_UPDATE);
			}
		}
	}
