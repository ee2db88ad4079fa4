/*
 * Tests the video wallpaper engine, started through Host at 10:00 today. It checks which clip
 * plays for each condition code by day and night, and how visibility and surface loss drive the
 * media player. It also checks that destroying the engine stops further time updates and clears
 * the manager's references. playerState reads the player's state through the engine's private
 * videoView.
 */
package com.obtatec.livewallpaper.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtatec.livewallpaper.host.Host;
import com.obtatec.livewallpaper.weather.WeatherConditionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    private VideoEngine engine;

    @Before
    public void setUp() {
        Host.setClock(Host.today(10));
        Host.setDevice();
        engine = Host.startWallpaper();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private State playerState() {
        VideoView view = Host.field(engine, "videoView");
        return shadowOf(view.mediaPlayer).getState();
    }

    @Test
    public void surfacePlaysTheDefaultClipThatVisibilityPausesAndResumes() {
        // At 10:00, before any weather arrives, the default qingtian_baitian clip is playing.
        assertEquals("qingtian_baitian.mp4", Host.lastClip());
        assertEquals(State.STARTED, playerState());

        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, playerState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, playerState());

        VideoView view = Host.field(engine, "videoView");
        // Losing the surface releases the player and leaves the view's mediaPlayer null.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertNull(view.mediaPlayer);

        VideoWeatherConditionManager manager = Host.field(engine, "weatherManager");
        // In the hour before nightfall an update queues another for just after it.
        Host.setClock(Host.today(18) + 30 * 60000);
        assertTrue(Host.idleUntil(() -> Host.logged("handleMessage:" + WeatherConditionManager.MSG_CONDITION_FAILED) == 1));
        assertEquals(1, Host.logged("updateWeatherAtTime"));
        // After destroy, a full hour of phone time passes without MSG_TIME_UPDATE being handled,
        // and the manager's handler and videoView are both null.
        engine.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(0, Host.logged("handleMessage:" + WeatherConditionManager.MSG_TIME_UPDATE));
        assertNull(Host.field(manager, "handler"));
        assertNull(Host.field(manager, "videoView"));
    }

    @Test
    public void eachConditionCodePicksItsClipByDayAndNight() {
        // The index is the condition code, 0 to 29. Only qingtian, duoyun and yu have a wanshang
        // version; the rest always use _baitian. For example, code 7 at night expects
        // duoyun_wanshang.mp4, and code 1 expects xue_baitian.mp4.
        String[] clips = ("qingtian xue leizhenyu yu xue yu yu duoyun wu leizhenyu wu wu shachenbao wu qingtian"
                + " shachenbao xue yu wu xue yu duoyun shachenbao yintian xue yu xue yu yu xue").split(" ");
        VideoWeatherConditionManager manager = Host.field(engine, "weatherManager");
        for (String time : new String[] {"baitian", "wanshang"}) {
            for (int code = 0; code <= 29; code++) {
                manager.applyCondition(code);
                String clip = clips[code].matches("qingtian|duoyun|yu") ? clips[code] + "_" + time : clips[code] + "_baitian";
                assertEquals(time + " " + code, clip + ".mp4", Host.lastClip());
            }
            // The second pass runs at 22:00, so the wanshang clips are expected.
            Host.setClock(Host.today(22));
        }
        // Every clip started was set as the video path exactly once.
        assertEquals(Host.logged("startPlay:"), Host.logged("setVideoPath:"));
        // Once the looper runs, the last clip applied is playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(State.STARTED, playerState());
    }
}
