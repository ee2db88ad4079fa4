/*
 * Handles DownloadManager broadcasts, acting only on the download id that WallpaperInstaller
 * saved. On a completion broadcast it reads that download's row and, if the status is successful,
 * passes the local file name to WallpaperInstaller.installApk on the calling thread. On a
 * notification click with no ids it opens the system downloads list. Otherwise it calls goAsync
 * and posts a DownloadCompleteTask to a shared background handler. That task opens the first
 * clicked file with a view intent and then finishes the pending result.
 */
package com.obtatec.livewallpaper;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.obtatec.livewallpaper.util.AppLogger;
import com.obtatec.livewallpaper.util.WallpaperInstaller;

public class AmiWeatherDownloadReceiver extends BroadcastReceiver {
    private static final String logTag = "AmiWeatherDownloadReceiver";

    /**
     * Shared by all instances of the receiver. The static block starts its looper thread once,
     * when the class loads, so posted tasks run one after another off the main thread.
     */
    private static Handler workHandler;

    static {
        HandlerThread thread = new HandlerThread("Open browser download async");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    private long getSavedDownloadId(Context context){
        return WallpaperInstaller.getDownloadId(context);
    }

    /**
     * Package-private so that DownloadCompleteTask can call it from the background thread. It
     * falls back to the downloads page when the id has no file URI, or when no activity can view
     * the reported MIME type.
     */
    void openDownloadedFile(Context context, long id) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = dm.getUriForDownloadedFile(id);
        if (downloadUri == null) {
            openDownloadsPage(context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(downloadUri, dm.getMimeTypeForDownloadedFile(id));
        // NEW_TASK is required because the context here is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            openDownloadsPage(context);
        }
    }

    private void onNotificationClicked(final Context context, Intent intent) {
        final long[] ids
                = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);

        AppLogger.logDebug(logTag, "clickNotification,ids:" + ids);
        if (ids == null || ids.length == 0) {
            openDownloadsPage(context);
        } else {
            // Only the first clicked id is opened, and any further ids are ignored.
            final long id = ids[0];
            // goAsync keeps the broadcast alive after onReceive returns, and finish must be called
            // on it later, as DownloadCompleteTask.run does.
            final BroadcastReceiver.PendingResult pendingResult = goAsync();
            workHandler.post(new DownloadCompleteTask(this, context, id, pendingResult));
        }
    }

    private void openDownloadsPage(Context context) {
        Intent pageView = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        pageView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(pageView);
    }

    private void onDownloadComplete(Context context, Intent intent) {
        // A missing extra yields -1, which is then compared with the saved id like any other
        // value.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        
        long sid = getSavedDownloadId(context);
        
        // Completions of any download other than the saved one return without querying or
        // installing.
        if(id != sid){
            return;
        }

        Cursor cursor = null;
        try {
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            cursor = dManager.query(new DownloadManager.Query().setFilterById(id));
            // moveToFirst is false when no row matches the id, so nothing is installed.
            if (cursor != null && cursor.moveToFirst()) {
                final String localFilename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                final boolean isDownloadSuccessful = DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Failed, paused or pending downloads fall through and nothing is installed.
                if (isDownloadSuccessful) {
                    WallpaperInstaller.installApk(context,localFilename);
                }
            }
        } finally {
            // The finally block closes the cursor even when a column read or installApk throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.logDebug(logTag, "onReceive,action:" + action);
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            onDownloadComplete(context, intent);
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotificationClicked(context, intent);
        }
    }
}
