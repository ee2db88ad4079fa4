/*
 * Dispatches the manager's messages, forming its update cycle. A periodic update locates the city,
 * a locate result of either kind or a time change starts a fetch, and a fetch result applies the
 * condition.
 */
package com.obtatec.livewallpaper.weather;

import android.os.Handler;
import android.os.Message;

import com.obtatec.livewallpaper.util.AppLogger;

class WeatherHandler extends Handler {
		final WeatherConditionManager manager;

		WeatherHandler(WeatherConditionManager manager) {
			this.manager = manager;
		}

		@Override
		public void handleMessage(Message msg) {
			// A fetch's result that arrives after release is dropped.
			if (manager.handler == null) {
				return;
			}
			AppLogger.logDebugRaw("WeatherConditionManager", "handleMessage:" + msg.what);
			switch (msg.what) {
			case WeatherConditionManager.MSG_REFRESH:
				manager.refreshCondition();
				// Cleared after a success so the next connectivity change does not retry.
				manager.networkFailed = false;
				break;
			case WeatherConditionManager.MSG_LOCATE_FAILED:
			// A failed locate still fetches, using the previous city or, for the shared source,
			// the cached data.
			case WeatherConditionManager.MSG_LOCATE_SUCCESS:
			case WeatherConditionManager.MSG_TIME_UPDATE:
				manager.fetchInBackground();
				manager.scheduleTimedUpdate();
				break;
			case WeatherConditionManager.MSG_PERIODIC_UPDATE:
				// In preview nothing is requested and nothing is rescheduled, so the hourly chain
				// stops there.
				if (!manager.isPreview()) {
					manager.requestUpdate();
					manager.scheduleNextUpdate();
				}
				break;
			case WeatherConditionManager.MSG_CHECK_STARTUP:
				manager.checkWeatherWallpaper();
				break;
			case WeatherConditionManager.MSG_CONDITION_FAILED:
				// Reapplies the last good condition before deciding whether to arm the reconnect
				// retry.
				manager.refreshCondition();
				manager.markNetworkFailed();
				break;
			}
		}
	}
