package com.obtatec.livewallpaper.weather;

import android.content.Context;
import android.os.Handler;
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
			// Does nothing after release or without a data source. Release may run meanwhile on
			// the handler thread, so the handler and context are read once.
			Handler handler = manager.handler;
			Context context = manager.context;
			if (handler != null && context != null && manager.process != null) {
				int condition = manager.process.getCondition(context, manager.city);
				Message msg = handler.obtainMessage();
				// 0 means failure. manager.condition keeps the last good value in that case.
				if (condition != 0) {
					msg.what = WeatherConditionManager.MSG_REFRESH;
					manager.condition = condition;
				} else {
					msg.what = WeatherConditionManager.MSG_CONDITION_FAILED;
				}
				AppLogger.logDebugRaw("WeatherConditionManager", "get weather status condition = " + manager.condition + " " + msg.what);
				handler.sendMessage(msg);
			}
		}
	}
