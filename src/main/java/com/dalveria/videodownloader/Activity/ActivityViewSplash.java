package com.dalveria.videodownloader.Activity;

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

import f.b.c.k_2;

import app.download.media.ConnectionCheckTask;
import app.download.media.MediationStarter;
import app.download.media.PesaSendPrefs;
import app.ui.listeners.AdConfig;

import h.j.d.u.g_2;
import h.j.d.u.m_2;
import h.j.d.u.s.p0;

/**
 * Splash with no user action. It moves on after the "Mediation" read when online, or after 3 s via
 * MediationStarter when offline.
 */
public class ActivityViewSplash extends k_2 {
    public PesaSendPrefs introPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(f.j.c.a.b(this, R.color.background));
        setContentView(R.layout.activity_splash);
        ImageView logo = findViewById(R.id.logo);
        ImageView text = findViewById(com.bumptech.glide.R.id.text);
        introPrefs = new PesaSendPrefs(this);
        // Assigned before either branch runs; the online branch passes it to ConnectionCheckTask.
        MediationManager.sharedConfig = new AdConfig(this);

        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();

        // A null network info counts as offline; the char comparison is a plain true/false test.
        if ((activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected() ? (char) 1 : (char) 0) != 0) {
            // Reads the "Mediation" node once and hands it to the shared ad config
            AdConfig config = MediationManager.sharedConfig;
            m_2 reference = g_2.a().b().d("Mediation");
            ConnectionCheckTask listener = new ConnectionCheckTask(this, config);
            reference.a(new p0(reference.a_4, new h.j.d.u.k_2(reference, listener), reference.b()));
        } else {
            // Offline path: MediationStarter runs on this thread's looper after 3000 ms.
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

    /**
     * Back is ignored so the splash cannot be left before it moves on.
     */
    @Override
    public void onBackPressed() {}
}
