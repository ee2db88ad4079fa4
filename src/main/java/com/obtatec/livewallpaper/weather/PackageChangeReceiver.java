/*
 * Watches package broadcasts. When one names either of the two weather apps in DeviceUtils, it has
 * the manager choose its data source again through initProcess and then queues MSG_PERIODIC_UPDATE
 * on the manager's handler.
 */
package com.obtatec.livewallpaper.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.util.DeviceUtils;

/**
 * A weather app installed or removed changes where the weather comes from, so the data source is
 * chosen again and an update is requested at once.
 */
class PackageChangeReceiver extends BroadcastReceiver {
		final WeatherConditionManager manager;

		PackageChangeReceiver(WeatherConditionManager manager) {
			this.manager = manager;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
			AppLogger.logDebugRaw("WeatherConditionManager", "PackageChangeReceiver " + intent.getAction() + " " + packageName);
			// While the manager's handler is null nothing runs, not even initProcess. A broadcast
			// without data gives a null package name and never matches.
			if ((DeviceUtils.PKG_AMI_WEATHER.equals(packageName) || DeviceUtils.PKG_COOL_WEATHER.equals(packageName))
					&& manager.handler != null) {
				manager.initProcess();
				manager.handler.sendEmptyMessage(WeatherConditionManager.MSG_PERIODIC_UPDATE);
			}
		}
	}
