/*
 * Handles full-screen events for the ad held by an AdsManager.AppOpenManager. While the ad is up,
 * isSplashShowing and the static AppOpenManager.isShowingAd are both true. Dismissal clears both,
 * drops the owner's ad and calls loadAd so another is fetched.
 */
package app.webview.media;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.AdsManager.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenManagerCallback extends FullScreenContentCallback {

    public final AppOpenManager owner;

    public AppOpenManagerCallback(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdsManager.isSplashShowing = false;
        owner.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        owner.loadAd();
    }

    /**
     * A failed show resets only isSplashShowing; owner.appOpenAd stays set and loadAd is not
     * called.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdsManager.isSplashShowing = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdsManager.isSplashShowing = true;
        AppOpenManager.isShowingAd = true;
    }
}
