/*
 * Runnable that starts MobileAds with the application context, then posts AdManager.initAds to the
 * activity's UI thread, because run may execute on another thread.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

public final class InitRunnable implements Runnable {

    public final Activity activity;

    public InitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MobileAds.initialize(activity.getApplicationContext(), AdsInitListener.instance);
        // Queued as soon as initialize returns. It does not wait for AdsInitListener, which
        // ignores the result.
        activity.runOnUiThread(() -> AdManager.initAds(activity));
    }
}
