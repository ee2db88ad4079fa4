/*
 * Watches connectivity broadcasts. When the network comes back after a fetch failed for lack of
 * it, any pending periodic update is replaced with one due in 30 seconds.
 */
package com.obtatec.livewallpaper.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.util.DeviceUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
		final WeatherConditionManager manager;

		NetworkChangeReceiver(WeatherConditionManager manager) {
			this.manager = manager;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			AppLogger.logDebug("WeatherConditionManager", "NetWorkChangeReceiver:" + action);
			if (action.equals(WeatherConditionManager.CONNECTIVITY_ACTION)) {
				boolean isConnected = DeviceUtils.isNetworkConnected(manager.context);
				AppLogger.logDebug("WeatherConditionManager", "NetWorkChangeReceiver-isConnected:" + isConnected 
						+ "-updateFailDuetoNet:" + manager.networkFailed);
				if (isConnected && manager.networkFailed) {
					// Removing first keeps a single periodic update queued, so an hourly one
					// already waiting is pulled forward rather than duplicated. The flag stays set
					// until a fetch succeeds, so each reconnect before then schedules the retry
					// again.
					manager.handler.removeMessages(WeatherConditionManager.MSG_PERIODIC_UPDATE);
					manager.handler.sendEmptyMessageDelayed(WeatherConditionManager.MSG_PERIODIC_UPDATE, 30 * 1000);
				}
			}
		}
	}
