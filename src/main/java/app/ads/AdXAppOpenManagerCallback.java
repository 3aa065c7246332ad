/*
 * Handles full-screen events for ads shown by AdXAdsUtils.AppOpenManager. It keeps
 * fullScreenAdShowing and the manager's static isShowing flag in step with the ad, and starts a
 * fresh load once an ad is dismissed.
 */
package app.ads;

import com.dalveria.videodownloader.ads.AdXAdsUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdXAppOpenManagerCallback extends FullScreenContentCallback {

    public final AdXAdsUtils.AppOpenManager appOpenManager;

    public AdXAppOpenManagerCallback(AdXAdsUtils.AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.fullScreenAdShowing = false;

        // The spent ad is dropped and isShowing is cleared before loadAd, so the manager is back
        // in its idle state when the new load starts.
        appOpenManager.appOpenAd = null;
        AdXAdsUtils.AppOpenManager.isShowing = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure only clears fullScreenAdShowing. isShowing and appOpenAd stay as they were,
        // and no reload starts here.
        AdManager.fullScreenAdShowing = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.fullScreenAdShowing = true;
        AdXAdsUtils.AppOpenManager.isShowing = true;
    }
}
