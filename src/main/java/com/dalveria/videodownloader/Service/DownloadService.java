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

import androidx.core.app.NotificationCompat;

import app.network.NetworkUtils;
import app.webview.media.common.AppConstants;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;
import app.ui.listeners.MediaScanCompletedListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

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
    public VideoDownloadDatabase databaseHelper;
    public FileDownloadListener downloadListener;
    public NotificationManager notificationManager;
    public SettingsStore appSettings;
    public NotificationManager notifier;
    public NotificationCompat.Builder ongoingNotificationBuilder;
    public final IBinder binder = new LocalBinder();
    public NotificationCompat.Builder progressNotificationBuilder;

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
            NotificationCompat.Builder qVar = new NotificationCompat.Builder(myDownloadService, "com.allinonevideodownloader");
            qVar.setSmallIcon(R.drawable.ic_noti);
            qVar.setPriority(1);
            qVar.setContentIntent(PendingIntent.getActivity(myDownloadService.getApplicationContext(), 0, intent2, PendingIntent.FLAG_IMMUTABLE));
            qVar.setAutoCancel(false);
            qVar.setColor(myDownloadService.getResources().getColor(R.color.appColor));
            myDownloadService.progressNotificationBuilder = qVar;
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel("com.allinonevideodownloader", "HD Video Downloader", 4);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                myDownloadService.progressNotificationBuilder.setChannelId("com.allinonevideodownloader");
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
                myDownloadService.progressNotificationBuilder.setLargeIcon(createVideoThumbnail);
            }
            myDownloadService.progressNotificationBuilder.setContentTitle(URLDecoder.decode(substring, "UTF-8"));
            myDownloadService.progressNotificationBuilder.setContentText(myDownloadService.context.getString(R.string.downloadcomp));
            NotificationCompat.Builder qVar2 = myDownloadService.progressNotificationBuilder;
            qVar2.setSmallIcon(R.drawable.ic_baseline_download_for_offline_24);
            qVar2.setAutoCancel(true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        myDownloadService.notificationManager.notify(i, myDownloadService.progressNotificationBuilder.build());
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

    // The grabbed-video list starts downloads under this name.
    public void startDownload(String url, String icon, String name, String path) {
        addDownload(url, icon, name, path);
    }

    public final NotificationCompat.Builder getOngoingNotificationBuilder() {
        if (this.notifier == null) {
            this.notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (this.ongoingNotificationBuilder == null) {
            Intent intent = new Intent(getApplicationContext(), ActivityViewMainMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationCompat.Builder qVar = new NotificationCompat.Builder(this, "com.allinonevideodownloader");
            qVar.setSmallIcon(R.drawable.ic_noti);
            qVar.setPriority(-1);
            qVar.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
            qVar.setAutoCancel(false);
            qVar.setColor(getResources().getColor(R.color.colorAccent));
            this.ongoingNotificationBuilder = qVar;
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel("com.allinonevideodownloader", "HD Video Downloader", 2);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                this.ongoingNotificationBuilder.setChannelId("com.allinonevideodownloader");
                this.notifier.createNotificationChannel(notificationChannel);
            }
        }
        return this.ongoingNotificationBuilder;
    }

    public final void initService() {
        FileDownloadUtils.setDefaultSaveRootPath(FileDownloadUtils.generateFilePath(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_DOWNLOADS + "/" + this.context.getResources().getString(R.string.app_name))
                + this.context.getResources().getString(R.string.video));
        Log.e("TAG", "initService: null");
        int constantValue = AppConstants.value;
    }

    public void pauseDownload(Download_Modal download_Modal, boolean z) {
        try {
            this.databaseHelper.saveDownload(Integer.parseInt(String.valueOf(download_Modal.getDownloadId())), download_Modal, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().pause(Integer.parseInt(String.valueOf(download_Modal.getDownloadId())));
                }
            }, 500);
            if (this.appSettings.getSettings().isDownloadingNotification()) {
                updateNotification(new File(download_Modal.getLocalFilePath()).getName(), download_Modal.getDownloadId(), download_Modal.getCurrentSize(), download_Modal.getTotalSize(), download_Modal.getIsInPause());
            }
            if (this.databaseHelper.getActiveDownloadCount() == 0) {
                stopForeground(false);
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

    // The settings screen pauses the active downloads under this name when mobile data is turned off.
    public void updateDownload(Download_Modal download_Modal, boolean z) {
        pauseDownload(download_Modal, z);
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
                    FileDownloader downloader = FileDownloader.getImpl();
                    String url = download_Modal.getUrl();
                    Objects.requireNonNull(downloader);
                    BaseDownloadTask task = downloader.create(url);
                    task.setPath(download_Modal.getLocalFilePath(), false);
                    task.setCallbackProgressTimes(600);
                    task.setMinIntervalUpdateSpeed(1000);
                    task.setCallbackProgressMinInterval(2000);
                    task.setListener(this.downloadListener);
                    task.start();
                    if (this.appSettings.getSettings().isDownloadingNotification()) {
                        updateNotification(new File(download_Modal.getLocalFilePath()).getName(), download_Modal.getDownloadId(), download_Modal.getCurrentSize(), download_Modal.getTotalSize(), download_Modal.getIsInPause());
                        startForeground(download_Modal.getDownloadId(), this.ongoingNotificationBuilder.build());
                    }
                    ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.download_resume));
                    return;
                } else if (this.appSettings.getSettings().isMobile()) {
                    this.databaseHelper.saveDownload(download_Modal.getDownloadId(), download_Modal, true);
                    FileDownloader downloader = FileDownloader.getImpl();
                    String url = download_Modal.getUrl();
                    Objects.requireNonNull(downloader);
                    BaseDownloadTask task = downloader.create(url);
                    task.setPath(download_Modal.getLocalFilePath(), false);
                    task.setCallbackProgressTimes(600);
                    task.setMinIntervalUpdateSpeed(1000);
                    task.setCallbackProgressMinInterval(2000);
                    task.setListener(this.downloadListener);
                    task.start();
                    if (this.appSettings.getSettings().isDownloadingNotification()) {
                        updateNotification(new File(download_Modal.getLocalFilePath()).getName(), download_Modal.getDownloadId(), download_Modal.getCurrentSize(), download_Modal.getTotalSize(), download_Modal.getIsInPause());
                        startForeground(download_Modal.getDownloadId(), this.ongoingNotificationBuilder.build());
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

    // Starts the queued downloads (state 4), oldest first, while the concurrent download limit allows.
    public final void startQueuedDownloads() {
        List<Download_Modal> downloads = this.databaseHelper.getAllDownloads();
        for (int i = downloads.size() - 1; i >= 0; i--) {
            if (downloads.get(i).getIsInPause() == 4 && this.databaseHelper.getActiveDownloadCount() < this.appSettings.getSettings().getMaximumDownload()) {
                startDownload(downloads.get(i), true);
            }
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
                        this.ongoingNotificationBuilder.setContentTitle(str.replace("%20", " "));
                        NotificationCompat.Builder qVar = this.ongoingNotificationBuilder;
                        qVar.setContentText(this.context.getString(R.string.downloadprog) + decimalFormat.format(d / 1024.0d / 1024.0d) + "MB");
                    } else {
                        this.ongoingNotificationBuilder.setContentTitle(str.replace("%20", " "));
                        this.ongoingNotificationBuilder.setContentText(this.context.getString(R.string.download_paused));
                    }
                    this.notifier.notify(i, this.ongoingNotificationBuilder.build());
                    return;
                }
                double d3 = (d * 100.0d) / d2;
                DecimalFormat decimalFormat2 = new DecimalFormat("#");
                try {
                    this.ongoingNotificationBuilder.setContentTitle(URLDecoder.decode(str, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (i2 == 0) {
                    NotificationCompat.Builder qVar2 = this.ongoingNotificationBuilder;
                    qVar2.setContentText(this.context.getString(R.string.downloadprog) + decimalFormat2.format(d3) + "%");
                } else {
                    this.ongoingNotificationBuilder.setContentText(this.context.getString(R.string.download_paused));
                }
                try {
                    NotificationCompat.Builder qVar3 = this.ongoingNotificationBuilder;
                    int intValue = Double.valueOf(d2).intValue();
                    int intValue2 = Double.valueOf(d).intValue();
                    qVar3.setProgress(intValue, intValue2, false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.notifier.notify(i, this.ongoingNotificationBuilder.build());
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
        FileDownloader downloader = FileDownloader.getImpl();
        String url = download_Modal.getUrl();
        Objects.requireNonNull(downloader);
        BaseDownloadTask task = downloader.create(url);
        task.setPath(download_Modal.getLocalFilePath(), false);
        task.setCallbackProgressTimes(600);
        task.setMinIntervalUpdateSpeed(1000);
        task.setCallbackProgressMinInterval(2000);
        task.setForceReDownload(true);
        task.setListener(this.downloadListener);
        // A queued download keeps its task's id and starts when a running one completes.
        int downloadId = i == 0 ? task.start() : task.getId();
        if (i == 0 && this.appSettings.getSettings().isDownloadingNotification()) {
            this.ongoingNotificationBuilder = getOngoingNotificationBuilder();
            startForeground(downloadId, this.ongoingNotificationBuilder.build());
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
        this.appSettings = new SettingsStore(this);
        this.databaseHelper = new VideoDownloadDatabase(this.context);
        // The downloads screen cancels a deleted download's notification through this manager.
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initService();
        this.downloadListener = new FileDownloadListener() {
            @Override
            public void warn(BaseDownloadTask aVar) {
            }

            @Override
            public void progress(BaseDownloadTask aVar, int i2, int i4) {
                DownloadService myDownloadService = DownloadService.this;
                if (myDownloadService.downloadListener != null) {
                    try {
                        Download_Modal modal = myDownloadService.databaseHelper.getDownloadById(aVar.getId());
                        modal.setDownloadId(aVar.getId());
                        int totalSize = i4 == -1 ? aVar.getSmallFileTotalBytes() == -1 ? (int) aVar.getLargeFileTotalBytes() : aVar.getSmallFileTotalBytes() : i4;
                        modal.setPercent(totalSize > 0 ? (int) (i2 * 100L / totalSize) : 0);
                        modal.setProgress(totalSize > 0 ? (int) (i2 * 100L / totalSize) : 0);
                        modal.setTotalSize(Math.max(totalSize, 0));
                        modal.setCurrentSize(i2);
                        modal.setSpeed(aVar.getSpeed());
                        modal.setLocalFilePath(aVar.getPath());
                        new ProgressTask().execute(modal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(BaseDownloadTask aVar, Throwable th) {
            }

            @Override
            public void completed(BaseDownloadTask aVar) {
                try {
                    Download_Modal modal = DownloadService.this.databaseHelper.getDownloadById(aVar.getId());
                    modal.setDownloadId(aVar.getId());
                    modal.setLocalFilePath(aVar.getPath());
                    new CompleteTask().execute(modal);
                    MediaScannerConnection.scanFile(DownloadService.this.context, new String[]{aVar.getPath()}, null, new MediaScanCompletedListener(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void paused(BaseDownloadTask aVar, int i2, int i4) {
            }

            // Queued tasks need no handling: startDownload already stored the row.
            @Override
            public void pending(BaseDownloadTask aVar, int i2, int i4) {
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
        public DownloadService getService() {
            return DownloadService.this;
        }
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
                DownloadService.this.startQueuedDownloads();
                DownloadService.this.notifier.cancel(this.downloadId);
                if (DownloadService.this.appSettings.getSettings().isDownloadingNotification()) {
                    DownloadService.showCompleteNotification(DownloadService.this, this.downloadId, this.fileName);
                    Toast.makeText(DownloadService.this.context, "Download Complete...!", 0).show();
                }
                if (DownloadService.this.databaseHelper.getActiveDownloadCount() <= 0) {
                    DownloadService.this.stopForeground(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
