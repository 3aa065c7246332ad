/*
 * Load callback for the splash interstitial. A loaded ad goes into AdsManager.interstitialAd, gets
 * an InterstitialFullScreenCallback that reads context back from this object, and is shown. A
 * failed load clears the shared slot and moves on to showCrossMessage, so startup proceeds without
 * the ad.
 */
package app.webview.media;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the interstitial as soon as it loads. context must be an AppCompatActivity, or the cast in onAdLoaded
 * throws.
 */
public class SplashInterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Context context;

    public SplashInterstitialLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        AdsManager.interstitialAd = null;
        AdsManager.showCrossMessage(context);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdsManager.interstitialAd = ad;
        // The callback is set before show, so every full-screen event reaches it.
        AdsManager.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
        AdsManager.interstitialAd.show((AppCompatActivity) context);
    }
}
