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
import h.j.b.b.i1.a0;
import h.l.a.k0.c;
import h.l.a.m0.i_2;
import h.l.a.q;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public class WebApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public String defaultTitle;
    public DownloadService downloadService;
    public Intent serviceIntent = null;

    public static WebApplication instance;

    public static synchronized WebApplication getInstance() {
        return instance;
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            DownloadService.LocalBinder binder = (DownloadService.LocalBinder) service;
            downloadService = binder.getService();
        }

        public void onServiceDisconnected(ComponentName className) {

            // Assumes onServiceConnected ran first. stopForeground(false) leaves foreground state
            // but keeps the notification.
            downloadService.stopForeground(false);

        }
    };

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before any class from a secondary dex file is needed.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        // Must be assigned first, because the settings step below reads WebApplication.instance.
        instance = this;

        // Load saved language
        SharedPreferences spf = getApplicationContext().getSharedPreferences("AppLangPref", Context.MODE_PRIVATE);
        spf.edit();
        // The saved language is stored under the key "en". An empty value falls back to English.
        String language = spf.getString("en", "");

        if (language.equals("")) {
            language = "en";
        }
        Log.d("Support", "" + language);

        Locale locale2 = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale2;
        // Applies the locale to the application's own resources, so strings loaded from this
        // context use it.
        resources.updateConfiguration(configuration, displayMetrics);

        

        defaultTitle = a0.s(this, "Video Player");

        // Set default saving path
        File fileDirectory = null;
        if (AppUtils.isExternalStorageAvailable()) {
            // requireNonNull throws if the external directory is unavailable even though storage
            // was reported available.
            fileDirectory = Objects.requireNonNull(getExternalFilesDir("saved"));
        } else {
            fileDirectory = getFilesDir();
        }
        i_2.c_3 = fileDirectory.getPath();


        // Set default settings if none exist
        Context context = WebApplication.instance.getApplicationContext();
        SettingsStore dataStore = new SettingsStore(context);
        Setting_Modal mSetting = dataStore.getSettings();
        // Defaults are written only when nothing is stored, so existing user settings are kept.
        if (mSetting == null) {
            Context context2 = WebApplication.instance.getApplicationContext();
            SettingsStore dataStore2 = new SettingsStore(context2);
            dataStore2.saveSettings(new Setting_Modal());
        }

        InitializeFileDownloader();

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

    private void InitializeFileDownloader() {
        // Touches the downloader class so its static state is set up
        Object downloaderState = q.c;
        h.j.b.e.a.a_4 = getApplicationContext();

        c.a builder = new c.a();
        h.l.a.e0.c holder = h.l.a.e0.c.a.a;
        synchronized (holder) {
            holder.a_4 = new c(builder);
            holder.c_3 = null;
            holder.d = null;
            holder.e = null;
            holder.f = null;
        }

        // Timeouts of 15 seconds
        h.l.a.c0.c.a connectionCreator = new h.l.a.c0.c.a();
        connectionCreator.b = 15000;
        connectionCreator.a = 15000;
        builder.a = new h.l.a.c0.c.b(connectionCreator);

        // Each name is passed to i_2.j before any download starts.
        i_2.j("Network");
        i_2.j("Flow");
        i_2.j("EventPool");
        i_2.j("LauncherTask");
        i_2.j("ConnectionBlock");
        i_2.j("RemitHandoverToDB");
        i_2.j("BlockCompleted");
        synchronized (g.a.a.a.class) {
        }
    }


}
