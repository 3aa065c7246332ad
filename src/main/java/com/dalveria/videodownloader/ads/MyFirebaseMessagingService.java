package com.dalveria.videodownloader.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalveria.videodownloader.Activity.ActivityViewSplash;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import f.g0.b0.a0;
import f.g0.o;
import f.g0.r;
import f.j.b.p;
import f.j.b.q;
import f.j.b.u;

import h.j.d.e0.o0;

import java.util.Date;

/**
 * Handles pushed messages: a non-empty c() enqueues one MyWorker run, and a non-null h() leads to
 * a local notification that opens the splash screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void g(String str) {
    }

    @Override
    public void e(o0 remoteMessage) {
        if (remoteMessage.c().size() > 0) {
            r _work = new r.a(MyWorker.class).a();
            a0.c(getApplicationContext()).a(_work).a();
        }
        if (remoteMessage.h() != null) {

            String str = remoteMessage.h().a;
            Intent intent = new Intent(this, ActivityViewSplash.class);
            // Tapping starts the splash screen in a fresh task and clears the existing activities.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_IMMUTABLE, so every notification carries the same
            // PendingIntent.
            PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            q _builnot = new q(this, "fcm_default_channel");
            _builnot.i(getString(R.string.app_name));
            _builnot.v.when = 0;
            _builnot.c(false);
            _builnot.e(str);
            _builnot.d(str);
            _builnot.g = activity;
            _builnot.g(defaultUri);
            p _style = new p();
            _style.d(str);

            _builnot.h(_style);

            // If reading the time throws, the notification time stays 0.
            long _tt = 0L;
            try {
                String _str_time = String.valueOf(System.currentTimeMillis());
                _tt = new Date(Long.parseLong(_str_time)).getTime();
            } catch (Exception _eee) {
                // the notification time stays 0
            }
            _builnot.v.when = _tt;

            _builnot.v.icon = R.mipmap.ic_launcher;
            _builnot.j = 0;
            u _notCs = new u(this);
            // Channels exist only from API 26, and this id must match the "fcm_default_channel"
            // given to the builder above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel _notcha = new NotificationChannel("fcm_default_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    _notCs.b.createNotificationChannel(_notcha);
            }
            _notCs.b(0, _builnot.a());

        }
    }
    public class MyWorker extends Worker {

        public MyWorker(Context context, WorkerParameters workerParameters) {
            super(context, workerParameters);
        }

        /**
         * Performs no work.
         */
        @Override
        public o.a doWork() {

            return new o.a.c();
        }

    }
}
