/*
 * Initializes the Mobile Ads SDK with the application context, then posts AdsManager.showSplashAd
 * to the activity's UI thread. It does not wait for InitCompleteListener before showing the
 * splash.
 */
package app.webview.media;

import android.app.Activity;
import android.content.Context;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.MobileAds;

public final class AdsInitTask implements Runnable {
    public final Activity activity;

    public AdsInitTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context appContext = activity.getApplicationContext();
        MobileAds.initialize(appContext, InitCompleteListener.instance);
        activity.runOnUiThread(() -> AdsManager.showSplashAd(activity));
    }
}
