/*
 * Checks the server path of weather updates: the wallpaper locates a district, the manager finds
 * its city and fetches from WeatherServer, and the clip follows the condition returned. The tests
 * also cover a failed location, a 404 answer, an engine destroyed while a fetch is running, and
 * stored weather that is still fresh. Every test starts from a fixed clock, reset singletons and
 * its own server, and sets the location before starting the wallpaper.
 */
package com.obtatec.livewallpaper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtatec.livewallpaper.host.Host;
import com.obtatec.livewallpaper.video.VideoEngine;
import com.obtatec.weather.CityInfo;
import com.obtatec.weather.NewProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.concurrent.Semaphore;

import stubs.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherRequestTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        Host.setClock(Host.today(10));
        Host.setDevice();
        NewProcess.start();
        server = WeatherServer.start(ShadowSystem::currentTimeMillis);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WeatherConditionManager startWallpaper() {
        return Host.field(Host.startWallpaper(), "weatherManager");
    }

    @Test
    public void locatedDistrictGetsItsWeatherFromTheServerAndItsClip() {
        Host.setLocation("北京市", "北京市", "海淀区");
        WeatherConditionManager manager = startWallpaper();

        assertTrue(Host.idleUntil(() -> "duoyun_baitian.mp4".equals(Host.lastClip())));
        assertTrue(manager.process instanceof WeatherRequestProcess);
        // The expected city carries the district's name without the 区 of the located name.
        assertEquals(CityInfo.ofNameAndId("海淀", "101010200"), manager.city);
        assertEquals(7, manager.condition);
        assertEquals("duoyun_baitian.mp4", Host.lastClip());
    }

    @Test
    public void districtMissingFromTheDatabaseFallsBackToItsCity() {
        // This district is expected to resolve to its city's entry, 广州 with id 101280101, so its
        // clip comes from that city's weather.
        Host.setLocation("广东省", "广州市", "天河区");
        WeatherConditionManager manager = startWallpaper();

        assertTrue(Host.idleUntil(() -> "leizhenyu_baitian.mp4".equals(Host.lastClip())));
        assertEquals(CityInfo.ofNameAndId("广州", "101280101"), manager.city);
        assertEquals("leizhenyu_baitian.mp4", Host.lastClip());
    }

    @Test
    public void failedLocationStillFetchesForThePreviousCity() {
        Host.setLocation(null, null, null);
        WeatherConditionManager manager = startWallpaper();
        // city is set right after start, before the looper runs, so it acts as the city from an
        // earlier update when the location comes back empty.
        manager.city = CityInfo.ofNameAndId("上海", "101020100");

        assertTrue(Host.idleUntil(() -> "yu_baitian.mp4".equals(Host.lastClip())));
        assertEquals(20, manager.condition);
        assertEquals("yu_baitian.mp4", Host.lastClip());
    }

    @Test
    public void serverAnswering404KeepsTheLastClip() {
        Host.setLocation("广东省", "深圳市", "南山区");
        WeatherConditionManager manager = startWallpaper();
        assertTrue(Host.idleUntil(() -> manager.condition == 23 && "yintian_baitian.mp4".equals(Host.lastClip())));
        // The request count after the first fetch is kept, so the requests of the update below can
        // be counted on their own.
        int requests = server.requests.get();

        Host.setLocation("北京市", "北京市", "朝阳区");
        manager.handler.sendEmptyMessage(WeatherConditionManager.MSG_PERIODIC_UPDATE);

        assertTrue(Host.idleUntil(() -> Host.logged("get weather status condition") == 2
                && Host.logged("handleMessage:" + WeatherConditionManager.MSG_CONDITION_FAILED) == 1));
        // The periodic update for the new place causes three more server requests and one
        // MSG_CONDITION_FAILED.
        assertEquals(requests + 3, server.requests.get());
        assertEquals(CityInfo.ofNameAndId("朝阳", "101010300"), manager.city);
        // city already names the new place, but condition and clip stay those of the last
        // successful fetch for 深圳.
        assertEquals(23, manager.condition);
        assertEquals("yintian_baitian.mp4", Host.lastClip());
    }

    @Test
    public void engineDestroyedDuringAFetchDropsItsResult() throws Exception {
        // The server calls its clock only after counting a request, so the acquire blocks that
        // answer on the server thread until release; requests == 1 then shows the fetch is in
        // flight.
        Semaphore answer = new Semaphore(0);
        server.stop();
        server = WeatherServer.start(() -> {
            answer.acquireUninterruptibly();
            return ShadowSystem.currentTimeMillis();
        });
        Host.setLocation("北京市", "北京市", "海淀区");
        VideoEngine engine = Host.startWallpaper();
        assertTrue(Host.idleUntil(() -> server.requests.get() == 1));

        // The engine is destroyed while the answer is blocked, and the answer is let through only
        // afterwards.
        engine.onDestroy();
        answer.release();
        assertTrue(Host.idleUntil(() -> Host.logged("get weather status condition") == 1));
        // The fetch still completes and is logged once, but MSG_REFRESH is never handled, and the
        // clip is not the district's duoyun_baitian.mp4.
        assertEquals(0, Host.logged("handleMessage:" + WeatherConditionManager.MSG_REFRESH));
        assertEquals("qingtian_baitian.mp4", Host.lastClip());
    }

    @Test
    public void storedWeatherIsReusedWhileFreshThenFetchedAgain() {
        Host.setLocation("上海市", "上海市", "徐汇区");
        WeatherConditionManager manager = startWallpaper();
        assertTrue(Host.idleUntil(() -> manager.condition == 20));
        assertEquals(1, server.requests.get());

        // 61 minutes after the first fetch, the second update reads weather again but leaves the
        // server count at 1, so it uses the stored weather.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertTrue(Host.idleUntil(() -> Host.logged("get weather status condition") == 2));
        assertEquals(1, server.requests.get());

        // At 121 minutes, the third update asks the server again, and the condition stays 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertTrue(Host.idleUntil(() -> Host.logged("get weather status condition") == 3));
        assertEquals(2, server.requests.get());
        assertEquals(20, manager.condition);
    }
}
