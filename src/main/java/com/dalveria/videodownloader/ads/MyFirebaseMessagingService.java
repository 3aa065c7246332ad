/*
 * Turns each pushed message into background work, a visible notification, or both. A data payload
 * schedules one run of MyWorker. A notification payload builds a notification that uses its title
 * for the title, the text and the expanded text, and whose tap opens ActivityViewSplash in a fresh
 * task. The notification is posted under a fixed id, so a newer message replaces the previous one.
 */
package com.dalveria.videodownloader.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalveria.videodownloader.Activity.ActivityViewSplash;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

/**
 * Handles pushed messages: a non-empty data payload enqueues one MyWorker run, and a notification
 * payload leads to a local notification that opens the splash screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the presence of data matters here; the payload itself is not passed to the work
        // request.
        if (remoteMessage.getData().size() > 0) {
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();
            WorkManager.getInstance(getApplicationContext()).beginWith(workRequest).enqueue();
        }
        if (remoteMessage.getNotification() != null) {

            String title = remoteMessage.getNotification().getTitle();
            Intent intent = new Intent(this, ActivityViewSplash.class);
            // NEW_TASK lets a service start the activity, and CLEAR_TASK removes the task's
            // existing activities so the splash screen starts alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with an equal intent resolves to the same PendingIntent each time;
            // FLAG_IMMUTABLE stops the wrapped intent from being altered by whoever sends it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // This channel id must match the channel created below for Android O and later, where
            // a notification needs an existing channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fcm_default_channel");
            builder.setTicker(getString(R.string.app_name));
            builder.setWhen(0);
            // The notification stays in the shade after it is tapped.
            builder.setAutoCancel(false);
            builder.setContentTitle(title);
            builder.setContentText(title);
            builder.setContentIntent(pendingIntent);
            builder.setSound(defaultUri);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(title);

            builder.setStyle(style);

            // Ends up as the current wall-clock time in milliseconds, replacing the setWhen(0)
            // above.
            long time = 0L;
            try {
                String timeText = String.valueOf(System.currentTimeMillis());
                time = new Date(Long.parseLong(timeText)).getTime();
            } catch (Exception e) {
                // the notification time stays 0
            }
            builder.setWhen(time);

            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Channels exist from Android O; creating a channel with an id that already exists
            // does not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("fcm_default_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    notificationManager.createNotificationChannel(channel);
            }
            // The fixed id 0 makes each new notification replace the one before it.
            notificationManager.notify(0, builder.build());

        }
    }
    // Static, so that WorkManager can create it from its class name.
    public static class MyWorker extends Worker {

        /**
         * WorkManager's default factory creates workers through this two-argument constructor.
         */
        public MyWorker(Context context, WorkerParameters workerParameters) {
            super(context, workerParameters);
        }

        @Override
        public ListenableWorker.Result doWork() {

            // Reports success at once, so WorkManager marks the run finished and does not retry
            // it.
            return ListenableWorker.Result.success();
        }

    }
}
