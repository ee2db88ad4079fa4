/*
 * Shares one Context through the instance that getInstance takes from AppContextManagerHolder.
 * getContext returns null until setContext stores a value, and each later call replaces it.
 */
package com.obtatec.weather;

import android.content.Context;

final class AppContextManager {

	static AppContextManager getInstance() {
		return AppContextManagerHolder.instance;
	}

	void setContext(Context context) {
		appContext = context;
	}

	Context getContext() {
		return appContext;
	}

	private Context appContext;
}
