/*
 * Load callback for the splash app-open ad. A loaded ad is stored in AdsManager.appOpenAd, given
 * an AppOpenAdCallback that reads context back from this object, and shown at once. A failed load
 * goes straight to showCrossMessage.
 */
package app.webview.media;

import android.app.Activity;
import android.content.Context;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final Context context;

    public AppOpenLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        super.onAdFailedToLoad(loadError);
        AdsManager.showCrossMessage(context);
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        AdsManager.appOpenAd = ad;
        // The callback is set before show, so dismissal and failure events reach
        // AppOpenAdCallback.
        AdsManager.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
        // The cast throws ClassCastException unless context is an Activity.
        AdsManager.appOpenAd.show((Activity) context);
    }
}
