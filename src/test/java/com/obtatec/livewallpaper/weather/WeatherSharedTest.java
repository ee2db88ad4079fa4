/*
 * Checks the path where weather comes from an installed weather app's content provider instead of
 * the server. WeatherSharedProcess reads the app's row, maps its condition to a clip and follows
 * later changes to the row, and an old app version is read through its legacy columns. No
 * WeatherServer runs here, so every condition comes from the rows inserted into
 * WeatherAppProvider.
 */
package com.obtatec.livewallpaper.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.obtatec.livewallpaper.host.Host;
import com.obtatec.livewallpaper.util.DeviceUtils;
import com.obtatec.weather.CityInfo;
import com.obtatec.weather.WeatherUris;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WeatherAppProvider;

@RunWith(RobolectricTestRunner.class)
public class WeatherSharedTest {

    @Before
    public void setUp() {
        Host.setClock(Host.today(10));
        Host.setDevice();
    }

    @Test
    public void weatherAppsCacheChoosesTheClipAndItsChangesUpdateIt() {
        WeatherAppProvider provider = Host.installWeatherApp(DeviceUtils.PKG_AMI_WEATHER, 1102000400);
        provider.insert(WeatherUris.caseLanguageUri, Host.weatherAppRow("上海-101020100", "小雨", 20));
        WeatherConditionManager manager = Host.field(Host.startWallpaper(), "weatherManager");

        assertTrue(manager.process instanceof WeatherSharedProcess);
        assertTrue(Host.idleUntil(() -> manager.condition == 20 && "yu_baitian.mp4".equals(Host.lastClip())));
        assertEquals(CityInfo.ofNameAndId("上海", "101020100"), manager.city);
        assertEquals("yu_baitian.mp4", Host.lastClip());

        ContentValues change = new ContentValues();
        change.put("live_state_int", 9);
        // Only live_state_int changes. WeatherAppProvider notifies the URI on every update, and
        // the manager picks up condition 9 with no broadcast sent.
        RuntimeEnvironment.getApplication().getContentResolver().update(WeatherUris.caseLanguageUri, change, null, null);
        assertTrue(Host.idleUntil(() -> manager.condition == 9 && "leizhenyu_baitian.mp4".equals(Host.lastClip())));
        assertEquals("leizhenyu_baitian.mp4", Host.lastClip());
    }

    @Test
    public void oldVersionOfTheOtherWeatherAppIsReadThroughItsLegacyColumns() {
        // This version code makes getWeatherUri return coolwindWallpaperUri, so the row goes to
        // that URI with status1 to status3 as strings.
        WeatherAppProvider provider = Host.installWeatherApp(DeviceUtils.PKG_COOL_WEATHER, 1102000110);
        ContentValues row = new ContentValues();
        row.put("city", "深圳");
        row.put("status", "阴");
        row.put("status1", "23");
        row.put("status2", "20");
        row.put("status3", "9");
        provider.insert(WeatherUris.coolwindWallpaperUri, row);
        WeatherConditionManager manager = Host.field(Host.startWallpaper(), "weatherManager");

        // At 10:00, status1 is the status used, as the legacy cache test shows, so "23" becomes
        // condition 23.
        assertTrue(Host.idleUntil(() -> manager.condition == 23 && "yintian_baitian.mp4".equals(Host.lastClip())));
        // The legacy row has a city name but no id, and city stays null.
        assertNull(manager.city);
        assertEquals("yintian_baitian.mp4", Host.lastClip());
    }
}
