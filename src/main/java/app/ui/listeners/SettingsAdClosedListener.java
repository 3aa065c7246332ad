/*
 * When the ad closes, the settings screen is started from the owner held by the
 * OpenSettingsListener that created this callback.
 */
package app.ui.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewSetting;

import app.ads.AdCloseCallback;

public final class SettingsAdClosedListener implements AdCloseCallback {

    public final OpenSettingsListener host;

    public SettingsAdClosedListener(OpenSettingsListener host) {
        this.host = host;
    }

    @Override
    public final void onAdClosed() {
        host.owner.startActivity(new Intent(host.owner, ActivityViewSetting.class));
    }
}
