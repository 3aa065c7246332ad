/*
 * Downloads videos for the app through the FileDownloader library, keeps each download's state in
 * a local database and shows it in notifications. addDownload checks that no file exists at the
 * target path and checks the network and mobile-data settings, then startDownload either starts a
 * task or stores the download as queued (state 4) once the active count reaches the configured
 * maximum. The shared downloadListener turns library callbacks into ProgressTask and CompleteTask,
 * which save the row off the main thread and then refresh the ongoing notification, or post a
 * completion notification and start queued or retried downloads. onStartCommand sets context,
 * settings, database and listener, so it must run before any other method is used.
 */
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
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.browservideo.smartbrowser.videodownloader.R;

import androidx.core.app.NotificationCompat;

import app.network.NetworkUtils;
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
    /**
     * Set to the service itself in onStartCommand; getString calls and snackbar paths read it, so
     * they need the service to have been started.
     */
    public Context context;
    public VideoDownloadDatabase databaseHelper;
    public FileDownloadListener downloadListener;
    /**
     * Holds the manager used for completion notifications; notifier below serves the ongoing
     * progress notification and its cancel on completion.
     */
    public NotificationManager notificationManager;
    public SettingsStore appSettings;
    public NotificationManager notifier;
    /**
     * Built once by getOngoingNotificationBuilder and then reused, so each update overwrites the
     * title, text and progress left by the previous one.
     */
    public NotificationCompat.Builder ongoingNotificationBuilder;
    /**
     * LocalBinder hands in-process clients this service instance so they can call addDownload,
     * pauseDownload and resumeDownload directly.
     */
    public final IBinder binder = new LocalBinder();
    public NotificationCompat.Builder completeNotificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding alone does not run onStartCommand, so a bound-only service still has null
        // context, settings, database and listener.
        return this.binder;
    }

    /**
     * Static helper that takes the service explicitly and posts a "download complete" notification
     * under notificationId, which CompleteTask passes as the finished download's id. The builder
     * and its channel are created only on the first call and reused afterwards. Both this builder
     * and the ongoing one use the same channel id, and Android keeps a channel's original
     * importance once it exists, so whichever builder runs first sets it.
     */
    public static void showCompleteNotification(DownloadService service, int notificationId, String filePath) {
        if (service.notificationManager == null) {
            service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (service.completeNotificationBuilder == null) {
            Intent intent = new Intent(service.getApplicationContext(), ActivityViewMainMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "com.allinonevideodownloader");
            builder.setSmallIcon(R.drawable.ic_noti);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // Android 12 and later require an explicit mutability flag on a PendingIntent; tapping
            // reopens the main menu activity without stacking a new copy.
            builder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
            builder.setAutoCancel(false);
            builder.setColor(service.getResources().getColor(R.color.appColor));
            service.completeNotificationBuilder = builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("com.allinonevideodownloader", "HD Video Downloader", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                service.completeNotificationBuilder.setChannelId("com.allinonevideodownloader");
                service.notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        if (service.notificationManager == null) {
            service.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Takes the text after the last slash. For example
        // "/storage/Download/App/Video/my%20clip.mp4" gives "my%20clip.mp4", and decoding gives
        // "my clip.mp4". With no slash, lastIndexOf gives -1 and the whole path is used.
        int nameStart = filePath.lastIndexOf('/') + 1;
        String fileName = filePath.substring(nameStart).trim();
        try {
            // A null thumbnail is possible for a file that cannot be decoded. Because the builder
            // is reused, that leaves the large icon from an earlier call in place.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (thumbnail != null) {
                service.completeNotificationBuilder.setLargeIcon(thumbnail);
            }
            // URLDecoder also turns '+' into a space, so a name with a literal plus shows a space
            // in the title.
            service.completeNotificationBuilder.setContentTitle(URLDecoder.decode(fileName, "UTF-8"));
            service.completeNotificationBuilder.setContentText(service.context.getString(R.string.downloadcomp));
            service.completeNotificationBuilder.setSmallIcon(R.drawable.ic_baseline_download_for_offline_24);
            service.completeNotificationBuilder.setAutoCancel(true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        service.notificationManager.notify(notificationId, service.completeNotificationBuilder.build());
    }

    /**
     * Entry point for a new download. It resets the library's save root, then goes on only when
     * nothing exists yet at path. Every outcome is reported through ActivityViewMainMenu.instance,
     * so these paths need that static field to hold an ActivityViewMainMenu.
     */
    public void addDownload(String url, String icon, String name, String path) {
        Download_Modal download;
        initService();
        if (!new File(path).exists()) {
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........name................ " + name);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........icon................ " + icon);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........url................ " + url);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........path................ " + path);
            // In the column order used by restoreDownloads, this is row id 0, download id 0, zero
            // sizes, percent, progress and speed, pause state 0, the target path and the current
            // time in milliseconds.
            download = new Download_Modal(0, name, icon, url, 0, 0.0d, 0.0d, 0, 0, 0, 0, path, String.valueOf(System.currentTimeMillis()));
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
                ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.nointernet));
                return;
            } else if (!NetworkUtils.isMobileConnection(this.context) || this.appSettings.getSettings().isMobile()) {
                Log.e("rrrrrrrrrrrrrrrrrr", "addDownloadData:.........startDownload................ ");
                Toast.makeText(this.context, "Download Start...!", Toast.LENGTH_SHORT).show();
                // false is passed through to saveDownload's last argument, where the retry and
                // queue paths pass true.
                startDownload(download, false);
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

    /**
     * Lazily creates the low-priority ongoing builder and, on Android O and later, its
     * low-importance channel with vibration and badge off. resumeDownload, updateNotification and
     * startDownload all take it from here, so they share one builder.
     */
    public final NotificationCompat.Builder getOngoingNotificationBuilder() {
        if (this.notifier == null) {
            this.notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (this.ongoingNotificationBuilder == null) {
            Intent intent = new Intent(getApplicationContext(), ActivityViewMainMenu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.allinonevideodownloader");
            builder.setSmallIcon(R.drawable.ic_noti);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
            builder.setAutoCancel(false);
            builder.setColor(getResources().getColor(R.color.colorAccent));
            this.ongoingNotificationBuilder = builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("com.allinonevideodownloader", "HD Video Downloader", NotificationManager.IMPORTANCE_LOW);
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

    /**
     * Sets the library's default save root to the Downloads/<app_name> folder on external storage,
     * with the "video" string appended directly after it with no separator. It reads this.context,
     * so it works only after onStartCommand.
     */
    public final void initService() {
        FileDownloadUtils.setDefaultSaveRootPath(FileDownloadUtils.generateFilePath(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_DOWNLOADS + "/" + this.context.getResources().getString(R.string.app_name))
                + this.context.getResources().getString(R.string.video));
        Log.e("TAG", "initService: null");
    }

    /**
     * Saves the modal as given, then pauses the library task. It never changes the pause state
     * itself, so the caller sets it before calling. Any exception is printed and the rest of the
     * steps are skipped.
     */
    public void pauseDownload(Download_Modal download, boolean showMessage) {
        try {
            this.databaseHelper.saveDownload(download.getDownloadId(), download, true);
            // new Handler() binds to the calling thread's Looper, so this must run on a looper
            // thread such as the main thread. The pause reaches the library 500 ms after the row
            // is saved.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileDownloader.getImpl().pause(download.getDownloadId());
                }
            }, 500);
            if (this.appSettings.getSettings().isDownloadingNotification()) {
                // The notification shows the paused text whenever the modal's pause state is not
                // 0.
                updateNotification(new File(download.getLocalFilePath()).getName(), download.getDownloadId(), download.getCurrentSize(), download.getTotalSize(), download.getIsInPause());
            }
            // Counted after the save above. With nothing active, stopForeground(false) leaves the
            // last notification on screen; otherwise rows in state 2 are restarted when retry is
            // enabled.
            if (this.databaseHelper.getActiveDownloadCount() == 0) {
                stopForeground(false);
            } else if (this.appSettings.getSettings().isRetryDownload()) {
                restoreDownloads();
            }
            if (showMessage) {
                ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.sdownload_paused));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The settings screen pauses the active downloads under this name when mobile data is turned off.
    public void updateDownload(Download_Modal download, boolean showMessage) {
        pauseDownload(download, showMessage);
    }

    public void resumeDownload(Download_Modal download) {
        this.ongoingNotificationBuilder = getOngoingNotificationBuilder();
        try {
            // Resuming is allowed only below the concurrent limit. For example, with a maximum of
            // 3 and 3 active, it skips to the queue-limit snackbar and nothing is queued.
            if (this.databaseHelper.getActiveDownloadCount() < this.appSettings.getSettings().getMaximumDownload()) {
                download.setIsInPause(0);
                download.setLastModification(String.valueOf(System.currentTimeMillis()));
                // Progress is recomputed from the stored sizes as current divided by total, times
                // 100.
                download.setProgress((int) ((download.getCurrentSize() / download.getTotalSize()) * 100.0d));
                if (!NetworkUtils.isNetworkAvailable(this.context)) {
                    ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.nointernet));
                    return;
                } else if (!NetworkUtils.isMobileConnection(this.context)) {
                    this.databaseHelper.saveDownload(download.getDownloadId(), download, true);
                    FileDownloader downloader = FileDownloader.getImpl();
                    String url = download.getUrl();
                    Objects.requireNonNull(downloader);
                    // Unlike startDownload, this task leaves force-redownload at the library
                    // default.
                    BaseDownloadTask task = downloader.create(url);
                    // The false flag tells the library that the path names a file rather than a
                    // directory.
                    task.setPath(download.getLocalFilePath(), false);
                    // Allows at most 600 progress callbacks, spaced at least 2000 ms apart, with
                    // the speed recomputed at most every 1000 ms.
                    task.setCallbackProgressTimes(600);
                    task.setMinIntervalUpdateSpeed(1000);
                    task.setCallbackProgressMinInterval(2000);
                    task.setListener(this.downloadListener);
                    // The id returned by start is not kept. The library derives a task's id from
                    // its URL and path, so the stored download id still matches what the listener
                    // looks up.
                    task.start();
                    if (this.appSettings.getSettings().isDownloadingNotification()) {
                        updateNotification(new File(download.getLocalFilePath()).getName(), download.getDownloadId(), download.getCurrentSize(), download.getTotalSize(), download.getIsInPause());
                        // The foreground notification uses the download id, the same id
                        // updateNotification posts under, so one notification per download is
                        // updated in place.
                        startForeground(download.getDownloadId(), this.ongoingNotificationBuilder.build());
                    }
                    ((ActivityViewMainMenu) ActivityViewMainMenu.instance).showSnackbar(this.context.getString(R.string.download_resume));
                    return;
                } else if (this.appSettings.getSettings().isMobile()) {
                    this.databaseHelper.saveDownload(download.getDownloadId(), download, true);
                    FileDownloader downloader = FileDownloader.getImpl();
                    String url = download.getUrl();
                    Objects.requireNonNull(downloader);
                    BaseDownloadTask task = downloader.create(url);
                    task.setPath(download.getLocalFilePath(), false);
                    task.setCallbackProgressTimes(600);
                    task.setMinIntervalUpdateSpeed(1000);
                    task.setCallbackProgressMinInterval(2000);
                    task.setListener(this.downloadListener);
                    task.start();
                    if (this.appSettings.getSettings().isDownloadingNotification()) {
                        updateNotification(new File(download.getLocalFilePath()).getName(), download.getDownloadId(), download.getCurrentSize(), download.getTotalSize(), download.getIsInPause());
                        startForeground(download.getDownloadId(), this.ongoingNotificationBuilder.build());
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
        // Collects every row in state 2 first and only then starts them, so the cursor is closed
        // before startDownload writes to the database.
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        List<Download_Modal> downloads = new ArrayList<>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM downloadFileDetails WHERE key_is_in_pause=2", null);
            // An empty result only closes the cursor and leaves the list empty, so nothing is
            // restarted.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } else {
                cursor.moveToFirst();
                do {
                    // Sizes are read with getInt, and the constructor arguments follow the column
                    // order from row id through last modification.
                    Download_Modal download = new Download_Modal(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("key_name")), cursor.getString(cursor.getColumnIndex("key_icon")), cursor.getString(cursor.getColumnIndex("key_url")), cursor.getInt(cursor.getColumnIndex("key_down_id")), cursor.getInt(cursor.getColumnIndex("key_total_size")), cursor.getInt(cursor.getColumnIndex("key_current_size")), cursor.getInt(cursor.getColumnIndex("key_percent")), cursor.getInt(cursor.getColumnIndex("key_progress")), cursor.getInt(cursor.getColumnIndex("key_speed")), cursor.getInt(cursor.getColumnIndex("key_is_in_pause")), cursor.getString(cursor.getColumnIndex("key_file_location")), cursor.getString(cursor.getColumnIndex("key_last_modification")));
                    downloads.add(download);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure discards the rows gathered so far, so a partly read result never
            // starts some downloads.
            downloads = new ArrayList<>();
        }
        for (Download_Modal download : downloads) {
            // Each row goes through startDownload with retry set, which re-checks the limit and
            // may store it as queued (state 4) instead of starting it.
            startDownload(download, true);
        }
    }

    // Starts the queued downloads (state 4), oldest first, while the concurrent download limit allows.
    public final void startQueuedDownloads() {
        List<Download_Modal> downloads = this.databaseHelper.getAllDownloads();
        // The active count is read again on every step, and startDownload checks the limit once
        // more. For example, with a maximum of 2, one active and three queued rows, only as many
        // start as the count allows.
        for (int i = downloads.size() - 1; i >= 0; i--) {
            if (downloads.get(i).getIsInPause() == 4 && this.databaseHelper.getActiveDownloadCount() < this.appSettings.getSettings().getMaximumDownload()) {
                startDownload(downloads.get(i), true);
            }
        }
    }

    /**
     * Refreshes the ongoing notification for one download. A pause state of 0 shows progress text,
     * and any other value shows the paused text. Errors are printed and the update is dropped.
     */
    public final void updateNotification(String fileName, int notificationId, double currentSize, double totalSize, int isInPause) {
        this.ongoingNotificationBuilder = getOngoingNotificationBuilder();
        if (this.notifier == null) {
            this.notifier = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            if (this.appSettings.getSettings().isDownloadingNotification()) {
                // With an unknown total (0 or below), it shows the downloaded amount in MB and
                // sets no progress bar. For example, 5,242,880 bytes / 1024 / 1024 shows "5MB".
                // The reused builder keeps any bar set by an earlier call.
                if (totalSize <= 0.0d) {
                    DecimalFormat sizeFormat = new DecimalFormat("#.##");
                    if (isInPause == 0) {
                        // This branch replaces only "%20", while the known-total branch below
                        // fully URL-decodes the title.
                        this.ongoingNotificationBuilder.setContentTitle(fileName.replace("%20", " "));
                        this.ongoingNotificationBuilder.setContentText(this.context.getString(R.string.downloadprog) + sizeFormat.format(currentSize / 1024.0d / 1024.0d) + "MB");
                    } else {
                        this.ongoingNotificationBuilder.setContentTitle(fileName.replace("%20", " "));
                        this.ongoingNotificationBuilder.setContentText(this.context.getString(R.string.download_paused));
                    }
                    this.notifier.notify(notificationId, this.ongoingNotificationBuilder.build());
                    return;
                }
                // For example, 5,242,880 of 20,971,520 bytes gives 25.0, shown as "25%". The "#"
                // pattern rounds half-even, so 12.5 shows as "12".
                double percent = (currentSize * 100.0d) / totalSize;
                DecimalFormat percentFormat = new DecimalFormat("#");
                try {
                    this.ongoingNotificationBuilder.setContentTitle(URLDecoder.decode(fileName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (isInPause == 0) {
                    this.ongoingNotificationBuilder.setContentText(this.context.getString(R.string.downloadprog) + percentFormat.format(percent) + "%");
                } else {
                    this.ongoingNotificationBuilder.setContentText(this.context.getString(R.string.download_paused));
                }
                try {
                    // Byte counts become the bar's max and progress. Narrowing a double above
                    // Integer.MAX_VALUE to int saturates at that value instead of failing.
                    int max = Double.valueOf(totalSize).intValue();
                    int progress = Double.valueOf(currentSize).intValue();
                    this.ongoingNotificationBuilder.setProgress(max, progress, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.notifier.notify(notificationId, this.ongoingNotificationBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a task, stores it as running (state 0) or queued (state 4), and saves the row under
     * the task's id. A running download with notifications enabled also puts the service in the
     * foreground.
     */
    public final void startDownload(Download_Modal download, boolean isRetry) {
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem............       " + download.toString());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getUrl()............       " + download.getUrl());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getName()............       " + download.getName());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getLocalFilePath()............       " + download.getLocalFilePath());
        int state = 0;
        // Queue the download (state 4) once the concurrent download limit is reached.
        if (this.databaseHelper.getActiveDownloadCount() >= this.appSettings.getSettings().getMaximumDownload()) {
            state = 4;
        }
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........state............       " + state);
        FileDownloader downloader = FileDownloader.getImpl();
        String url = download.getUrl();
        Objects.requireNonNull(downloader);
        BaseDownloadTask task = downloader.create(url);
        task.setPath(download.getLocalFilePath(), false);
        task.setCallbackProgressTimes(600);
        task.setMinIntervalUpdateSpeed(1000);
        task.setCallbackProgressMinInterval(2000);
        // Forcing a fresh download makes the library fetch the file again even if data already
        // exists at the path.
        task.setForceReDownload(true);
        task.setListener(this.downloadListener);
        // A queued download keeps its task's id and starts when a running one completes.
        int downloadId = state == 0 ? task.start() : task.getId();
        if (state == 0 && this.appSettings.getSettings().isDownloadingNotification()) {
            this.ongoingNotificationBuilder = getOngoingNotificationBuilder();
            startForeground(downloadId, this.ongoingNotificationBuilder.build());
        }
        // Names are saved with "%20" turned into spaces.
        download.setName(download.getName().replace("%20", " "));
        // The listener finds rows with getDownloadById(task.getId()), so the saved id must be the
        // task's id.
        download.setDownloadId(downloadId);
        download.setIsInPause(state);
        download.setLastModification(String.valueOf(System.currentTimeMillis()));
        this.databaseHelper.saveDownload(downloadId, download, isRetry);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, so each call replaces the settings, database helper and
        // listener. Tasks created earlier keep the listener they were given.
        this.context = this;
        this.appSettings = new SettingsStore(this);
        this.databaseHelper = new VideoDownloadDatabase(this.context);
        // The downloads screen cancels a deleted download's notification through this manager.
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initService();
        this.downloadListener = new FileDownloadListener() {
            @Override
            public void warn(BaseDownloadTask task) {
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (DownloadService.this.downloadListener != null) {
                    try {
                        Download_Modal modal = DownloadService.this.databaseHelper.getDownloadById(task.getId());
                        modal.setDownloadId(task.getId());
                        // A totalBytes of -1 means the library has no small-file total, so it
                        // falls back to the small and then the large total. A large total above
                        // Integer.MAX_VALUE wraps when cast; a negative result gives a percent of
                        // 0 and a stored total of 0.
                        int totalSize = totalBytes == -1 ? task.getSmallFileTotalBytes() == -1 ? (int) task.getLargeFileTotalBytes() : task.getSmallFileTotalBytes() : totalBytes;
                        // Multiplying by 100L in long arithmetic avoids int overflow. For example,
                        // 30,000,000 × 100 is beyond the int range; 50,000,000 of 200,000,000
                        // bytes gives 25.
                        modal.setPercent(totalSize > 0 ? (int) (soFarBytes * 100L / totalSize) : 0);
                        modal.setProgress(totalSize > 0 ? (int) (soFarBytes * 100L / totalSize) : 0);
                        modal.setTotalSize(Math.max(totalSize, 0));
                        modal.setCurrentSize(soFarBytes);
                        modal.setSpeed(task.getSpeed());
                        modal.setLocalFilePath(task.getPath());
                        // Each callback starts a new ProgressTask. AsyncTask.execute runs these
                        // one after another on a single background thread, so saves happen in
                        // callback order.
                        new ProgressTask().execute(modal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
            }

            @Override
            public void completed(BaseDownloadTask task) {
                try {
                    Download_Modal modal = DownloadService.this.databaseHelper.getDownloadById(task.getId());
                    modal.setDownloadId(task.getId());
                    modal.setLocalFilePath(task.getPath());
                    // CompleteTask saves the finished row in the background. The media scan then
                    // adds the file to the media store so gallery apps can list it.
                    new CompleteTask().execute(modal);
                    MediaScannerConnection.scanFile(DownloadService.this.context, new String[]{task.getPath()}, null, new MediaScanCompletedListener(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            // Queued tasks need no handling: startDownload already stored the row.
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }
        };
        // Restarting rows in state 2 on each start command only when the retry setting is on.
        if (this.appSettings.getSettings() != null && this.appSettings.getSettings().isRetryDownload()) {
            restoreDownloads();
        }
        // START_STICKY asks the system to recreate the service after it is killed, and it calls
        // onStartCommand again, possibly with a null intent, which this method does not read.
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
        public String doInBackground(Download_Modal... downloads) {
            try {
                Download_Modal download = downloads[0];
                this.fileName = download.getName();
                // An empty name is replaced by the file name from the local path. For example,
                // ".../Video/a.mp4" becomes "a.mp4", and it is saved along with the row.
                if (this.fileName.equals("")) {
                    String localFilePath = download.getLocalFilePath();
                    this.fileName = localFilePath.substring(download.getLocalFilePath().lastIndexOf("/") + 1);
                    download.setName(this.fileName);
                }
                this.downloadCurrentSize = download.getCurrentSize();
                this.downloadTotalSize = download.getTotalSize();
                this.downloadId = download.getDownloadId();
                this.downloadIsInPause = download.getIsInPause();
                download.setProgress((int) ((download.getCurrentSize() / download.getTotalSize()) * 100.0d));
                DownloadService.this.databaseHelper.saveDownload(download.getDownloadId(), download, true);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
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
        public String doInBackground(Download_Modal... downloads) {
            Download_Modal download = downloads[0];
            try {
                this.fileName = download.getLocalFilePath();
                this.downloadId = download.getDownloadId();
                // The row is saved under the old id but with download id 0 and progress 100. The
                // old id is kept in the field for the notification work.
                download.setDownloadId(0);
                download.setProgress(100);
                DownloadService.this.databaseHelper.saveDownload(this.downloadId, download, true);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Retried and queued downloads are started before the notification work, which can
                // free or fill slots under the concurrent limit.
                if (DownloadService.this.appSettings.getSettings().isRetryDownload()) {
                    DownloadService.this.restoreDownloads();
                }
                DownloadService.this.startQueuedDownloads();
                // The ongoing notification is cancelled first so the completion notification
                // posted under the same id replaces it.
                DownloadService.this.notifier.cancel(this.downloadId);
                if (DownloadService.this.appSettings.getSettings().isDownloadingNotification()) {
                    DownloadService.showCompleteNotification(DownloadService.this, this.downloadId, this.fileName);
                    Toast.makeText(DownloadService.this.context, "Download Complete...!", Toast.LENGTH_SHORT).show();
                }
                // With nothing left active, leaves the foreground state but keeps the completion
                // notification visible.
                if (DownloadService.this.databaseHelper.getActiveDownloadCount() <= 0) {
                    DownloadService.this.stopForeground(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
