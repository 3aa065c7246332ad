/*
 * Holds the interstitial it listens to, so onAdLoaded can show that same instance. Only errors and
 * dismissal reach callback; display changes the flag but is not forwarded.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the splash interstitial as soon as it loads. fullScreenAdShowing is true only between display
 * and dismissal or error.
 */
public class FbSplashListener implements InterstitialAdListener {
    public final AdCallback callback;
    public final InterstitialAd interstitial;

    public FbSplashListener(AdCallback callback, InterstitialAd interstitial) {
        this.callback = callback;
        this.interstitial = interstitial;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        AdManager.fullScreenAdShowing = true;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdManager.fullScreenAdShowing = false;
        callback.onAdFailedToLoad();
    }

    @Override
    public void onAdLoaded(Ad ad) {
            // show is called on the stored interstitial, not on the ad argument, so the instance
            // given to the constructor must be the one being loaded.
            interstitial.show();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdManager.fullScreenAdShowing = false;
        callback.onAdClosed();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
