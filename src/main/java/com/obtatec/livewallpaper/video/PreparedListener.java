/*
 * Runs when asynchronous preparation finishes. It marks the VideoView prepared, applies any seek
 * position stored while the player was not ready, and starts playback only if start was already
 * requested.
 */
package com.obtatec.livewallpaper.video;

import android.media.MediaPlayer;

import com.obtatec.livewallpaper.util.AppLogger;

// PreparedListener,在资源准备完毕的时候会回调到onPrepared方法中
class PreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoView videoView;

    PreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    // 在资源准备完毕时让 视频开始播放
    @Override
    public void onPrepared(MediaPlayer mp) {
        AppLogger.logDebug(videoView.tag, "play-mPreparedListener-onPrepared");
        videoView.currentState = VideoView.STATE_PREPARED;
        // 准备完毕后跳转到之前保存的播放位置
        int seekToPosition = videoView.seekPosition;
        if (seekToPosition != 0) {
            // The state is now prepared, so seekTo reaches the player directly and resets the
            // stored position to 0.
            videoView.seekTo(seekToPosition);
        }
        // 如果当前的目标状态是正在播放,则让视频开始播放
        if (videoView.targetState == VideoView.STATE_PLAYING) {
            videoView.start();
        }
    }
}
