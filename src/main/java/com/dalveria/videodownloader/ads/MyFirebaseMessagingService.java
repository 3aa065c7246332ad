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
    public void onNewToken(String str) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            OneTimeWorkRequest _work = new OneTimeWorkRequest.Builder(MyWorker.class).build();
            WorkManager.getInstance(getApplicationContext()).beginWith(_work).enqueue();
        }
        if (remoteMessage.getNotification() != null) {

            String str = remoteMessage.getNotification().getTitle();
            Intent intent = new Intent(this, ActivityViewSplash.class);
            // Tapping starts the splash screen in a fresh task and clears the existing activities.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_IMMUTABLE, so every notification carries the same
            // PendingIntent.
            PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder _builnot = new NotificationCompat.Builder(this, "fcm_default_channel");
            _builnot.setTicker(getString(R.string.app_name));
            _builnot.setWhen(0);
            _builnot.setAutoCancel(false);
            _builnot.setContentTitle(str);
            _builnot.setContentText(str);
            _builnot.setContentIntent(activity);
            _builnot.setSound(defaultUri);
            NotificationCompat.BigTextStyle _style = new NotificationCompat.BigTextStyle();
            _style.bigText(str);

            _builnot.setStyle(_style);

            // If reading the time throws, the notification time stays 0.
            long _tt = 0L;
            try {
                String _str_time = String.valueOf(System.currentTimeMillis());
                _tt = new Date(Long.parseLong(_str_time)).getTime();
            } catch (Exception _eee) {
                // the notification time stays 0
            }
            _builnot.setWhen(_tt);

            _builnot.setSmallIcon(R.mipmap.ic_launcher);
            _builnot.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            NotificationManagerCompat _notCs = NotificationManagerCompat.from(this);
            // Channels exist only from API 26, and this id must match the "fcm_default_channel"
            // given to the builder above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel _notcha = new NotificationChannel("fcm_default_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    _notCs.createNotificationChannel(_notcha);
            }
            _notCs.notify(0, _builnot.build());

        }
    }
    // Static, so that WorkManager can create it from its class name.
    public static class MyWorker extends Worker {

        public MyWorker(Context context, WorkerParameters workerParameters) {
            super(context, workerParameters);
        }

        /**
         * Performs no work.
         */
        @Override
        public ListenableWorker.Result doWork() {

            return ListenableWorker.Result.success();
        }

    }
}
