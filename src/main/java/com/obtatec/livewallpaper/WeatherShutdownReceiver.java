/*
 * Sets WallpaperInstaller's first-boot flag to true on every broadcast this receiver gets, after
 * writing a debug log line. The intent's action is never checked.
 */
package com.obtatec.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obtatec.livewallpaper.util.WallpaperInstaller;

public class WeatherShutdownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("WeatherShutdownReceiver ", " WeatherShutdownReceiver onReceive ");


        WallpaperInstaller.setFirstBoot(context,true);
    }
}
