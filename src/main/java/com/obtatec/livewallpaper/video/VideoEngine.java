/*
 * Wallpaper engine that owns one VideoView and one VideoWeatherConditionManager, and forwards
 * surface and visibility callbacks to the player. In the constructor the manager immediately hands
 * the view its default clip. Without a surface, openVideo returns early, so the player is only
 * created once onSurfaceCreated passes the holder. Becoming visible resumes the video and becoming
 * hidden pauses it.
 */
package com.obtatec.livewallpaper.video;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.obtatec.livewallpaper.util.AppLogger;

/**
 * 实时视频动态壁纸引擎
 */
public class VideoEngine extends WallpaperService.Engine {

    private VideoView videoView;

    // 天气状况管理
    private VideoWeatherConditionManager weatherManager;

    final VideoWallpaperService service;

    public VideoEngine(VideoWallpaperService service) {
        service.super();
        this.service = service;
        // 播放器初始化
        videoView = new VideoView(service.getApplicationContext());
        // 天气状况管理
        weatherManager = new VideoWeatherConditionManager(service.getApplicationContext(), this);
        weatherManager.setVideoControl(videoView);

        AppLogger.logDebugRaw("VideoWallpaperService", "VideoEngine()");
    }

    /**
     * 暂停
     */
    public void pauseVideo() {
        AppLogger.logDebugRaw("VideoWallpaperService", "VideoEngine.onPause()");
        videoView.pause();
    }

    /**
     * 恢复
     */
    public void resumeVideo() {
        AppLogger.logDebugRaw("VideoWallpaperService", "VideoEngine.onResume()");
        videoView.resume();
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        AppLogger.logDebugRaw("VideoWallpaperService", "VideoEngine.onCreate()");
    }

    @Override
    public void onDestroy() {
        AppLogger.logDebugRaw("VideoWallpaperService", "VideoEngine.onDestroy()");
        // The weather manager is released before the references are cleared. The VideoView is not
        // released here, only dereferenced.
        weatherManager.release();
        weatherManager = null;
        videoView = null;
        super.onDestroy();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        AppLogger.logDebugRaw("VideoWallpaperService", "VideoEngine.onSurfaceChanged  w " + width + " height " + height);
        super.onSurfaceChanged(holder, format, width, height);
        // Resumes playback, seeking to any stored position, when start was requested and a player
        // exists.
        videoView.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        AppLogger.logDebugRaw("VideoWallpaperService", "VideoEngine.onSurfaceCreated()");
        super.onSurfaceCreated(holder);
        // Storing the holder triggers openVideo and start, so this is where the player is normally
        // first created.
        videoView.setVideoSurface(holder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        AppLogger.logDebugRaw("VideoWallpaperService", "VideoEngine.onSurfaceDestroyed()");
        super.onSurfaceDestroyed(holder);
        // Clears the holder and releases the player together with its target state, since the
        // surface can no longer be drawn to.
        videoView.surfaceDestroyed(holder);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            resumeVideo();
        } else {
            pauseVideo();
        }
        super.onVisibilityChanged(visible);
    }
}
