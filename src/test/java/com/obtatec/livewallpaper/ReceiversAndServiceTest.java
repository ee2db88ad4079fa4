/*
 * Checks the app's receivers and its floating-icon service under Robolectric. Download-complete
 * and notification-click broadcasts must start the right activity, and package removal and
 * shutdown must update WallpaperInstaller's stored flags. The service must add and then remove one
 * window view, and analytics must log its setup and events. Broadcasts go through broadcast, which
 * idles the main looper before it reads the next started activity.
 */
package com.obtatec.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.obtatec.livewallpaper.host.Host;
import com.obtatec.livewallpaper.util.StatHelper;
import com.obtatec.livewallpaper.util.WallpaperInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversAndServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The weather app's download, enqueued as the install dialog does, in the given state. */
    private long download(int status) {
        // Enqueues the download through the installer, which saves its id, then sets that
        // request's status in the shadow DownloadManager so later queries report that outcome.
        WallpaperInstaller.installWeatherApp(app);
        long id = WallpaperInstaller.getDownloadId(app);
        DownloadManager manager = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(status);
        return id;
    }

    private Intent broadcast(Intent intent) {
        // Delivery is queued on the main looper, so the looper is idled before the started
        // activity is read. getNextStartedActivity consumes the intent, and null means nothing was
        // started.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void completedDownloadInstallsOnlyTheSavedSuccessfulOne() {
        // A failed download of the saved id starts no installer.
        long id = download(DownloadManager.STATUS_FAILED);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        assertNull(broadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));

        // The second enqueue gives a new saved id. The first id, still failed, starts nothing, and
        // only the new id opens the package installer on the saved APK file.
        download(DownloadManager.STATUS_SUCCESSFUL);
        assertNull(broadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
        Intent install = broadcast(complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, WallpaperInstaller.getDownloadId(app)));

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("/liveWeatherWallpaper/AmiWeather.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void notificationClickOpensTheFirstFileElseTheDownloadsPage() {
        Intent click = new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // A click that carries no ids opens the downloads page.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, broadcast(click).getAction());

        long id = download(DownloadManager.STATUS_SUCCESSFUL);
        // Of the two ids, only the first is opened, through a URI ending in that id. The start is
        // not immediate, so the looper is stepped until an activity appears.
        broadcast(click.putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[] {id, id + 1}));
        assertTrue(Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(id, ContentUris.parseId(open.getData()));
        assertEquals("application/vnd.android.package-archive", open.getType());
    }

    @Test
    public void removalClearsTheInstalledFlagAndShutdownMarksTheFirstBoot() throws Exception {
        WallpaperInstaller.setInstalled(app, true);
        // Package broadcasts carry data, so they are handed to the manifest receivers directly,
        // and any package name clears the flag.
        Host.sendToManifestReceivers(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.any")));
        assertFalse(WallpaperInstaller.isInstalled(app));

        // A shutdown broadcast sets the first-boot flag.
        broadcast(new Intent(Intent.ACTION_SHUTDOWN));
        assertTrue(WallpaperInstaller.isFirstBoot(app));
    }

    @Test
    public void floatingIconShowsAToastWhenClickedAndGoesWithTheService() {
        // Two start commands still leave a single floating view in the window manager.
        ServiceController<WeatherDialogService> service = Robolectric.buildService(WeatherDialogService.class)
                .create().startCommand(0, 1).startCommand(0, 2);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        assertEquals(1, views.size());

        views.get(0).performClick();
        assertEquals("Clicked", ShadowToast.getTextOfLatestToast());

        // Destroying the service removes that view.
        service.destroy();
        assertEquals(0, windows.getViews().size());
    }

    @Test
    public void analyticsIsSetUpAtStartAndCountsEvents() {
        // The channel setup is logged exactly once as the application starts, before any test code
        // runs.
        assertEquals(1, Host.logged("setAppChannel I01000 true"));
        // Counting a user action logs one onEvent line for its type.
        StatHelper.countUserAction(app, StatHelper.TYPE_DA);
        assertEquals(1, Host.logged("onEvent DA C"));
    }
}
