/*
 * Static helpers that read device identifiers from Android system services and swallow any
 * exception they raise.
 */
package com.obtatec.weather;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

final class DeviceInfo {
	/**
	 * Private so the class cannot be instantiated.
	 */
	private DeviceInfo() {
	}

	/**
	 * 获取Android设备唯一标识
	 */
	public static String getAndroidId(Context context) {
		String androidId = "";
		try {
			// An exception leaves the empty default, but a null returned by Settings is passed
			// back unchanged.
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		return androidId;
	}

	/**
	 * 获取移动设备的MAC地址，获取失败时返回空字符串
	 */
	public static String getMacAddress(Context context) {
		String macAddress = null;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wifi == null ? null : wifi.getConnectionInfo();
			macAddress = wi != null ? wi.getMacAddress() : null;
		} catch (Exception e) {
			Log.d("ccccc", "Exception", e);
			macAddress = "";
		}
		// A missing WifiManager or connection info gives null, which becomes an empty string here.
		return macAddress == null ? "" : macAddress;
	}
}
