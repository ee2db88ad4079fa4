/*
 * Drives the weather-app prompt dialog and the wallpaper settings screen under Robolectric. Each
 * test checks what a button saves in WallpaperInstaller, whether it logs an event, whether it
 * enqueues a download or starts the installer on an existing APK, and that the screen finishes.
 * The helpers open the dialog with or without the describe flag, set its checkbox when present and
 * press a button. They then idle the main looper so posted work completes before the asserts.
 */
package com.obtatec.livewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.widget.CheckBox;

import com.obtatec.livewallpaper.host.Host;
import com.obtatec.livewallpaper.util.DeviceUtils;
import com.obtatec.livewallpaper.util.WallpaperInstaller;
import com.obtatec.livewallpaper.v3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialogAndSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The path where the prompt saves, and looks for, the downloaded APK inside the app's external
     * files directory.
     */
    private final File apk = new File(app.getExternalFilesDir("/liveWeatherWallpaper/"), "AmiWeather.apk");
    private Activity activity;

    private AlertDialog openDialog(boolean describe) {
        Intent intent = new Intent(app, AmiWeatherDialogActivity.class).putExtra(AmiWeatherDialogActivity.DESCRIBE_KEY, describe);
        // setup runs the whole lifecycle, so the dialog is already shown and ShadowAlertDialog
        // returns it as the latest.
        activity = Robolectric.buildActivity(AmiWeatherDialogActivity.class, intent).setup().get();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button, boolean ticked) {
        CheckBox check = dialog.findViewById(R.id.check);
        // The describe form may have no checkbox; then only the button is pressed.
        if (check != null) {
            check.setChecked(ticked);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE));
    }

    @Test
    public void yesSavesTheCheckboxCountsAndDownloadsTheWeatherApp() {
        // Yes with the box ticked stores the flag, logs one RA event and enqueues one HTTPS
        // download whose destination is the apk file.
        click(openDialog(false), DialogInterface.BUTTON_POSITIVE, true);

        assertTrue(WallpaperInstaller.isInstalled(app));
        assertEquals(1, Host.logged("onEvent RA"));
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(WallpaperInstaller.getDownloadId(app));
        assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());
        assertEquals("https", shadowOf(request).getUri().getScheme());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesInstallsTheApkAlreadyDownloaded() throws Exception {
        apk.getParentFile().mkdirs();
        // An empty file at the download path is enough for Yes to open it with the package
        // installer instead of downloading.
        apk.createNewFile();
        click(openDialog(false), DialogInterface.BUTTON_POSITIVE, false);

        // With the box unticked, the flag stays false.
        assertFalse(WallpaperInstaller.isInstalled(app));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void noSavesTheCheckboxOnlyAndDescribeButtonCloses() {
        // No still stores the ticked box but neither counts an event nor downloads.
        click(openDialog(false), DialogInterface.BUTTON_NEGATIVE, true);
        assertTrue(WallpaperInstaller.isInstalled(app));
        assertEquals(0, Host.logged("onEvent RA"));
        assertEquals(0, downloads().getRequestCount());
        assertTrue(activity.isFinishing());

        // In describe form the positive button only closes the screen. The flag saved before stays
        // true even though the box, where present, was unticked.
        click(openDialog(true), DialogInterface.BUTTON_POSITIVE, false);
        assertTrue(activity.isFinishing());
        assertTrue(WallpaperInstaller.isInstalled(app));
    }

    @Test
    public void settingsDownloadEntryCountsAndDownloadsAndHomeCloses() {
        LiveWallpaperSettingActivity settings = Robolectric.buildActivity(LiveWallpaperSettingActivity.class).setup().get();
        assertEquals(app.getString(R.string.wallpaper_setting), settings.getActionBar().getTitle());
        // The download_info entry is enabled while no weather app is installed. Clicking it logs a
        // DA event and enqueues one download, and Home finishes the screen.
        Preference entry = settings.findPreference("download_info");
        assertTrue(entry.isEnabled());

        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        assertEquals(1, Host.logged("onEvent DA"));
        assertEquals(1, downloads().getRequestCount());

        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsDownloadEntryIsDisabledWhenTheWeatherAppIsInstalled() {
        // A weather app installed as a system package with this version code leaves the entry
        // disabled when the screen opens.
        Host.installWeatherApp(DeviceUtils.PKG_AMI_WEATHER, 1102000400);
        LiveWallpaperSettingActivity settings = Robolectric.buildActivity(LiveWallpaperSettingActivity.class).setup().get();
        assertFalse(settings.findPreference("download_info").isEnabled());
    }
}
