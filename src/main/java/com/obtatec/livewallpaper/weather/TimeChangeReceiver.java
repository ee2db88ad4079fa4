/*
 * Turns clock and time zone change broadcasts into an immediate MSG_TIME_UPDATE. That message
 * fetches the condition again and re-plans the day/night refresh for the new time. Nothing is sent
 * once the manager's handler has been cleared.
 */
package com.obtatec.livewallpaper.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.livewallpaper.util.AppLogger;

class TimeChangeReceiver extends BroadcastReceiver {
		final WeatherConditionManager manager;

		TimeChangeReceiver(WeatherConditionManager manager) {
			this.manager = manager;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			AppLogger.logDebugRaw("WeatherConditionManager", "WeatherListenReceiver " + action);
			if ((action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED))
					&& manager.handler != null) {
				manager.handler.sendEmptyMessage(WeatherConditionManager.MSG_TIME_UPDATE);
			}
		}
	}
