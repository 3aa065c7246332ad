/*
 * Shows an interstitial on the given AppCompatActivity as soon as it loads. On load failure it
 * clears fullScreenAdShowing and reports onAdFailedToLoad. On success,
 * AdxActivityInterstitialShowCallback handles every later event, counting each shown ad in
 * playCount and reporting through this listener's callback field.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

/// ========================================== Activity Interstitial Ad Listener =============

public class AdxInterstitialLoadListener extends InterstitialAdLoadCallback {

    public final AdCallback callback;
    public final AppCompatActivity activity;

    public AdxInterstitialLoadListener(AdCallback callback, AppCompatActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Cleared here because a failed load attaches no full-screen callback, so nothing else
        // would reset the flag.
        AdManager.fullScreenAdShowing = false;
        callback.onAdFailedToLoad();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Attached before show so AdxActivityInterstitialShowCallback gets every full-screen
        // event and reports back through this listener's callback.
        interstitialAd.setFullScreenContentCallback(new AdxActivityInterstitialShowCallback(AdxInterstitialLoadListener.this));
        interstitialAd.show(activity);
    }
}
