/*
 * Runs the wallpaper end to end once and prints what it did. It sets the clock and starts
 * WeatherServer on the simulated clock. It then gives the phone its device data, a location and
 * this wallpaper as the active one. Next it starts the engine and steps the looper until the
 * weather manager has handled a refresh or a failure. Finally it prints the located city, the
 * condition code, the playing clip, the counted events and the started activities.
 */
package com.obtatec.livewallpaper.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obtatec.livewallpaper.video.VideoEngine;
import com.obtatec.livewallpaper.weather.WeatherConditionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

import stubs.WeatherServer;

/**
 * The start: the wallpaper as a phone runs it, with Robolectric as the phone and the stand-in
 * weather server as the network. Its name keeps it out of the plain test run. -Dprovince,
 * -Dcity and -Ddistrict give the phone's address, -Dhour the hour of today (else the real time).
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

    @Test
    public void run() throws Exception {
        String hour = System.getProperty("hour");
        // A non-numeric -Dhour makes parseInt throw before anything starts.
        Host.setClock(hour != null ? Host.today(Integer.parseInt(hour)) : System.currentTimeMillis());
        // The server reads ShadowSystem's clock, so it shares the phone's time rather than the
        // host's.
        WeatherServer server = WeatherServer.start(ShadowSystem::currentTimeMillis);
        Host.setDevice();
        Host.setLocation(System.getProperty("province", "北京市"), System.getProperty("city", "北京市"),
                System.getProperty("district", "海淀区"));
        Host.setWallpaper(true, false);

        VideoEngine engine = Host.startWallpaper();
        WeatherConditionManager manager = Host.field(engine, "weatherManager");
        // The result of idleUntil is not checked. After the 20 s limit the run goes on and prints
        // whatever state it reached.
        Host.idleUntil(() -> Host.logged("handleMessage:" + WeatherConditionManager.MSG_REFRESH)
                + Host.logged("handleMessage:" + WeatherConditionManager.MSG_CONDITION_FAILED) > 0);
        // One more second of phone time lets messages posted after the refresh or failure run
        // before the server stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.stop();

        System.out.println("city located:     " + Host.field(manager, "city"));
        System.out.println("condition code:   " + manager.condition);
        System.out.println("clip playing:     " + Host.lastClip());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            if (item.msg.startsWith("onEvent")) {
                System.out.println("event counted:    " + item.msg.substring("onEvent ".length()));
            }
        }
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // ends on null.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("activity started: " + intent.getComponent().getShortClassName());
        }
    }
}
