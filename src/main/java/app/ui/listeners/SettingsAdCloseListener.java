/*
 * Ad-close callback that opens the settings screen from the main menu.
 */
package app.ui.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Activity.ActivityViewSetting;

import app.ads.AdCloseCallback;

public final class SettingsAdCloseListener implements AdCloseCallback {
    public final ActivityViewMainMenu activity;

    public SettingsAdCloseListener(ActivityViewMainMenu activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // The main menu is not finished, so Back from settings returns to it.
        activity.startActivity(new Intent(activity, ActivityViewSetting.class));
    }
}
