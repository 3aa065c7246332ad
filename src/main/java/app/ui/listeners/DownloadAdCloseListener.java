/*
 * Ad-close callback for the download screen: once the ad closes, it hands control back to the
 * activity's adHelper by calling proceed().
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

import app.ads.AdCloseCallback;

public final class DownloadAdCloseListener implements AdCloseCallback {
    public final ActivityViewDownload activity;

    public DownloadAdCloseListener(ActivityViewDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.adHelper.proceed();
    }
}
