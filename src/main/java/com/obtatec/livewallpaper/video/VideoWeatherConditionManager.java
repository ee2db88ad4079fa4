/*
 * Maps weather condition codes given to applyCondition onto eleven video types and plays the
 * matching asset clip through the VideoView it is handed. applyCondition picks the type, using
 * isDayNow to choose day or night clips for rain, cloud and clear weather. changeView turns the
 * type into an asset file name and switches only when the type differs from the one last played.
 * playVideo does nothing until setVideoControl supplies a view.
 */
package com.obtatec.livewallpaper.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.service.wallpaper.WallpaperService;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.weather.WeatherConditionManager;

import java.io.IOException;

/**
 *
 * 视频天气天气状况管理
 *
 */
public class VideoWeatherConditionManager extends WeatherConditionManager {

    private static final String TAG = "VideoWeatherConditionManager";

    // 播放控制器
    private VideoView videoView;

    // 当前天气类型
    private int currentWeatherType = -1;

    public VideoWeatherConditionManager(Context context, WallpaperService.Engine engine) {
        super(context, engine);
        AppLogger.logDebugRaw(TAG, "VideoWeatherConditionManager");
        // The first periodic update goes to the inherited handler 100 ms after construction.
        handler.sendEmptyMessageDelayed(MSG_PERIODIC_UPDATE, 100);
    }

    private void playVideo(String fileName) {
        if (videoView != null) {
            AppLogger.logDebug(TAG, "startPlay:" + fileName);
            AssetFileDescriptor descriptor;
            try {
                // openFd requires an uncompressed asset. On IOException the error is only printed
                // and the view keeps its previous descriptor.
                descriptor = context.getAssets().openFd(fileName);
                // setVideoPath reopens only when the target is playing or preparing; start then
                // sets playing as the target either way.
                videoView.setVideoPath(descriptor);
                videoView.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在更改天气条件时调用此方法
     */
    @Override
    protected void applyCondition(int condition) {
        int weatherType;
        // Example: condition 5 at night gives type 5 (night rain); condition 7 by day gives type
        // 0. Unlisted codes, like 14, fall back to clear weather.
        switch (condition) {
            case 1:
            case 4:
            case 16:
            case 19:
            case 24:
            case 26:
            case 29:
                // 雪
                weatherType = 8;
                break;
            case 2:
            case 9:
                // 雷阵雨
                weatherType = 6;
                break;
            case 3:
            case 5:
            case 6:
            case 17:
            case 20:
            case 25:
            case 27:
            case 28:
                // 雨
                weatherType = (isDayNow()) ? 4 : 5;
                break;
            case 7:
            case 21:
                // 多云
                weatherType = (isDayNow()) ? 0 : 1;
                break;
            case 8:
            case 10:
            case 11:
            case 13:
            case 18:
                // 雾
                weatherType = 9;
                break;
            case 12:
            case 15:
            case 22:
                // 沙尘暴
                weatherType = 10;
                break;
            case 23:
                // 阴天
                weatherType = 7;
                break;
            case 14:
            default:
                // 晴天
                weatherType = (isDayNow()) ? 2 : 3;
                break;
        }

        // changeView ignores a resulting type equal to the current one, so repeated updates do not
        // restart the clip.
        changeView(weatherType);
    }

    /**
     * 重置播放控制
     *
     * @param videoView VideoView
     */
    public void setVideoControl(VideoView videoView) {
        AppLogger.logDebug(TAG, "setVideoControl");
        // The default clip is loaded without updating currentWeatherType, so a first
        // applyCondition that yields type 2 reloads the same file.
        this.videoView = videoView;
        // 默认播放白天晴天
        playVideo("qingtian_baitian.mp4");
    }

    /**
     * 切换天气
     *
     * @param type 天气视频类型
     */
    public void changeView(int type) {
        AppLogger.logDebugRaw(TAG, " changeView " + currentWeatherType + "-new:" + type);
        // Equal types return without touching the player; currentWeatherType starts at -1, so the
        // first call always loads a clip.
        if (currentWeatherType != type) {
            String fileName;
            // Each case records the type it plays. An unknown value such as 99 plays day clear and
            // records 2, so calling again with 99 reloads the clip because 2 differs from 99.
            switch (type) {
                // 白天多云
                case 0:
                    fileName = "duoyun_baitian.mp4";
                    currentWeatherType = 0;
                    break;
                // 晚上多云
                case 1:
                    fileName = "duoyun_wanshang.mp4";
                    currentWeatherType = 1;
                    break;
                // 白天晴天
                case 2:
                    fileName = "qingtian_baitian.mp4";
                    currentWeatherType = 2;
                    break;
                // 晚上晴天
                case 3:
                    fileName = "qingtian_wanshang.mp4";
                    currentWeatherType = 3;
                    break;
                // 白天雨
                case 4:
                    fileName = "yu_baitian.mp4";
                    currentWeatherType = 4;
                    break;
                // 晚上雨
                case 5:
                    fileName = "yu_wanshang.mp4";
                    currentWeatherType = 5;
                    break;
                // 白天雷阵雨
                case 6:
                    fileName = "leizhenyu_baitian.mp4";
                    currentWeatherType = 6;
                    break;
                // 阴天
                case 7:
                    fileName = "yintian_baitian.mp4";
                    currentWeatherType = 7;
                    break;
                // 雪
                case 8:
                    fileName = "xue_baitian.mp4";
                    currentWeatherType = 8;
                    break;
                // 雾
                case 9:
                    fileName = "wu_baitian.mp4";
                    currentWeatherType = 9;
                    break;
                // 沙尘暴
                case 10:
                    fileName = "shachenbao_baitian.mp4";
                    currentWeatherType = 10;
                    break;
                // 默认白天晴天
                default:
                    fileName = "qingtian_baitian.mp4";
                    currentWeatherType = 2;
                    break;
            }
            AppLogger.logDebug(TAG, "changeVideo:" + fileName);
            // currentWeatherType is already updated even if playVideo then does nothing because
            // the view was cleared.
            playVideo(fileName);
        }
    }

    @Override
    public void release() {
        super.release();
        // After this, playVideo does nothing, so later condition changes no longer reach the
        // player.
        videoView = null;
    }
}
