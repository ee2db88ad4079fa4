/*
 * Wraps the Baidu LocationClient, whose options the constructor fixes and to which it registers a
 * BaiduLocationListener built around this provider. requestLocation stores the caller's callback,
 * starts the client and asks for a fix only when the client reports it has started. stopLocation
 * sets stopped, stops the client, unregisters the listener and reports onTimeout to any stored
 * callback, always returning false.
 */
package com.obtatec.weather;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

class BaiduLocationProvider extends AbstractLocator {
	private static final String LOG_TAG = "BaiduLocation";
	
	private LocationClientOption locationOption = new LocationClientOption();
	private LocationClient locationClient;
	private BaiduLocationListener locationListener = new BaiduLocationListener(this);


	boolean stopped = false;
	
	LocationResultCallback resultCallback;
	
	public BaiduLocationProvider(Context context) {
		locationOption.setLocationMode(LocationMode.Battery_Saving);// 设置定位模式
		locationOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		locationOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		locationOption.setNeedDeviceDirect(false);// 返回的定位结果不包含手机机头的方向
		locationOption.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先


		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(locationListener);
		locationClient.setLocOption(locationOption);
	}

	@Override
	protected void requestLocation(LocationResultCallback resultCallback) {
		locationClient.start();
		this.resultCallback= resultCallback;
		locationClient.start();
		if (locationClient.isStarted()) {
			locationClient.requestLocation();
		}
	}

	@Override
	public boolean stopLocation() {
		stopped = true;
		// The null check guards only the client; the stored callback is notified below either way.
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
		}
		
		if(resultCallback!=null) {
			resultCallback.onTimeout();
		}
		
		return false;
	}
	
}
