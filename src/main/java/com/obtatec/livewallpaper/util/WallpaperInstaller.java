/*
 * Gets a separate weather app onto the device. installWeatherApp looks for the APK in this app's
 * external files folder; if it is present, the package installer opens, otherwise DownloadManager
 * is asked to fetch it into that same path and the download id is saved. So a first call starts
 * the download and a later call, once the file exists, installs it. Flags for install state, first
 * boot and first browse share one private SharedPreferences file.
 */
package com.obtatec.livewallpaper.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;

import java.io.File;

public class WallpaperInstaller {

    private static final String APK_URL = "https://assets.example/attachs/weather/holiday/Ami_Weather_Wallpaper.apk";

    private static final String KEY_DOWNLOAD_ID = "downloadid";
    private static final String KEY_INSTALLED = "isinstall";
    private static final String APK_DIR = "/liveWeatherWallpaper/";
    private static final String APK_FILE_NAME = "AmiWeather.apk";
    private static final String KEY_FIRST_BOOT = "first_boot";
    private static final String KEY_FIRST_BROWSE = "first_browse";
    private static final String PREFS_NAME = "com.obtatec.livewallpaper.pres";

    /**
     * Defaults to false when the flag was never written.
     */
    public static boolean isInstalled(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_INSTALLED, false);
    }

    /**
     * Returns 0 until a download has been enqueued and its id stored.
     */
    public static long getDownloadId(Context context) {
        return getSharedPreferences(context).getLong(KEY_DOWNLOAD_ID, 0);
    }

    public static boolean isFirstBrowse(Context context) {
        // Defaults to true, so it reports a first browse until setFirstBrowse(false) is committed.
        return getSharedPreferences(context).getBoolean(KEY_FIRST_BROWSE, true);
    }

    private static void downloadApk(Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The destination set below matches the path installWeatherApp checks, so a finished
        // download is found on the next call.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(APK_URL));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setShowRunningNotification(true);
        // VISIBLE_NOTIFY_COMPLETED keeps the notification shown while the download runs and after
        // it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, APK_DIR, APK_FILE_NAME);
        request.setTitle("Ami天气");
        request.setMimeType("application/vnd.android.package-archive");
        // enqueue returns at once and the download runs in the background; the new id replaces any
        // earlier stored id.
        long downloadId = downloadManager.enqueue(request);
        setDownloadId(context, downloadId);
    }

    public static void setInstalled(Context context, boolean isInstalled) {
        // A null context is silently ignored here, while the other setters would throw
        // NullPointerException.
        if (context != null) {
            SharedPreferences sp = getSharedPreferences(context);
            Editor spe = sp.edit();
            spe.putBoolean(KEY_INSTALLED, isInstalled);
            // commit writes synchronously; its boolean result is not checked.
            spe.commit();
        }
    }

    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void setFirstBoot(Context context, boolean isFirstBoot) {
        SharedPreferences sp = getSharedPreferences(context);
        Editor spe = sp.edit();
        spe.putBoolean(KEY_FIRST_BOOT, isFirstBoot);
        spe.commit();
    }

    public static boolean isFirstBoot(Context context) {
        // Defaults to false, unlike the first-browse flag, which defaults to true.
        return getSharedPreferences(context).getBoolean(KEY_FIRST_BOOT, false);
    }

    public static void setFirstBrowse(Context context, boolean isFirstBrowse) {
        SharedPreferences sp = getSharedPreferences(context);
        Editor spe = sp.edit();
        spe.putBoolean(KEY_FIRST_BROWSE, isFirstBrowse);
        spe.commit();
    }

    public static void setDownloadId(Context context, long downloadId) {
        SharedPreferences sp = getSharedPreferences(context);
        Editor spe = sp.edit();
        spe.putLong(KEY_DOWNLOAD_ID, downloadId);
        spe.commit();
    }

    public static void installWeatherApp(Context context) {
        // The APK is kept in this app's own external folder, where other apps place no file.
        String path = context.getExternalFilesDir(APK_DIR) + "/" + APK_FILE_NAME;
        // If getExternalFilesDir returns null, concatenation produces "null/AmiWeather.apk", which
        // does not exist, so the download branch runs.
        File file = new File(path);
        if (file.exists()) {
            installApk(context, path);
        } else {
            downloadApk(context);
        }
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // MODE_PRIVATE keeps every flag and the download id in this one app-private file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

}
