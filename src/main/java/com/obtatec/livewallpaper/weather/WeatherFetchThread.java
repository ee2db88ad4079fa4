package com.obtatec.livewallpaper.weather;

import android.os.Message;

import com.obtatec.livewallpaper.util.AppLogger;

/**
 * One-shot fetch whose result is posted back to the handler thread.
 */
class WeatherFetchThread extends Thread {
		final WeatherConditionManager manager;

		WeatherFetchThread(WeatherConditionManager manager) {
			this.manager = manager;
		}

		@Override
		public void run() {
			// Does nothing after release or without a data source.
			if (manager.handler != null && manager.process != null) {
				int condition = manager.getCondition(manager.city);
				Message msg = manager.handler.obtainMessage();
				// 0 means failure. manager.condition keeps the last good value in that case.
				if (condition != 0) {
					msg.what = WeatherConditionManager.MSG_REFRESH;
					manager.condition = condition;
				} else {
					msg.what = WeatherConditionManager.MSG_CONDITION_FAILED;
				}
				AppLogger.logDebugRaw("WeatherConditionManager", "get weather status condition = " + manager.condition + " " + msg.what);
				manager.handler.sendMessage(msg);
			}
		}
	}
