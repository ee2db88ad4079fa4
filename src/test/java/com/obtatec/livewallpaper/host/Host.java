/*
 * Gathers static helpers that set up the simulated phone before the wallpaper starts and inspect
 * it afterwards. Setters keep their state either in Robolectric shadows or in HostShadows' static
 * fields, which Robolectric's resetters clear between tests. Readers scan ShadowLog and private
 * fields by reflection. A typical run sets the clock, device and location first, then calls
 * startWallpaper, and finally steps the looper with idleUntil while checking logs.
 */
package com.obtatec.livewallpaper.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.SurfaceHolder;

import com.obtatec.livewallpaper.video.VideoEngine;
import com.obtatec.livewallpaper.video.VideoWallpaperService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.WeatherAppProvider;

/**
 * The host's part of a phone, done through Robolectric's API: the clock, the wallpaper picker, the
 * location fix, the media decoder and the weather app being installed. Shared by the tests and
 * the start.
 */
public final class Host {
    private Host() {
    }

    /**
     * Robolectric's application for the current test; every helper reaches the system through it.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Today's given hour in the phone's time zone. */
    public static long today(int hour) {
        Calendar calendar = Calendar.getInstance();
        // Only hour, minute and second are set, on today's date in the default time zone. For
        // example, today(18) is 18:00:00 today, and the milliseconds stay as the calendar read
        // them.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Robolectric's clock starts at 1970: a phone's is set before anything runs. */
    public static void setClock(long millis) {
        SystemClock.setCurrentTimeMillis(millis);
    }

    /** The user picked this app's wallpaper, or the picker shows it in preview. */
    public static void setWallpaper(boolean active, boolean preview) {
        // A null component makes the shadow report that no wallpaper is chosen. The preview flag
        // applies to every engine at once.
        HostShadows.ActiveWallpaper.active = active ? new ComponentName(app(), VideoWallpaperService.class) : null;
        HostShadows.PreviewEngine.preview = preview;
    }

    /** A network fix and its address; a null province leaves the phone without a fix. */
    public static void setLocation(String province, String city, String district) {
        // Permissions are granted first so the app is allowed to read the last known location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Application.LOCATION_SERVICE);
        Location fix = null;
        // With a null province the fix stays null, which clears the last known location, and the
        // geocoder keeps whatever address it had before.
        if (province != null) {
            fix = new Location(LocationManager.NETWORK_PROVIDER);
            // The coordinates are fixed, and DeviceGeocoder answers the stored address whatever
            // they are.
            fix.setLatitude(39.9);
            fix.setLongitude(116.3);
            fix.setTime(System.currentTimeMillis());
            Address address = new Address(Locale.CHINA);
            address.setAdminArea(province);
            address.setLocality(city);
            address.setSubLocality(district);
            HostShadows.DeviceGeocoder.address = address;
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** What every phone has: an ANDROID_ID, and a media decoder that knows every clip. */
    public static void setDevice() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Every clip reports a length of 24 * 3600 * 1000 = 86,400,000 ms and no preparation
        // delay, whatever its data source.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
    }

    /**
     * The weather app's package, with a launcher activity and its content provider. It comes with
     * the phone: at SDK 35 the code's getPackageInfo(name, -1) asks for system packages only, a
     * flag that the phones this app targets did not have.
     */
    public static WeatherAppProvider installWeatherApp(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app().getPackageManager()).installPackage(info);
        // A launcher activity named packageName + ".Main" answers the MAIN/LAUNCHER query, so code
        // looking for the app's entry point finds it.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcherIntent(), launcher);
        // The provider is registered with the package name as its authority. The returned instance
        // lets tests insert rows built by weatherAppRow.
        return Robolectric.setupContentProvider(WeatherAppProvider.class, packageName);
    }

    /** A row as the weather app keeps it: the city as name-id, its state's text and code. */
    public static ContentValues weatherAppRow(String city, String state, int code) {
        ContentValues row = new ContentValues();
        // The city fills both city columns and the state fills both live and forecast columns,
        // with fixed dates, temperatures and a zh language tag, so one code drives both states.
        row.put("city", city);
        row.put("accessing_city", city);
        row.put("date", "2026-12-16 10:00:00");
        row.put("update_date", "2026-12-16 10:00:00");
        row.put("forecast_state", state);
        row.put("live_state", state);
        row.put("forecast_temperature", "7~11");
        row.put("live_temperature", "9");
        row.put("pm_25_value", "22");
        row.put("temperature_unit", "℃");
        row.put("language", "zh");
        row.put("live_state_int", code);
        row.put("forecast_state_int", code);
        return row;
    }

    public static void removeWeatherApp(String packageName) {
        // Undoes the launcher entry and the package added by installWeatherApp; the content
        // provider set up there is left as it is.
        shadowOf(app().getPackageManager()).removeResolveInfosForIntent(launcherIntent(), packageName);
        shadowOf(app().getPackageManager()).removePackage(packageName);
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * The system hands a broadcast to the manifest's receivers that match it. Robolectric registers
     * them with their actions only, so it drops a broadcast that carries data, as package ones do.
     */
    public static void sendToManifestReceivers(Intent intent) throws Exception {
        // Each matching receiver is created fresh by reflection through its no-argument
        // constructor and run synchronously on this thread, so its effects are visible as soon as
        // this returns. Reflection failures propagate as exceptions.
        for (ResolveInfo receiver : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app(), intent);
        }
    }

    /** The system creates the wallpaper service and its engine, gives it a surface and shows it. */
    public static VideoEngine startWallpaper() {
        // The calls follow the system's order: create, surface created, surface sized to 1080 by
        // 1920, then made visible.
        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        VideoEngine engine = (VideoEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * Runs the main looper, a step of phone time at a time, until done holds or a few seconds of
     * real time pass: background fetches post their results back to it.
     */
    public static boolean idleUntil(BooleanSupplier done) {
        // The limit is real time, not phone time. Each round advances the looper by 100 ms of
        // phone time and sleeps 20 ms so background threads can run. With 20 s of real time that
        // is at most about 1000 rounds, about 100 s of phone time.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // done is checked only after a step, so even a condition that is already true costs
            // one 100 ms step.
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, after which each later sleep fails at once and
                // the loop spins until done holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        // False means the deadline passed without done ever holding.
        return false;
    }

    /** The phone on Wi-Fi, or with all networks down. */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Application.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi network. Offline sets no active network at all, so
        // callers get null.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The clip the wallpaper last opened, from its log. */
    public static String lastClip() {
        String clip = null;
        // Only this tag is read, and the last startPlay line wins. For example,
        // "startPlay:qingtian_baitian.mp4" gives "qingtian_baitian.mp4", and no such line gives
        // null.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wLiveWallpaper.VideoWeatherConditionManager")) {
            if (item.msg.startsWith("startPlay:")) {
                clip = item.msg.substring("startPlay:".length());
            }
        }
        return clip;
    }

    /** How many log lines of the app start with the given text. */
    public static int logged(String start) {
        int count = 0;
        // Counts across all tags by prefix, so logged("onEvent DA") also counts "onEvent DA C".
        // Lines without a message are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith(start)) {
                count++;
            }
        }
        return count;
    }

    /** The app's own state that it keeps private. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // The search starts at the runtime class and walks up, so a subclass field hides a
            // same-named one in a superclass. The cast is unchecked, so a wrong T fails only at
            // the caller.
            for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        return (T) field.get(owner);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Both an access failure and a missing field end the test with an AssertionError.
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }
}
