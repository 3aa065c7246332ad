package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import f.b.c.k_2;

//=============================================== Admob Interstitial Ads Listener===================================

public class AdmobInterstitialListener extends InterstitialAdLoadCallback {

    public final AdCallback callback;
    /**
     * Must be a k_2 instance, because onAdLoaded casts it to show the ad. Anything else throws
     * ClassCastException.
     */
    public final Context context;

    public AdmobInterstitialListener(AdCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdManager.adsInitialized = false;
        callback.onAdFailed();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // The callback is attached before show so full-screen events reach it. The ad is shown
        // immediately on load.
        interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
        interstitialAd.show((k_2) context);
    }
}
