/*
 * Wallpaper service that only creates a new VideoEngine, passing itself so the engine can reach
 * the application context.
 */
package com.obtatec.livewallpaper.video;

import android.service.wallpaper.WallpaperService;

import com.obtatec.livewallpaper.util.AppLogger;

/**
 *
 * 实时视频动态壁纸
 *
 */
public class VideoWallpaperService extends WallpaperService {

    private static final String TAG = "VideoWallpaperService";

    @Override
    public Engine onCreateEngine() {
        AppLogger.logDebugRaw(TAG, "onCreateEngine()");
        return new VideoEngine(this);
    }

}
