/*
 * Clears WallpaperInstaller's installed flag on every broadcast this receiver gets. It logs at
 * debug level first and never checks the intent's action, so any broadcast routed here resets the
 * flag.
 */
package com.obtatec.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.util.WallpaperInstaller;

public class WeatherRemoveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String logTag = "WeatherRemoveReceiver";
        AppLogger.logDebug(logTag,"onReceive-WeatherRemove");

        WallpaperInstaller.setInstalled(context,false);
    }

}
