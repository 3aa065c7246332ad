/*
 * Tracks the full-screen events of an app-open ad that AdxSplashListener loaded and showed. It
 * keeps fullScreenAdShowing in step with the ad and reports through that listener's callback:
 * dismissal as onAdClosed and show failure as onAdFailedToLoad.
 */
package app.ads;

import com.dalveria.videodownloader.ads.AdXAdsUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdXAppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AdxSplashListener loader;

    public AdXAppOpenFullScreenCallback(AdxSplashListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.fullScreenAdShowing = false;
        // Only dismissal empties the shared slot; after a show failure the ad stays stored.
        AdXAdsUtils.appOpenAd = null;
        loader.callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.fullScreenAdShowing = false;
        loader.callback.onAdFailedToLoad();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Showing neither increments playCount nor calls onAdShow.
        AdManager.fullScreenAdShowing = true;
    }
}
