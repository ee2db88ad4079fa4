/*
 * Drives a wallpaper's weather state: it picks a data source, listens for clock, package,
 * connectivity and weather-data changes, and turns them into messages on one WeatherHandler. A
 * periodic update asks the source to locate the city, and the location listener answers with a
 * locate message. That message starts a background fetch, whose refresh or failure message ends in
 * applyCondition, which subclasses implement. The helper classes share handler, city, condition
 * and networkFailed; release nulls handler, which they test to drop late events.
 */
package com.obtatec.livewallpaper.weather;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.format.Time;

import com.obtatec.weather.CityChangeListener;
import com.obtatec.weather.CityInfo;
import com.obtatec.weather.WeatherUris;
import com.obtatec.livewallpaper.activity.AmiWeatherDialogActivity;
import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.util.DeviceUtils;
import com.obtatec.livewallpaper.util.StatHelper;
import com.obtatec.livewallpaper.util.WallpaperInstaller;

public abstract class WeatherConditionManager {
	private final String tag = "WeatherConditionManager";
	/**
	 * Message codes handled by WeatherHandler; release removes queued messages of each of them.
	 */
	public static final int MSG_REFRESH = 0;
	public static final int MSG_LOCATE_FAILED = 1;
	public static final int MSG_PERIODIC_UPDATE = 2;
	public static final int MSG_CONDITION_FAILED = 3;
	public static final int MSG_LOCATE_SUCCESS = 4;
	public static final int MSG_CHECK_STARTUP = 5;
	public static final int MSG_TIME_UPDATE = 6;

	public static final long ONE_MINUTE_MS = 60000l;
	public static final long ONE_HOUR_MS = 60 * ONE_MINUTE_MS;
	public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * Day runs from 06:00 up to, but not including, 19:00, the bounds isDayNow and
	 * scheduleTimedUpdate use.
	 */
	private static final int DAY_START_HOUR = 6;
	private static final int DAY_END_HOUR = 19;

	protected Context context;
	protected Handler handler;
	CityInfo city;
	WeatherProcess process;
	private CityChangeListener locationListener;
	private WeatherDatabaseObserver observer;
	private WallpaperService.Engine engine;
	private TimeChangeReceiver timeReceiver;
	private PackageChangeReceiver packageReceiver;
	private NetworkChangeReceiver networkReceiver;
	
	/**
	 * Set only when a fetch fails while the network is down, and cleared by the next successful
	 * refresh. NetworkChangeReceiver reads it to decide whether to retry.
	 */
	boolean networkFailed = false;
	/**
	 * Last nonzero condition a fetch produced. It is zero until one succeeds and is reapplied
	 * unchanged when a fetch fails.
	 */
	public int condition = 0;

	/**
	 * createHandler must run before the two delayed tasks are queued. Receivers and the observer
	 * registered earlier may fire first: the time receiver and the weather observer check for a
	 * null handler, and the network receiver acts only after a failed fetch.
	 */
	public WeatherConditionManager(Context context, WallpaperService.Engine engine) {
		locationListener = new LocationListener(this);
		this.context = context;
		this.engine = engine;
		initProcess();
		registerTimeReceiver();
		registerPackageReceiver();
		registerNetworkReceiver();
		createHandler();
		scheduleStartupCheck();
		scheduleDescribeDialog();
	}

	final void initProcess() {
		// With a weather app installed, its shared data is read and its content URI is watched for
		// changes. Otherwise weather is fetched per city.
		if (DeviceUtils.isWeatherAppInstalled(context)) {
			process = new WeatherSharedProcess();
			registerWeatherObserver();
		} else {
			process = new WeatherRequestProcess();
		}
		AppLogger.logDebugRaw(tag, "initProcess:" + process);
	}
	
