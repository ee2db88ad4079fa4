/*
 * Drives one MediaPlayer that plays an asset file descriptor on the wallpaper surface, keeping a
 * current state and a separately requested target state. openVideo does nothing until both a
 * descriptor and a surface are set. Preparation is asynchronous, so start and seekTo act on the
 * player only once it is past preparing. Before that they just record the target state or seek
 * position for PreparedListener to apply. The listener classes and the start runnable read and
 * write the package-private fields directly.
 */
package com.obtatec.livewallpaper.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.obtatec.livewallpaper.util.AppLogger;

import java.io.IOException;

/**
 *
 * 视频播放控制
 *
 */
public class VideoView {

    // 空闲
    static final int STATE_IDLE = 0;

    // 准备中
    static final int STATE_PREPARING = 1;

    // 已准备完毕
    static final int STATE_PREPARED = 2;

    // 播放中
    static final int STATE_PLAYING = 3;

    // 已暂停
    static final int STATE_PAUSED = 4;

    // 播放完毕
    static final int STATE_COMPLETED = 5;

    // 错误
    static final int STATE_ERROR = -1;

    String tag = "VideoView";

    // 当前状态
    int currentState = STATE_IDLE;

    // 目标状态
    int targetState = STATE_IDLE;

    private SurfaceHolder surfaceHolder = null;

    /**
     * Null until openVideo creates it, and null again after release or stopPlayback.
     */
    MediaPlayer mediaPlayer = null;

    private AssetFileDescriptor fileDescriptor;

    MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    /**seek跳转的目标位置**/
    int seekPosition;

    // 延时开始播放
    private Handler handler;

    private Runnable startRunnable;

    public VideoView(Context context) {
        init();
        handler = new Handler();
        startRunnable = new StartPlayRunnable(this);
    }

    /**
     * 释放资源
     *
     * @param cleartargetstate true 时 清除状态
     */
    void release(boolean cleartargetstate) {
        AppLogger.logDebug(tag, "release");
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            currentState = STATE_IDLE;
            // Passing false keeps the target state, so a later prepare would still start playback
            // if it had been requested.
            if (cleartargetstate) {
                targetState = STATE_IDLE;
            }
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer = null;
        }
        // After this block the handler is null, so resume's delayed-start branch is skipped from
        // then on.
        if (handler != null) {
            handler.removeCallbacks(startRunnable);
            handler = null;
            startRunnable = null;
        }
    }

    private void init() {
        AppLogger.logDebug(tag, "init");
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * 打开视频
     */
    final void openVideo() {
        AppLogger.logDebug(tag, "openVideo:" + fileDescriptor + "-" + surfaceHolder);
        // Without a descriptor or a surface there is nothing to open; the call is repeated later
        // from setVideoPath, setVideoSurface, resume or StartPlayRunnable.
        if (fileDescriptor == null || surfaceHolder == null) {
            return;
        }

        // An existing player is reused: it is stopped and reset to idle but keeps its listeners
        // and surface, which are only set when a new player is made.
        if (mediaPlayer != null) {
            // 如果 MediaPlayer 存在 重置 并且 恢复到初始状态
            mediaPlayer.stop();
            mediaPlayer.reset();
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        } else {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            // 在 mediaplayer初始化的时候将 surface设置上
            mediaPlayer.setSurface(surfaceHolder.getSurface());
        }
        // 设置 mediaPlayer 的文件路径
        try {
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.setLooping(true);

            // 异步准备 通过 preparedListener 对播放进行控制播放
            mediaPlayer.prepareAsync();

            // 设置当前状态为 准备中
            currentState = STATE_PREPARING;
        } catch (IOException ex) {
            AppLogger.logDebug(tag, "Unable to open content: " + fileDescriptor + ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // The error listener releases the player, so after a bad descriptor mediaPlayer is
            // null and both states end up idle, because release overwrites the error state just
            // set.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            AppLogger.logDebug(tag, "Unable to open content: " + fileDescriptor + ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean isInPlaybackState() {
        // Only prepared, playing, paused and completed count, since MediaPlayer rejects start,
        // pause and seek before preparation ends.
        boolean ret = (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING);
        AppLogger.logDebug(tag, "isInPlaybackState:" + ret);
        return ret;
    }

    /**
     * 停止播放并且释放资源
     */
    public void stopPlayback() {
        AppLogger.logDebug(tag, "stopPlayback");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    // 播放跳转
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // A seek applied to the player clears the stored position, so PreparedListener and
            // surfaceChanged do not repeat it.
            seekPosition = 0;
        } else {
            // 未处于可播放状态时保存跳转位置，准备完毕后再跳转
            seekPosition = msec;
        }
    }

    /**
     *  设置要播放的视频文件
     *
     * @param fd
     */
    public void setVideoPath(AssetFileDescriptor fd) {
        AppLogger.logDebug(tag, "setVideoPath:" + fd);
        fileDescriptor = fd;
        seekPosition = 0;
        // 目标状态为播放或准备中时重新打开视频，否则释放资源
        if (targetState == STATE_PLAYING || targetState == STATE_PREPARING) {
            openVideo();
        } else {
            release(true);
        }
    }

    public void setVideoSurface(SurfaceHolder holder) {
        surfaceHolder = holder;
        openVideo();
        // Here start only records the playing target, because the fresh player is still preparing;
        // PreparedListener starts it.
        start();
    }

    /**
     * Surface 尺寸变化时调用
     */
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        boolean isValidState = (targetState == STATE_PLAYING);
        // 目标状态为播放时，跳转到保存的位置并继续播放
        if (mediaPlayer != null && isValidState) {
            if (seekPosition != 0) {
                seekTo(seekPosition);
            }
            start();
        }
    }

    //播放
    public void start() {
        AppLogger.logDebug(tag, "play-mMediaPlayer.start");
        // Before preparation ends only the target is set; PreparedListener calls start again once
        // the player is ready.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            // 将当前状态设置为 STATE_PLAYING
            currentState = STATE_PLAYING;
        }
        // 将 目标状态设置为STATE_PLAYING
        targetState = STATE_PLAYING;
    }

    //SurfaceView销毁时调用
    public void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        surfaceHolder = null;
        release(true);
    }

    //暂停播放
    public void pause() {
        if (isInPlaybackState()) {
            // A prepared player that was never started is not playing, so its current state stays
            // prepared while the target still becomes paused.
            if (mediaPlayer.isPlaying()) {
                AppLogger.logDebug(tag, "play-mMediaPlayer.pause");
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    //重置暂停-播放
    public void resume() {
        AppLogger.logDebug(tag, "resume:" + currentState + "-" + mediaPlayer);
        // No player, for example after surfaceDestroyed: open a new one if a descriptor and
        // surface exist, and request playback.
        if (mediaPlayer == null) {
            // 需要 openVideo
            openVideo();
            start();
        } else if (currentState == STATE_ERROR) {
            openVideo();
            start();
        } else if (currentState == STATE_PREPARED || currentState == STATE_PAUSED || currentState == STATE_PREPARING) {
            start();
        } else {
            // Remaining states, such as playing or completed, retry through a 2 ms delayed start
            // that replaces any pending one.
            if (handler != null && startRunnable != null) {
                handler.removeCallbacks(startRunnable);
                handler.postDelayed(startRunnable, 2);
            }
        }
    }
}
