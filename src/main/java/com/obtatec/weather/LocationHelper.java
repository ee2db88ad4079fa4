/*
 * Sets up a Baidu LocationClient for low-power, network-first fixes in bd09ll coordinates with
 * address details. It registers a LocationListenerAdapter that keeps a reference back to this
 * helper. The constructor must run before startLocation, which starts the client and then asks it
 * for a fix.
 */
package com.obtatec.weather;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

class LocationHelper {
    private static final String PROVINCE_SUFFIX = "省";
    private static final String CITY_SUFFIX = "市";
    private static final String COUNTY_SUFFIX = "县";
    private static final String DISTRICT_SUFFIX = "区";

    /**
     * 定位选项
     */
    private LocationClientOption locationOption = new LocationClientOption();
    private LocationClient locationClient;
    /**
     * The adapter is created during field initialisation, before the constructor body runs, so it
     * already exists when the constructor registers it.
     */
    private LocationListenerAdapter locationListener = new LocationListenerAdapter(this);

    public LocationHelper(Context context) {
        locationOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); // 低功耗模式
        locationOption.setCoorType("bd09ll"); // 返回百度经纬度坐标
        locationOption.setIsNeedAddress(true); // 需要返回地址信息
        locationOption.setNeedDeviceDirect(false); // 不需要手机机头方向
        locationOption.setPriority(LocationClientOption.NetWorkFirst); // 定位优先级
        locationClient = new LocationClient(context);
        // Registration and options are applied before start, so the first request already uses
        // these settings.
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        locationClient.setLocOption(locationOption);
    }

    /**
     * 开启定位
     */
    public void startLocation() {
        locationClient.start(); // 启动定位SDK
        Log.d("cng_wallpaper", "doLocation " + locationClient.isStarted());
        if (locationClient.isStarted()) {
        }
        // requestLocation runs whether or not isStarted reported true.
        locationClient.requestLocation();
    }
}