	private void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		timeReceiver = new TimeChangeReceiver(this);
		context.registerReceiver(timeReceiver, filter);
	}
	
	private void registerPackageReceiver() {
		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		context.registerReceiver(packageReceiver, filter);
	}
	
	private void registerNetworkReceiver() {
		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(CONNECTIVITY_ACTION);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		context.registerReceiver(networkReceiver, filter);
	}
	
	private void scheduleStartupCheck() {
		handler.sendEmptyMessageDelayed(MSG_CHECK_STARTUP, 500);
	}

	private void scheduleDescribeDialog() {
		handler.postDelayed(new DescribeDialogTask(this), 500);
	}

	private void createHandler() {
		handler = new WeatherHandler(this);
	}

	final void markNetworkFailed() {
		// The flag is raised only when connectivity is actually down at failure time, so failures
		// on a working network do not arm the reconnect retry.
		if (!DeviceUtils.isNetworkConnected(context)) {
			networkFailed = true;
		}
	}

	final void checkWeatherWallpaper() {
		// Only outside preview, and only when this package's own wallpaper is the active one, is
		// the prompt considered and the switch counted.
		if (!isPreview() && isWeatherWallpaperActive()) {
			promptWeatherDialog();
			reportSwitch();
		}
	}

	private boolean isWeatherWallpaperActive() {
		WallpaperManager manager = WallpaperManager.getInstance(context);
		WallpaperInfo info = manager.getWallpaperInfo();
		ComponentName component;
		boolean isWeather = false;
		if (info != null) {
			component = info.getComponent();
			if (component != null) {
				String wallpaperPackageName = component.getPackageName();
				String packageName = context.getPackageName();
				AppLogger.logDebug(tag, " checkWallpaperIsWeather " + wallpaperPackageName + " package " + packageName);
				// A null wallpaper info, as for a static wallpaper, or a null component leaves the
				// result false.
				isWeather = packageName.equals(wallpaperPackageName);
			}
		}

		return isWeather;
	}
	
	private void promptWeatherDialog() {
		// Prompts only while the flag saved from the dialog's checkbox is false and no weather app
		// is installed.
		if (!WallpaperInstaller.isInstalled(context) && 
				!DeviceUtils.isWeatherAppInstalled(context)) {
			launchDialog();
		}
	}

	private void launchDialog() {
		Intent intent = new Intent(context, AmiWeatherDialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	final void launchDescribeDialog() {
		Intent intent = new Intent(context, AmiWeatherDialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(AmiWeatherDialogActivity.DESCRIBE_KEY, true);
		context.startActivity(intent);
	}

	
	private void reportSwitch() {
		StatHelper.countUserAction(context, StatHelper.TYPE_SW);
	}

	final void refreshCondition() {
		applyCondition(condition);
	}

	final boolean isPreview() {
		try {
			// Any exception from the engine is treated as not in preview, and so is a null engine
			// after release.
			if (engine != null && engine.isPreview()) {
				AppLogger.logDebugRaw(tag, "isPreview:" + true);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}	

	final void scheduleNextUpdate() {
		AppLogger.logDebugRaw(tag, "postNextUpdate:" + ONE_HOUR_MS);
		// Removing first keeps at most one periodic update queued; the next one fires 3,600,000 ms
		// later.
		handler.removeMessages(MSG_PERIODIC_UPDATE);
		handler.sendEmptyMessageDelayed(MSG_PERIODIC_UPDATE, ONE_HOUR_MS);
	}
	
	final void scheduleTimedUpdate() {
		Time time = new Time();
		time.setToNow();
		// In the hour before a day/night switch, refresh again just after the switch
		boolean dayStart = time.hour == DAY_START_HOUR - 1 && time.minute >= 5;
		boolean dayEnd = time.hour == DAY_END_HOUR - 1 && time.minute >= 5;
		if (dayStart || dayEnd) {
			// At 18:40 the delay is (60 - 40 + 1) = 21 minutes, landing at 19:01, just after night
			// begins. Minutes 0 to 4 of those hours schedule nothing, and seconds are ignored.
			long delay = (60 - time.minute + 1) * ONE_MINUTE_MS; 
			handler.sendEmptyMessageDelayed(MSG_TIME_UPDATE, delay);
			AppLogger.logDebug("WeatherConditionManager", "updateWeatherAtTime,time delay:" + delay);
		}
	}

	private void registerWeatherObserver() {
		// new Handler() binds to the constructing thread's looper, so change callbacks arrive
		// there. With descendants set to true, a change anywhere below the weather URI triggers
		// the observer.
		observer = new WeatherDatabaseObserver(this, new Handler());
		Uri uri = WeatherUris.getWeatherUri(context);
		context.getContentResolver().registerContentObserver(uri, true, observer);
	}

	public int getCondition(CityInfo cityInfo) {
		return process.getCondition(context, cityInfo);
	}

	public void requestUpdate() {
		AppLogger.logDebug(tag, "getWeatherCondition-dolocate ");
		locate();
	}
	
	protected abstract void applyCondition (int condition);

	public void fetchInBackground() {
		new WeatherFetchThread(this).start();
	}

	public void locate() {
		if (process != null) {
			process.locate(context, locationListener);
		}
	}

	public void release() {
		AppLogger.logDebug(tag, "release");
		// Removes queued messages of every declared code. A fetch result sent after this point is
		// still dropped by WeatherHandler's null-handler check.
		handler.removeMessages(MSG_PERIODIC_UPDATE);
		handler.removeMessages(MSG_REFRESH);
		handler.removeMessages(MSG_LOCATE_SUCCESS);
		handler.removeMessages(MSG_CONDITION_FAILED);
		handler.removeMessages(MSG_LOCATE_FAILED);
		handler.removeMessages(MSG_CHECK_STARTUP);
		handler.removeMessages(MSG_TIME_UPDATE);
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
		
		if (timeReceiver != null) {
			context.unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
		
		if (packageReceiver != null) {
			context.unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		
		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		
		// The null handler is the signal the helper classes test to ignore late events. The null
		// context is also checked by WeatherFetchThread before it fetches.
		context = null;
		engine = null;
		locationListener = null;
		handler = null;
	}
	
	protected boolean isDayNow() {
		Time time = new Time();
		time.setToNow();
		// Example: 18:59 is day, 19:00 is night, 05:59 is night and 06:00 is day.
		boolean day = time.hour >= DAY_START_HOUR && time.hour < DAY_END_HOUR;
		AppLogger.logDebug(tag, "isDayNow:" + day);
		return day;
	}
}
