package com.dalveria.videodownloader.Service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.browservideo.smartbrowser.videodownloader.R;

import f.j.b.q;

import app.browser.util.NetworkUtils;
import app.webview.media.common.AppConstants;
import app.webview.media.helper.MediaScanListener;
import app.webview.media.helper.DatabaseHelper;
import app.webview.media.helper.AppSettings;
import h.l.a.l_2;
import h.l.a.m0.i_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class DownloadService extends Service {
    public Context context;
    public DatabaseHelper databaseHelper;
    public l_2 downloadListener;
    public NotificationManager notificationManager;
    public AppSettings appSettings;
    public NotificationManager notifier;
    public q ongoingNotificationBuilder;
    public final IBinder binder = new LocalBinder();
    public q progressNotificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public static void showCompleteNotification(DownloadService myDownloadService, int i, String str) {
        if (myDownloadService.notificationManager == null) {
            myDownloadService.notificationManager = (NotificationManager) myDownloadService.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (myDownloadService.progressNotificationBuilder == null) {
            Intent intent2 = new Intent(myDownloadService.getApplicationContext(), ActivityViewMainMenu.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            q qVar = new q(myDownloadService, "com.allinonevideodownloader");
            qVar.v.icon = R.drawable.ic_noti;
            qVar.j = 1;
            qVar.g = PendingIntent.getActivity(myDownloadService.getApplicationContext(), 0, intent2, PendingIntent.FLAG_IMMUTABLE);
            qVar.c(false);
            qVar.r = myDownloadService.getResources().getColor(R.color.appColor);
            myDownloadService.progressNotificationBuilder = qVar;
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel("com.allinonevideodownloader", "HD Video Downloader", 4);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                myDownloadService.progressNotificationBuilder.t = "com.allinonevideodownloader";
                myDownloadService.notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        myDownloadService.progressNotificationBuilder = myDownloadService.progressNotificationBuilder;
        if (myDownloadService.notificationManager == null) {
            myDownloadService.notificationManager = (NotificationManager) myDownloadService.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        int lastIndexOf = str.lastIndexOf('/') + 1;
        String substring = str.substring(lastIndexOf).trim();
        try {
            Bitmap createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(str, 3);
            if (createVideoThumbnail != null) {
                myDownloadService.progressNotificationBuilder.f(createVideoThumbnail);
            }
            myDownloadService.progressNotificationBuilder.e(URLDecoder.decode(substring, "UTF-8"));
            myDownloadService.progressNotificationBuilder.d(myDownloadService.context.getString(R.string.downloadcomp));
            q qVar2 = myDownloadService.progressNotificationBuilder;
            qVar2.v.icon = R.drawable.ic_baseline_download_for_offline_24;
            qVar2.c(true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        myDownloadService.notificationManager.notify(i, myDownloadService.progressNotificationBuilder.a());
    }

    public void addDownload(String str, String str2, String str3, String str4) {
        Download_Modal download_Modal;
        initService();
        if (!new File(str4).exists()) {
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........str3................ " + str3);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........str2................ " + str2);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........str................ " + str);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........str4................ " + str4);
            download_Modal = new Download_Modal(0, str3, str2, str, 0, 0.0d, 0.0d, 0, 0, 0, 0, str4, String.valueOf(System.currentTimeMillis()));
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.nointernet));
                return;
            } else if (!NetworkUtils.isMobileConnection(this.context) || this.appSettings.getSettings().isMobile()) {
                Log.e("rrrrrrrrrrrrrrrrrr", "addDownloadData:.........startDownload................ ");
                Toast.makeText(this.context, "Download Start...!", 0).show();
                startDownload(download_Modal, false);
                PreferenceManager.getDefaultSharedPreferences(this.context);
                Log.e("rrrrrrrrrrrrrrrrrr", "random...........   " + new Random().nextInt(2));
                return;
            } else {
                ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.disabled_mobile));
                return;
            }
        }
        ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.file_exits));
    }

    public final q getOngoingNotificationBuilder() {
        if (this.notifier == null) {
            this.notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (this.ongoingNotificationBuilder == null) {
            Intent intent = new Intent(getApplicationContext(), ActivityViewMainMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            q qVar = new q(this, "com.allinonevideodownloader");
            qVar.v.icon = R.drawable.ic_noti;
            qVar.j = -1;
            qVar.g = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            qVar.c(false);
            qVar.r = getResources().getColor(R.color.colorAccent);
            this.ongoingNotificationBuilder = qVar;
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel("com.allinonevideodownloader", "HD Video Downloader", 2);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                this.ongoingNotificationBuilder.t = "com.allinonevideodownloader";
                this.notifier.createNotificationChannel(notificationChannel);
            }
        }
        return this.ongoingNotificationBuilder;
    }

    public final void initService() {
        i_2.c_3 = i_2.d(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_DOWNLOADS + "/" + this.context.getResources().getString(R.string.app_name))
                + this.context.getResources().getString(R.string.video);
        Log.e("TAG", "initService: null");
        int constantValue = AppConstants.value;
    }

    public void pauseDownload(Download_Modal download_Modal, boolean z) {
        try {
            this.databaseHelper.saveDownload(Integer.parseInt(String.valueOf(download_Modal.getDownloadId())), download_Modal, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Object unused = h.l.a.q.c;
                    ((h.l.a.q.a) null).a.e(Integer.parseInt(String.valueOf(download_Modal.getDownloadId())));
                }
            }, 500);
            if (this.appSettings.getSettings().isDownloadingNotification()) {
                updateNotification(new File(download_Modal.getLocalFilePath()).getName(), download_Modal.getDownloadId(), download_Modal.getCurrentSize(), download_Modal.getTotalSize(), download_Modal.getIsInPause());
            }
            if (this.databaseHelper.getActiveDownloadCount() == 0) {
                stopForeground(true);
            } else if (this.appSettings.getSettings().isRetryDownload()) {
                restoreDownloads();
            }
            if (z) {
                ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.sdownload_paused));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeDownload(Download_Modal download_Modal) {
        this.ongoingNotificationBuilder = getOngoingNotificationBuilder();
        try {
            if (this.databaseHelper.getActiveDownloadCount() < this.appSettings.getSettings().getMaximumDownload()) {
                download_Modal.setIsInPause(0);
                download_Modal.setLastModification(String.valueOf(System.currentTimeMillis()));
                download_Modal.setProgress((int) ((download_Modal.getCurrentSize() / download_Modal.getTotalSize()) * 100.0d));
                if (!NetworkUtils.isNetworkAvailable(this.context)) {
                    ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.nointernet));
                    return;
                } else if (!NetworkUtils.isMobileConnection(this.context)) {
                    this.databaseHelper.saveDownload(download_Modal.getDownloadId(), download_Modal, true);
                    Object unused = h.l.a.q.c;
                    h.l.a.q downloader = ((h.l.a.q.a) null).a;
                    String url = download_Modal.getUrl();
                    Objects.requireNonNull(downloader);
                    h.l.a.c task = new h.l.a.c(url);
                    task.t(download_Modal.getLocalFilePath(), false);
                    task.j = 600;
                    task.s(1000);
                    task.i = 2000;
                    task.h_3 = this.downloadListener;
                    task.u();
                    if (this.appSettings.getSettings().isDownloadingNotification()) {
                        updateNotification(new File(download_Modal.getLocalFilePath()).getName(), download_Modal.getDownloadId(), download_Modal.getCurrentSize(), download_Modal.getTotalSize(), download_Modal.getIsInPause());
                        startForeground(download_Modal.getDownloadId(), this.ongoingNotificationBuilder.a());
                    }
                    ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.download_resume));
                    return;
                } else if (this.appSettings.getSettings().isMobile()) {
                    this.databaseHelper.saveDownload(download_Modal.getDownloadId(), download_Modal, true);
                    Object unused = h.l.a.q.c;
                    h.l.a.q downloader = ((h.l.a.q.a) null).a;
                    String url = download_Modal.getUrl();
                    Objects.requireNonNull(downloader);
                    h.l.a.c task = new h.l.a.c(url);
                    task.t(download_Modal.getLocalFilePath(), false);
                    task.j = 600;
                    task.s(1000);
                    task.i = 2000;
                    task.h_3 = this.downloadListener;
                    task.u();
                    if (this.appSettings.getSettings().isDownloadingNotification()) {
                        updateNotification(new File(download_Modal.getLocalFilePath()).getName(), download_Modal.getDownloadId(), download_Modal.getCurrentSize(), download_Modal.getTotalSize(), download_Modal.getIsInPause());
                        startForeground(download_Modal.getDownloadId(), this.ongoingNotificationBuilder.a());
                    }
                    ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.download_resume));
                    return;
                } else {
                    ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.disabled_mobile));
                    return;
                }
            }
            ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.queuelimit));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Restarts every download stored with key_is_in_pause=2.
    public final void restoreDownloads() {
        SQLiteDatabase readableDatabase = this.databaseHelper.getReadableDatabase();
        List<Download_Modal> arrayList = new ArrayList<>();
        try {
            Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE key_is_in_pause=2", null);
            if (rawQuery == null || rawQuery.getCount() <= 0) {
                if (rawQuery != null && !rawQuery.isClosed()) {
                    rawQuery.close();
                }
            } else {
                rawQuery.moveToFirst();
                do {
                    Download_Modal download_Modal = new Download_Modal(rawQuery.getInt(rawQuery.getColumnIndex("_id")), rawQuery.getString(rawQuery.getColumnIndex("key_name")), rawQuery.getString(rawQuery.getColumnIndex("key_icon")), rawQuery.getString(rawQuery.getColumnIndex("key_url")), rawQuery.getInt(rawQuery.getColumnIndex("key_down_id")), rawQuery.getInt(rawQuery.getColumnIndex("key_total_size")), rawQuery.getInt(rawQuery.getColumnIndex("key_current_size")), rawQuery.getInt(rawQuery.getColumnIndex("key_percent")), rawQuery.getInt(rawQuery.getColumnIndex("key_progress")), rawQuery.getInt(rawQuery.getColumnIndex("key_speed")), rawQuery.getInt(rawQuery.getColumnIndex("key_is_in_pause")), rawQuery.getString(rawQuery.getColumnIndex("key_file_location")), rawQuery.getString(rawQuery.getColumnIndex("key_last_modification")));
                    arrayList.add(download_Modal);
                } while (rawQuery.moveToNext());
                rawQuery.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            arrayList = new ArrayList<>();
        }
        for (Download_Modal download_Modal2 : arrayList) {
            startDownload(download_Modal2, true);
        }
    }

    public final void updateNotification(String str, int i, double d, double d2, int i2) {
        this.ongoingNotificationBuilder = getOngoingNotificationBuilder();
        if (this.notifier == null) {
            this.notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            if (this.appSettings.getSettings().isDownloadingNotification()) {
                if (d2 <= 0.0d) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    if (i2 == 0) {
                        this.ongoingNotificationBuilder.e(str.replace("%20", " "));
                        q qVar = this.ongoingNotificationBuilder;
                        qVar.d(this.context.getString(R.string.downloadprog) + decimalFormat.format(d / 1024.0d / 1024.0d) + "MB");
                    } else {
                        this.ongoingNotificationBuilder.e(str.replace("%20", " "));
                        this.ongoingNotificationBuilder.d(this.context.getString(R.string.download_paused));
                    }
                    this.notifier.notify(i, this.ongoingNotificationBuilder.a());
                    return;
                }
                double d3 = (d * 100.0d) / d2;
                DecimalFormat decimalFormat2 = new DecimalFormat("#");
                try {
                    this.ongoingNotificationBuilder.e(URLDecoder.decode(str, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (i2 == 0) {
                    q qVar2 = this.ongoingNotificationBuilder;
                    qVar2.d(this.context.getString(R.string.downloadprog) + decimalFormat2.format(d3) + "%");
                } else {
                    this.ongoingNotificationBuilder.d(this.context.getString(R.string.download_paused));
                }
                try {
                    q qVar3 = this.ongoingNotificationBuilder;
                    int intValue = Double.valueOf(d2).intValue();
                    int intValue2 = Double.valueOf(d).intValue();
                    qVar3.m = intValue;
                    qVar3.n = intValue2;
                    qVar3.o = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.notifier.notify(i, this.ongoingNotificationBuilder.a());
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public final void startDownload(Download_Modal download_Modal, boolean z) {
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem............       " + download_Modal.toString());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getUrl()............       " + download_Modal.getUrl());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getName()............       " + download_Modal.getName());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getLocalFilePath()............       " + download_Modal.getLocalFilePath());
        int i = 0;
        // Queue the download (state 4) once the concurrent download limit is reached.
        if (this.databaseHelper.getActiveDownloadCount() >= this.appSettings.getSettings().getMaximumDownload()) {
            i = 4;
        }
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........i............       " + i);
        Object unused = h.l.a.q.c;
        h.l.a.q downloader = ((h.l.a.q.a) null).a;
        String url = download_Modal.getUrl();
        Objects.requireNonNull(downloader);
        h.l.a.c task = new h.l.a.c(url);
        task.t(download_Modal.getLocalFilePath(), false);
        task.j = 600;
        task.s(1000);
        task.i = 2000;
        task.k = true;
        task.h_3 = this.downloadListener;
        int downloadId = task.u();
        if (i == 0 && this.appSettings.getSettings().isDownloadingNotification()) {
            this.ongoingNotificationBuilder = getOngoingNotificationBuilder();
            startForeground(downloadId, this.ongoingNotificationBuilder.a());
        }
        download_Modal.setName(download_Modal.getName().replace("%20", " "));
        download_Modal.setDownloadId(downloadId);
        download_Modal.setIsInPause(i);
        download_Modal.setLastModification(String.valueOf(System.currentTimeMillis()));
        this.databaseHelper.saveDownload(downloadId, download_Modal, z);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        this.context = this;
        this.appSettings = new AppSettings(this);
        this.databaseHelper = new DatabaseHelper(this.context);
        initService();
        this.downloadListener = new l_2() {
            @Override
            public void a(h.l.a.a aVar) {
            }

            @Override
            public void g(h.l.a.a aVar, int i2, int i4) {
                DownloadService myDownloadService = DownloadService.this;
                if (myDownloadService.downloadListener != null) {
                    try {
                        Download_Modal modal = myDownloadService.databaseHelper.getDownloadById(((h.l.a.c) aVar).l());
                        modal.setDownloadId(((h.l.a.c) aVar).l());
                        int totalSize = i4 == -1 ? ((h.l.a.c) aVar).p() == -1 ? (int) ((h.l.a.c) aVar).n() : ((h.l.a.c) aVar).p() : i4;
                        modal.setPercent((i2 / i4) * 100);
                        modal.setProgress((i2 / i4) * 100);
                        modal.setTotalSize(Math.max(totalSize, 0));
                        modal.setCurrentSize(i2);
                        modal.setSpeed(((h.l.a.d) ((h.l.a.c) aVar).a_4).g.a());
                        modal.setLocalFilePath(((h.l.a.c) aVar).e);
                        new ProgressTask().execute(modal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void d(h.l.a.a aVar, Throwable th) {
            }

            @Override
            public void b(h.l.a.a aVar) {
                try {
                    Download_Modal modal = DownloadService.this.databaseHelper.getDownloadById(((h.l.a.c) aVar).l());
                    modal.setDownloadId(((h.l.a.c) aVar).l());
                    modal.setLocalFilePath(((h.l.a.c) aVar).e);
                    new CompleteTask().execute(modal);
                    MediaScannerConnection.scanFile(DownloadService.this.context, new String[]{((h.l.a.c) aVar).e}, null, new MediaScanListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void f(h.l.a.a aVar, int i2, int i4) {
            }
        };
        if (this.appSettings.getSettings() != null && this.appSettings.getSettings().isRetryDownload()) {
            restoreDownloads();
        }
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {
    }

    @SuppressLint("StaticFieldLeak")
    public class ProgressTask extends AsyncTask<Download_Modal, String, String> {
        public String fileName = "";
        public double downloadCurrentSize = 0.0d;
        public double downloadTotalSize = 0.0d;
        public int downloadId = 0;
        public int downloadIsInPause = 0;

        public ProgressTask() {
        }

        @Override
        public String doInBackground(Download_Modal... download_ModalArr) {
            try {
                Download_Modal download_Modal = download_ModalArr[0];
                this.fileName = download_Modal.getName();
                if (this.fileName.equals("")) {
                    String localFilePath = download_Modal.getLocalFilePath();
                    this.fileName = localFilePath.substring(download_Modal.getLocalFilePath().lastIndexOf("/") + 1);
                    download_Modal.setName(this.fileName);
                }
                this.downloadCurrentSize = download_Modal.getCurrentSize();
                this.downloadTotalSize = download_Modal.getTotalSize();
                this.downloadId = download_Modal.getDownloadId();
                this.downloadIsInPause = download_Modal.getIsInPause();
                download_Modal.setProgress((int) ((download_Modal.getCurrentSize() / download_Modal.getTotalSize()) * 100.0d));
                DownloadService.this.databaseHelper.saveDownload(Integer.parseInt(String.valueOf(download_Modal.getDownloadId())), download_Modal, true);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            if (DownloadService.this.appSettings.getSettings().isDownloadingNotification()) {
                DownloadService.this.updateNotification(this.fileName.replace("%20", " "), this.downloadId, this.downloadCurrentSize, this.downloadTotalSize, this.downloadIsInPause);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class CompleteTask extends AsyncTask<Download_Modal, String, String> {
        public String fileName = "";
        public int downloadId = 0;

        public CompleteTask() {
        }

        @Override
        public String doInBackground(Download_Modal... download_ModalArr) {
            Download_Modal download_Modal = download_ModalArr[0];
            try {
                this.fileName = download_Modal.getLocalFilePath();
                this.downloadId = download_Modal.getDownloadId();
                download_Modal.setDownloadId(0);
                download_Modal.setProgress(100);
                DownloadService.this.databaseHelper.saveDownload(this.downloadId, download_Modal, true);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            try {
                if (DownloadService.this.appSettings.getSettings().isRetryDownload()) {
                    DownloadService.this.restoreDownloads();
                }
                DownloadService.this.notifier.cancel(this.downloadId);
                if (DownloadService.this.appSettings.getSettings().isDownloadingNotification()) {
                    DownloadService.showCompleteNotification(DownloadService.this, this.downloadId, this.fileName);
                    Toast.makeText(DownloadService.this.context, "Download Complete...!", 0).show();
                }
                if (DownloadService.this.databaseHelper.getActiveDownloadCount() <= 0) {
                    DownloadService.this.stopForeground(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
