/*
 * Configures Baidu mobile statistics when the app process starts: it sets channel I01000, turns
 * debug output off and sets a session timeout of 30.
 */
package com.obtatec.livewallpaper;

import android.app.Application;

import com.baidu.mobstat.StatService;

public class WeatherLiveWallpaperApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        StatService.setAppChannel(this, "I01000", true);
        StatService.setDebugOn(false);
        StatService.setSessionTimeOut(30);
    }
}
