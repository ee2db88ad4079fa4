/*
 * Marks playback finished by setting both the current and the target state of the shared VideoView
 * to completed when the MediaPlayer reports completion.
 */
package com.obtatec.livewallpaper.video;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoView videoView;

    CompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    // 播放完毕时 设置 两种状态为播放完毕
    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.currentState = VideoView.STATE_COMPLETED;
        videoView.targetState = VideoView.STATE_COMPLETED;
    }
};
