/*
 * Runs on the receiver's background handler. It opens the downloaded file for its stored id
 * through the receiver, and only after that calls finish on the pending broadcast result, which
 * ends the asynchronous broadcast begun with goAsync.
 */
package com.obtatec.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;

class DownloadCompleteTask implements Runnable {

    final AmiWeatherDownloadReceiver receiver;
    final Context context;
    final long downloadId;
    final BroadcastReceiver.PendingResult pendingResult;

    DownloadCompleteTask(AmiWeatherDownloadReceiver receiver, Context context, long downloadId, BroadcastReceiver.PendingResult pendingResult) {
        this.receiver = receiver;
        this.context = context;
        this.downloadId = downloadId;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        receiver.openDownloadedFile(context, downloadId);
        pendingResult.finish();
    }
}
