/*
 * Sends debug messages to Android Log.d under a tag made of a fixed prefix plus the caller's tag;
 * the enabled flags are constants these two methods never check.
 */
package com.obtatec.weather;

import android.util.Log;

class AppLog {
	
	public static final boolean verboseEnabled= true;

	public static final boolean debugEnabled= true;

	public static final boolean warnEnabled= true;
	
	private static final boolean traceEnabled= false;
	
	private static final String TAG_PREFIX= "AmiWeatherWallpaper_";
	
	public static void logDebug(String tag, String msg) {
		Log.d(TAG_PREFIX + tag, msg);
	}
	
	public static void logDebugWithError(String tag, String msg, Throwable e) {
		Log.d(TAG_PREFIX + tag, msg, e);
	}
	
}
