/*
 * Checks, under Robolectric, which dialog activity the wallpaper opens after it starts and when.
 * Each test sets the wallpaper state through Host, starts the wallpaper with startWallpaperFor,
 * moves the main looper's fake clock on, and reads the intent of the next started activity. setUp
 * fixes the clock at Host.today(10) and the device before every test. Host.logged counts a log
 * line, so a test can tell whether the "onEvent SW" event fired even when no activity opens.
 */
package com.obtatec.livewallpaper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.livewallpaper.activity.AmiWeatherDialogActivity;
import com.obtatec.livewallpaper.host.Host;
import com.obtatec.livewallpaper.util.DeviceUtils;
import com.obtatec.livewallpaper.util.WallpaperInstaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.setClock(Host.today(10));
        Host.setDevice();
    }

    /** Starts the wallpaper and answers the activity it opens within the given time, if any. */
    private Intent startWallpaperFor(Duration duration) {
        // Only the main looper is advanced, so work posted later than duration stays queued for
        // the caller to run; getNextStartedActivity removes the intent it returns, so a later call
        // gives the next one or null.
        Host.startWallpaper();
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installPromptOpensHalfASecondAfterStartWhenOurWallpaperIsActive() {
        Host.setWallpaper(true, false);
        // Waiting 499 ms and then 1 ms more pins the delay exactly: nothing has started at 499 ms,
        // and the prompt is there at 500 ms.
        assertNull(startWallpaperFor(Duration.ofMillis(499)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(AmiWeatherDialogActivity.class.getName(), prompt.getComponent().getClassName());
        // DESCRIBE_KEY false marks the install prompt; the describe dialog in the preview test
        // carries true.
        assertFalse(prompt.getBooleanExtra(AmiWeatherDialogActivity.DESCRIBE_KEY, false));
        assertEquals(1, Host.logged("onEvent SW"));
    }

    @Test
    public void installPromptStaysClosedWhenDeclinedOrNotNeeded() {
        Host.setWallpaper(false, false);
        assertNull(startWallpaperFor(Duration.ofSeconds(1)));
        // The log count adds up over the starts in one test: 0 here, then 1 after the next start,
        // although that start opens no prompt either.
        assertEquals(0, Host.logged("onEvent SW"));

        Host.setWallpaper(true, false);
        WallpaperInstaller.setInstalled(app, true);
        assertNull(startWallpaperFor(Duration.ofSeconds(1)));
        assertEquals(1, Host.logged("onEvent SW"));

        // The installed flag is cleared again, so in this third case only the weather app being
        // present keeps the prompt closed.
        WallpaperInstaller.setInstalled(app, false);
        Host.installWeatherApp(DeviceUtils.PKG_COOL_WEATHER, 1102000400);
        assertNull(startWallpaperFor(Duration.ofSeconds(1)));
    }

    @Test
    public void describeDialogOpensOnTheFirstPreviewOnly() {
        Host.setWallpaper(true, true);
        Intent describe = startWallpaperFor(Duration.ofSeconds(1));
        assertTrue(describe.getBooleanExtra(AmiWeatherDialogActivity.DESCRIBE_KEY, false));
        // Nothing follows the describe dialog, and the "onEvent SW" event is never logged in this
        // mode.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, Host.logged("onEvent SW"));

        // A second start in the same state opens nothing.
        assertNull(startWallpaperFor(Duration.ofSeconds(1)));
    }
}
