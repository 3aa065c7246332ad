/*
 * Ad-close callback for the image preview screen; once the ad closes it calls proceed() on the
 * activity's adHelper.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewImagePreview;

import app.ads.AdCloseCallback;

public final class ImagePreviewAdCloseListener implements AdCloseCallback {
    public final ActivityViewImagePreview activity;

    public ImagePreviewAdCloseListener(ActivityViewImagePreview activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.adHelper.proceed();
    }
}
