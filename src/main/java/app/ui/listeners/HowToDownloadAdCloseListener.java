/*
 * Ad-close callback for the how-to-download screen; once the ad closes it calls proceed() on the
 * activity's adHelper.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewHowToDownload;

import app.ads.AdCloseCallback;

public final class HowToDownloadAdCloseListener implements AdCloseCallback {
    public final ActivityViewHowToDownload activity;

    public HowToDownloadAdCloseListener(ActivityViewHowToDownload activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.adHelper.proceed();
    }
}
