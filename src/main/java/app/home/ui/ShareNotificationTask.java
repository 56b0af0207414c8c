/*
 * Posts a notification that opens a downloaded audio file. It takes a FileDownloadTask, the file's
 * Uri and a ready builder. When run, it builds a view intent for the Uri, sets it as the
 * notification's content intent and posts the notification through the task's notification
 * manager. It needs the task's fragment to still have an activity, and throws otherwise.
 */
package app.home.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ShareCompat;

import com.zaltenia.muzikkeyfi.ui.home.HomeFragment.FileDownloadTask;

import kotlin.jvm.internal.Intrinsics;

public final class ShareNotificationTask implements Runnable {
    public final  FileDownloadTask downloadTask;
    public final  Uri uri;
    /**
     * Filled in by the caller; this class adds only the content intent before building.
     */
    public final NotificationCompat.Builder builder;

    @Override
    public void run() {
        Activity activity = this.downloadTask.homeFragment.getActivity();
        if (activity != null) {
            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity);
            intentBuilder.setStream(this.uri);
            Intrinsics.checkNotNullExpressionValue(intentBuilder, "ShareCompat.IntentBuilde\u2026         .setStream(path)");
            // The read grant on the uri lets the opening app read the downloaded file.
            Intent viewIntent = intentBuilder.getIntent().setAction(Intent.ACTION_VIEW).setDataAndType(this.uri, "audio/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intrinsics.checkNotNullExpressionValue(viewIntent, "ShareCompat.IntentBuilde\u2026RANT_READ_URI_PERMISSION)");
            TaskStackBuilder.create(this.downloadTask.homeFragment.getActivity()).addNextIntentWithParentStack(viewIntent);
            // FLAG_UPDATE_CURRENT makes a repeated notification replace the earlier intent's
            // extras.
            builder.setContentIntent(PendingIntent.getActivity(this.downloadTask.homeFragment.getActivity(), 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is deleted and recreated on every run so its high importance is
                // always reapplied.
                downloadTask.notificationManager.deleteNotificationChannel("Genel");
                downloadTask.notificationManager.createNotificationChannel(new NotificationChannel("Genel", "Genel", NotificationManager.IMPORTANCE_HIGH));
            }
            // The fixed id 1231 makes each new notification replace the one before it rather than
            // stack.
            downloadTask.notificationManager.notify(1231, builder.build());
            return;
        }
        // Reached only when the fragment had no activity at the start of run.
        Intrinsics.throwNpe();
        throw null;
    }

    public ShareNotificationTask(FileDownloadTask fileDownloadTask, Uri uri, NotificationCompat.Builder notificationBuilder) {
        downloadTask=fileDownloadTask;
        this.uri=uri;
        this.builder=notificationBuilder;

    }
}
