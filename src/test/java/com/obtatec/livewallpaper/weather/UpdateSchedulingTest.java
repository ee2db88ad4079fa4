/*
 * Checks when WeatherConditionManager fetches weather again: the periodic MSG_PERIODIC_UPDATE
 * message, a time-change broadcast, reconnecting after an offline failure, and a weather app being
 * installed or removed. setUp gives every test a fixed clock, the library's singletons reset by
 * NewProcess.start, a located district, and a local WeatherServer whose clock is Robolectric's
 * ShadowSystem time. tearDown stops the server, which also clears the proxy settings it set, so
 * they can't reach the next test. The tests read the manager's handler, process, condition and
 * networkFailed fields directly and wait on them with Host.idleUntil.
 */
package com.obtatec.livewallpaper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obtatec.livewallpaper.host.Host;
import com.obtatec.livewallpaper.util.DeviceUtils;
import com.obtatec.weather.NewProcess;
import com.obtatec.weather.WeatherUris;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

import stubs.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateSchedulingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        Host.setClock(Host.today(10));
        Host.setDevice();
        NewProcess.start();
        server = WeatherServer.start(ShadowSystem::currentTimeMillis);
        Host.setLocation("北京市", "北京市", "海淀区");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WeatherConditionManager startWallpaper() {
        // Host.startWallpaper returns the VideoEngine, and this reads its weatherManager field;
        // Host.field is generic, so the result takes the type the caller asks for.
        return Host.field(Host.startWallpaper(), "weatherManager");
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void hourlyUpdateIsScheduledOutsideThePreviewOnly() {
        WeatherConditionManager manager = startWallpaper();
        // After 200 ms of start-up, the normal wallpaper must already have the periodic message
        // queued.
        idleFor(Duration.ofMillis(200));
        assertTrue(manager.handler.hasMessages(WeatherConditionManager.MSG_PERIODIC_UPDATE));

        Host.setWallpaper(false, true);
        WeatherConditionManager preview = startWallpaper();
        idleFor(Duration.ofMillis(200));
        // The second start uses the preview state set just above, and its handler has no periodic
        // message at the same point.
        assertFalse(preview.handler.hasMessages(WeatherConditionManager.MSG_PERIODIC_UPDATE));
        // Over both starts, the locate line is logged only once.
        assertEquals(1, Host.logged("getWeatherCondition-dolocate"));
    }

    @Test
    public void timeChangeRefreshesTheClipForTheNewTime() {
        WeatherConditionManager manager = startWallpaper();
        // Waits for the first fetch at 10:00, which gives condition 7 and the daytime clip.
        assertTrue(Host.idleUntil(() -> manager.condition == 7 && "duoyun_baitian.mp4".equals(Host.lastClip())));
        assertEquals("duoyun_baitian.mp4", Host.lastClip());
        // Dropping the periodic message keeps the hourly update from adding a request, so the
        // count of 2 below comes only from the first fetch and the time-change broadcast.
        manager.handler.removeMessages(WeatherConditionManager.MSG_PERIODIC_UPDATE);

        // With the clock at 20:00, the same condition 7 now selects duoyun_wanshang.mp4 instead of
        // duoyun_baitian.mp4.
        Host.setClock(Host.today(20));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        assertTrue(Host.idleUntil(() -> "duoyun_wanshang.mp4".equals(Host.lastClip())));
        assertEquals(2, server.requests.get());
    }

    @Test
    public void updateThatFailedOfflineIsRetried30SecondsAfterReconnecting() {
        Host.setOnline(false);
        WeatherConditionManager manager = startWallpaper();
        // Offline, the first update sets networkFailed, and condition keeps its initial 0.
        assertTrue(Host.idleUntil(() -> manager.networkFailed));
        assertEquals(0, manager.condition);

        Host.setOnline(true);
        app.sendBroadcast(new Intent(WeatherConditionManager.CONNECTIVITY_ACTION));
        // Waiting 29 s and then 1 s more pins the retry 30 s after the connectivity broadcast;
        // before that, no request has reached the server.
        idleFor(Duration.ofSeconds(29));
        assertEquals(0, server.requests.get());
        idleFor(Duration.ofSeconds(1));
        assertTrue(Host.idleUntil(() -> manager.condition == 7 && "duoyun_baitian.mp4".equals(Host.lastClip())));
        // The successful retry clears networkFailed again.
        assertFalse(manager.networkFailed);
    }

    @Test
    public void weatherAppInstalledOrRemovedSwitchesTheDataSource() {
        WeatherConditionManager manager = startWallpaper();
        assertTrue(Host.idleUntil(() -> manager.condition == 7));
        WeatherProcess network = manager.process;
        // The broadcast for a package that is not a weather app keeps the very same process
        // object.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        idleFor(Duration.ofMillis(100));
        assertSame(network, manager.process);

        // The row with condition 9 is inserted before the broadcast, so the shared process finds
        // data as soon as it takes over.
        Host.installWeatherApp(DeviceUtils.PKG_AMI_WEATHER, 1102000400)
                .insert(WeatherUris.caseLanguageUri, Host.weatherAppRow("广州-101280101", "雷阵雨", 9));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + DeviceUtils.PKG_AMI_WEATHER)));
        assertTrue(Host.idleUntil(() -> manager.condition == 9 && "leizhenyu_baitian.mp4".equals(Host.lastClip())));
        assertTrue(manager.process instanceof WeatherSharedProcess);
        assertEquals("leizhenyu_baitian.mp4", Host.lastClip());

        // Removing the app switches back to WeatherRequestProcess, which fetches the located
        // district from the server again and gets condition 7.
        Host.removeWeatherApp(DeviceUtils.PKG_AMI_WEATHER);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + DeviceUtils.PKG_AMI_WEATHER)));
        assertTrue(Host.idleUntil(() -> manager.condition == 7));
        assertTrue(manager.process instanceof WeatherRequestProcess);
    }
}
