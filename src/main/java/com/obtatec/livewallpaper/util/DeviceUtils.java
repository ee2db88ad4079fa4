/*
 * Static helpers that query device state: the clock, resource bitmaps, the app's version, free
 * external storage, network and airplane-mode status, installed launcher apps and the shape of an
 * APK URL. They share no state apart from two package-name constants. isNetworkAvailable combines
 * the active network with isAirplaneModeOff, and isWeatherAppInstalled checks each constant
 * through isLauncherAppInstalled.
 */
package com.obtatec.livewallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import java.util.Calendar;
import java.util.List;

public class DeviceUtils {
    public static final String PKG_AMI_WEATHER = "com.obtatec.amiweather";

    public static final String PKG_COOL_WEATHER = "com.coolwind.weather";

    /**
     * Returns 0–23 in the default time zone, e.g. 15 at 3:15 PM.
     */
    public static int getCurrentHour() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY);
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        Resources resources = context.getResources();
        Bitmap bitmap = null;
        try {
            // decodeResource returns null when the resource cannot be decoded, so callers must
            // handle a null bitmap.
            bitmap = BitmapFactory.decodeResource(resources, resId);
        } finally {
        }

        return bitmap;
    }

    /**
     * defaultValue is returned only when the package lookup throws; a manifest with no version
     * name yields null, not the default.
     */
    public static String getAppVersionName(Context context, String defaultValue) {
        String verName = defaultValue;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return verName;
    }

    public static boolean hasEnoughStorage(int miniSpaceRequired) {
        // 1024 * 1024 is evaluated as an int (1048576), which fits before widening to long.
        final long MB = 1024 * 1024;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(path);
        // Both values are widened to long, so their product cannot overflow int on large volumes.
        long blockSize = stat.getBlockSize();
        long blocks = stat.getAvailableBlocks();

        // Integer division floors to whole megabytes and the test is strict: 25600 free blocks of
        // 4096 bytes is exactly 100 MB, so 100 returns false and 99 returns true.
        return (blocks * blockSize) / MB > miniSpaceRequired;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // below covers.
        NetworkInfo info = conn.getActiveNetworkInfo();

        // Short-circuit order means airplane mode is read only after a connected network is found.
        return info != null && info.isConnected() && isAirplaneModeOff(context);
    }

    public static boolean isValidApkUrl(String url) {
        boolean valid = false;

        if (url != null && url.length() >= 5 && url.startsWith("http") && url.contains("gn_id")
                && url.contains("/") && url.contains(".apk")) {
            valid = true;
        }

        return valid;
    }

    public static boolean isAirplaneModeOff(Context context) {
        // A missing setting defaults to 0, and any value other than 1 counts as airplane mode off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 1;
    }

    public static boolean isLauncherAppInstalled(Context context, String packageName) {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every activity that appears in the launcher, so only packages with a launcher
        // entry are found.
        final List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri : apps) {
            // Returns at the first match; an empty list falls through to false.
            if (ri.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isWeatherAppInstalled(Context context) {
        // A null context returns false instead of throwing inside the package query.
        if (context == null) {
            return false;
        }
        // The second package is queried only when the first is not found, and each query scans the
        // full launcher list.
        return isLauncherAppInstalled(context, PKG_AMI_WEATHER)
                || isLauncherAppInstalled(context, PKG_COOL_WEATHER);
    }

    /**
     * Unlike isNetworkAvailable, any network in the CONNECTED state counts and airplane mode is
     * not checked; a null manager or an empty array gives false.
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {

            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null && info.length > 0) {

                for (int i = 0; i < info.length; i++) {
                    NetworkInfo.State nfs = info[i].getState();
                    if (NetworkInfo.State.CONNECTED == nfs) {

                        return true;
                    }
                }
            }
        }
        return false;
    }

}
