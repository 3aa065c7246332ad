/*
 * Load callback for an interstitial that is shown the moment it loads, with the stored context as
 * the host activity. A load failure clears fullScreenAdShowing and reports onAdFailedToLoad. After
 * a successful load, AdXInterstitialFullScreenCallback takes over and reports both dismissal and
 * show failure as onAdClosed through this listener's callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

//=============================================== AdX Interstitial Ads Listener===================================

public class AdxInterstitialListener extends InterstitialAdLoadCallback {

    public final AdCallback callback;
    /**
     * Must be an AppCompatActivity instance, because onAdLoaded casts it to show the ad. Anything else throws
     * ClassCastException.
     */
    public final Context context;

    public AdxInterstitialListener(AdCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Cleared here because no full-screen callback is attached on a failed load, so nothing
        // else would reset it.
        AdManager.fullScreenAdShowing = false;
        callback.onAdFailedToLoad();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Set before show so no full-screen event is missed.
        interstitialAd.setFullScreenContentCallback(new AdXInterstitialFullScreenCallback(this));
        interstitialAd.show((AppCompatActivity) context);
    }
}
