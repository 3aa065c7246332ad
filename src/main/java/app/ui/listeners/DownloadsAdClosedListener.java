/*
 * Runs after the ad shown by AdGatedClickListener closes, starting the downloads screen from the
 * main menu activity that listener holds.
 */
package app.ui.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

import app.ads.AdCloseCallback;

public final class DownloadsAdClosedListener implements AdCloseCallback {

    public final AdGatedClickListener host;

    public DownloadsAdClosedListener(AdGatedClickListener host) {
        this.host = host;
    }

    @Override
    public final void onAdClosed() {
        host.activity.startActivity(new Intent(host.activity, ActivityViewDownload.class));
    }
}
