/*
 * Deferred start posted by VideoView.resume. It reopens the video first if the view is in the
 * error state, then requests playback.
 */
package com.obtatec.livewallpaper.video;

import com.obtatec.livewallpaper.util.AppLogger;

class StartPlayRunnable implements Runnable {

    final VideoView videoView;

    StartPlayRunnable(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        AppLogger.logDebug(videoView.tag, "startMediaPlayerRunnable:" + videoView.currentState + "-" + videoView.mediaPlayer);
        if (videoView.currentState == VideoView.STATE_ERROR) {
            // 出错的情况 需要 重新 openVideo
            videoView.openVideo();
        }
        videoView.start();
    }

}
