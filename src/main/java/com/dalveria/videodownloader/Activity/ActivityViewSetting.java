/*
 * Hosts the settings screen: puts a SettingsFragment into the R.id.setting container and exposes
 * the inherited language preferences as preferenceHelper. Back, from the system key or the toolbar
 * arrow, goes through a back interstitial before the activity finishes.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.browser.SettingsFragment;
import app.download.media.LockPreferences;
import app.ui.listeners.BaseLocaleActivity;

public class ActivityViewSetting extends BaseLocaleActivity {

    /**
     * Static and reassigned in each onCreate, so it holds the manager of the most recently created
     * settings screen.
     */
    public static FragmentManager fragmentManager;
    public ImageView backButton;
    // The language preferences (prefs) under the name SettingsFragment reads them by.
    public LockPreferences preferenceHelper;

    @Override
    public void onBackPressed() {
        // finish runs from the interstitial helper's callback, not directly.
        MediationManager.showInterstitialOnBack(this, this::finish);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled before the fragment transaction, so it is set by the time the fragment attaches.
        preferenceHelper = prefs;
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.background));
        setContentView(R.layout.activity_setting);
        fragmentManager = getSupportFragmentManager();
        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace rather than add, tagged "setting", so a recreated activity swaps in a new
        // fragment instead of stacking a second one.
        fragmentTransaction.replace(R.id.setting, settingsFragment, "setting");
        fragmentTransaction.commit();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
