/*
 * Handles full-screen events of the splash interstitial shown by SplashInterstitialLoadCallback.
 * isSplashShowing is true while the ad is up, and dismissal or a failed show both continue to
 * showCrossMessage with the loader's context.
 */
package app.webview.media;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final SplashInterstitialLoadCallback interstitialLoader;

    public InterstitialFullScreenCallback(SplashInterstitialLoadCallback interstitialLoader) {
        this.interstitialLoader = interstitialLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdsManager.isSplashShowing = false;
        AdsManager.showCrossMessage(interstitialLoader.context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdsManager.isSplashShowing = false;
        AdsManager.showCrossMessage(interstitialLoader.context);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdsManager.isSplashShowing = true;
        // The shared reference is cleared as soon as the ad appears rather than on dismissal, so
        // the same ad is not kept for a second show.
        AdsManager.interstitialAd = null;

    }
}
