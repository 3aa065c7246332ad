package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the interstitial as soon as it loads. fullScreenAdShowing is true only while the ad is on
 * screen.
 */
public class FbInterstitialListener implements InterstitialAdListener {

    public final AdCallback callback;
    public final InterstitialAd interstitialAd;

    public FbInterstitialListener(AdCallback callback, InterstitialAd interstitialAd) {
        this.callback = callback;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdManager.fullScreenAdShowing = false;
        callback.onAdFailedToLoad();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdManager.fullScreenAdShowing = false;
        // Dismissal reports onAdClosed, so the caller resumes the flow it paused for the ad.
        callback.onAdClosed();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Each displayed interstitial is counted in playCount before the caller hears onAdShow.
        AdManager.playCount++;
        AdManager.fullScreenAdShowing = true;
        callback.onAdShow();
    }
}
