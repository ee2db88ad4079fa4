/*
 * Handles MediaPlayer errors by logging the two codes, putting the VideoView into the error state
 * and then releasing its player.
 */
package com.obtatec.livewallpaper.video;

import android.media.MediaPlayer;

import com.obtatec.livewallpaper.util.AppLogger;

// ErrorListener,播放失败时回调 重置状态
class ErrorListener implements MediaPlayer.OnErrorListener {

    final VideoView videoView;

    ErrorListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppLogger.logDebug(videoView.tag, "Error: " + what + "," + extra);
        videoView.currentState = VideoView.STATE_ERROR;
        videoView.targetState = VideoView.STATE_ERROR;
        // 重置
        videoView.release(true);
        // Returning true tells MediaPlayer the error was handled, so it does not also call the
        // completion listener.
        return true;
    }
}
