/*
 * Holds one string constant naming an Android location permission.
 */
package com.obtatec.livewallpaper.res2;

public final class PermissionStrings {
    /** Allows access to Baidu location. */
    public static final String BaiduLocationPermission = "android.permission.BAIDU_LOCATION_SERVICE";
}
