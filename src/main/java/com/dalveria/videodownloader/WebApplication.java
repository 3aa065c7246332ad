/*
 * Sets up the process when the app starts. onCreate stores the static instance, applies the saved
 * language, builds the player user agent, chooses the FileDownloader save folder, writes default
 * settings if none exist, and configures FileDownloader. When DownloadService is bound through
 * serviceConnection, the service lands in two fields that refer to the same object. The class
 * registers itself for activity lifecycle callbacks, but those callbacks are empty.
 */
package com.dalveria.videodownloader;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Service.DownloadService;

import app.download.media.AppUtils;
import app.download.media.SettingsStore;
import com.google.android.exoplayer2.util.Util;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public class WebApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate using ExoPlayer's Util.getUserAgent with the name "Video Player".
     */
    public String userAgent;
    public DownloadService downloadService;
    // The same bound service, under the name the quality dialog uses.
    public DownloadService downloadManager;
    public Intent downloadServiceIntent = null;

    /**
     * Assigned at the start of onCreate and null before then; getInstance returns it.
     */
    public static WebApplication instance;

    public static synchronized WebApplication getInstance() {
        return instance;
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast works only for a binder that is a DownloadService.LocalBinder, so this
            // connection fits bindings to DownloadService.
            DownloadService.LocalBinder binder = (DownloadService.LocalBinder) service;
            downloadService = downloadManager = binder.getService();
        }

        public void onServiceDisconnected(ComponentName className) {

            // Passing false leaves the service's foreground notification in place while it leaves
            // the foreground state.
            downloadService.stopForeground(false);

        }
    };

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files are loadable before onCreate
        // and anything it touches runs.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        instance = this;

        // Load saved language
        SharedPreferences languagePrefs = getApplicationContext().getSharedPreferences("AppLangPref", Context.MODE_PRIVATE);
        languagePrefs.edit();
        // The saved language is read from the key "en" in AppLangPref; an empty or missing value
        // falls back to "en".
        String language = languagePrefs.getString("en", "");

        if (language.equals("")) {
            language = "en";
        }
        Log.d("Support", "" + language);

        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Updates this app's resources so that strings load in the saved locale.
        resources.updateConfiguration(configuration, displayMetrics);

        

        userAgent = Util.getUserAgent(this, "Video Player");

        // Set default saving path
        File fileDirectory = null;
        // Prefers the app-specific external "saved" folder, and falls back to internal files.
        // requireNonNull throws if the external directory is reported available but cannot be
        // returned.
        if (AppUtils.isExternalStorageAvailable()) {
            fileDirectory = Objects.requireNonNull(getExternalFilesDir("saved"));
        } else {
            fileDirectory = getFilesDir();
        }
        FileDownloadUtils.setDefaultSaveRootPath(fileDirectory.getPath());


        // Set default settings if none exist
        Context context = WebApplication.instance.getApplicationContext();
        SettingsStore dataStore = new SettingsStore(context);
        Setting_Modal settings = dataStore.getSettings();
        // Default settings are written only on first run; existing saved settings are left
        // untouched.
        if (settings == null) {
            dataStore.saveSettings(new Setting_Modal());
        }

        // Runs inside onCreate, so FileDownloader is set up before any activity can start a
        // download.
        initializeFileDownloader();

        // Lifecycle callback
        registerActivityLifecycleCallbacks(this);
    }

    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.unregisterComponentCallbacks(callback);
    }





    // Other lifecycle callbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

    }


    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {

    }

    private void initializeFileDownloader() {
        // Holds the application context and installs the connection settings used by every task:
        // timeouts of 15 seconds.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(
                        new FileDownloadUrlConnection.Configuration()
                                .connectTimeout(15000)
                                .readTimeout(15000)))
                .commit();
    }


}
