/*
 * Settings screen built from a preference XML resource, with an action bar whose home button
 * closes it. One download preference counts the click and starts the weather app install. That
 * preference is disabled when the weather package is already installed, which is checked once in
 * onCreate before the preferences are built.
 */
package com.obtatec.livewallpaper.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.util.DeviceUtils;
import com.obtatec.livewallpaper.util.StatHelper;
import com.obtatec.livewallpaper.util.WallpaperInstaller;
import com.obtatec.livewallpaper.v3.R;

public class LiveWallpaperSettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	private Preference downloadPreference; 
	private ActionBar actionBar;
	private boolean amiWeatherInstalled;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate for it to apply to the window.
		setTheme(R.style.activity_theme);
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
		actionBar.setTitle(R.string.wallpaper_setting);
		// Must be read before initPreferences, which uses it to disable the download entry.
		amiWeatherInstalled = DeviceUtils.isLauncherAppInstalled(this, DeviceUtils.PKG_AMI_WEATHER);
		initPreferences();
		AppLogger.logDebugTag(" exists" + amiWeatherInstalled);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				consumed = true;
				break;
			default:
				consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}	
	
	private void initPreferences() {
		addPreferencesFromResource(R.xml.setting_preference);
		downloadPreference = findPreference("download_info");
		downloadPreference.setOnPreferenceClickListener(this);	
		if (amiWeatherInstalled) {
			downloadPreference.setEnabled(false);
		}
	}
	

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().equals("download_info")) {
			installWeatherApp();
		}	
		
		// Returns true for every preference, so every click counts as handled, not only the
		// download one.
		return true;
	}

	
	private void installWeatherApp() {
		StatHelper.countUserAction(this, StatHelper.TYPE_DA);
		WallpaperInstaller.installWeatherApp(getApplicationContext());
	}
	
}
