package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Util.MediationManager;

import f.b.c.k_2;

public class MediationClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public MediationClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Shows an ad and hands the next step to SearchEngineAdClosedListener.
        MediationManager.showAd((k_2) fragment.z0(), new SearchEngineAdClosedListener(this));
    }
}
