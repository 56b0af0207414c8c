package app.home.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ShareCompat;

import com.zaltenia.muzikkeyfi.ui.home.HomeFragment.FileDownloadTask;

import kotlin.jvm.internal.Intrinsics;

public final class ShareNotificationTask implements Runnable {
    public final  FileDownloadTask host;
    public final  Uri uri;
    public final NotificationCompat.Builder builder;

    @Override
    public void run() {
        // The fragment must still be attached; a detached fragment has no activity and this
        // throws.
        Activity activity = this.host.homeFragment.getActivity();
        if (activity != null) {
            ComponentName componentName = activity.getComponentName();
            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity);
            intentBuilder.setStream(this.uri);
            Intrinsics.checkNotNullExpressionValue(intentBuilder, "ShareCompat.IntentBuilde\u2026         .setStream(path)");
            // Flag 1 grants read permission on the uri, so the opening app can read the downloaded
            // file.
            Intent addFlags = intentBuilder.getIntent().setAction("android.intent.action.VIEW").setDataAndType(this.uri, "audio/*").addFlags(1);
            Intrinsics.checkNotNullExpressionValue(addFlags, "ShareCompat.IntentBuilde\u2026RANT_READ_URI_PERMISSION)");
            TaskStackBuilder.create(this.host.homeFragment.getActivity()).addNextIntentWithParentStack(addFlags);
            // 134217728 is FLAG_UPDATE_CURRENT, so a repeated notification replaces the earlier
            // intent's extras.
            builder.setContentIntent(PendingIntent.getActivity(this.host.homeFragment.getActivity(), 0, addFlags, 134217728));
            if (Build.VERSION.SDK_INT >= 26) {
                // The channel is deleted and recreated on every run so its importance of 4, high,
                // is always reapplied.
                host.notificationManager.deleteNotificationChannel("Genel");
                host.notificationManager.createNotificationChannel(new NotificationChannel("Genel", "Genel", 4));
            }
            // A fixed id means each new download notification replaces the previous one.
            host.notificationManager.notify(1231, builder.build());
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public ShareNotificationTask(FileDownloadTask fileDownloadTask, Uri uri, NotificationCompat.Builder notificationBuilder) {
        host=fileDownloadTask;
        this.uri=uri;
        this.builder=notificationBuilder;

    }
}
