/*
 * First screen: installs a SplashNavigator as MediationManager's shared config, then picks a start
 * path by network state. Online, it reads the "Mediation" node from Firebase Realtime Database
 * once and hands the result to MediationConfigListener. Offline, it waits three seconds and runs
 * MediationStarter. The activity does no navigation of its own and ignores the back key.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.download.media.MediationConfigListener;
import app.download.media.MediationStarter;
import app.download.media.PesaSendPrefs;
import app.ui.listeners.SplashNavigator;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ActivityViewSplash extends AppCompatActivity {
    public PesaSendPrefs introPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_splash);
        ImageView logo = findViewById(R.id.logo);
        ImageView text = findViewById(com.bumptech.glide.R.id.text);
        introPrefs = new PesaSendPrefs(this);
        // Assigned before either branch runs; the online branch passes it to MediationConfigListener.
        MediationManager.sharedConfig = new SplashNavigator(this);

        // Reads the current default network through the application context.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // A null network info counts as offline.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            // Reads the "Mediation" node once and hands it to the shared ad config
            SplashNavigator config = MediationManager.sharedConfig;
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("Mediation");
            MediationConfigListener listener = new MediationConfigListener(this, config);
            // A single-value listener fires once with the node's current data and not on later
            // changes.
            reference.addListenerForSingleValueEvent(listener);
        } else {
            // Offline path: a fixed 3,000 ms delay on the main thread before MediationStarter
            // runs.
            new Handler().postDelayed(new MediationStarter(), 3000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("llll.......", "onPause:.........pau_res :::  false");
    }

    @Override
    public void onResume() {
        Log.e("llll.......", "onResume:............ pau_res false");
        super.onResume();
    }

    @Override
    public void onBackPressed() {}
}
