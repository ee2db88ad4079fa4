/*
 * Runnable that WeatherConditionManager posts 500 ms after construction. It opens the description
 * dialog only while the engine is in preview and the first-browse flag is still set, and it clears
 * that flag before launching so the dialog opens at most once.
 */
package com.obtatec.livewallpaper.weather;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.util.WallpaperInstaller;

class DescribeDialogTask implements Runnable {
		final WeatherConditionManager manager;

		DescribeDialogTask(WeatherConditionManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {
			AppLogger.logDebugRaw("WeatherConditionManager", "showDescribeDialog:" + manager.isPreview() + WallpaperInstaller.isFirstBrowse(manager.context));
			if (manager.isPreview() && WallpaperInstaller.isFirstBrowse(manager.context)) {
				WallpaperInstaller.setFirstBrowse(manager.context, false);
				manager.launchDescribeDialog();
			}
		}
	}
