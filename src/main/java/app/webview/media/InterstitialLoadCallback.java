/*
 * Load callback for an interstitial shown while a dialog is up. On success it stores the ad in the
 * shared AdsManager.InterstitialHelper slot, attaches a DialogAdCallback built from this object
 * and shows the ad at once. On failure it clears that slot, dismisses the dialog if it is still
 * showing and calls the listener's onAdClosed directly, so the next step runs without an ad.
 */
package app.webview.media;

import android.app.Dialog;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdCloseCallback;

import androidx.appcompat.app.AppCompatActivity;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Dialog dialog;
    public final AdCloseCallback listener;
    public final AppCompatActivity activity;

    public InterstitialLoadCallback(Dialog dialog, AdCloseCallback listener, AppCompatActivity activity) {
        this.dialog = dialog;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdsManager.InterstitialHelper.interstitialAd = null;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The null checks let callers pass no dialog or no listener.
        if (listener != null) listener.onAdClosed();
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdsManager.InterstitialHelper.interstitialAd = interstitialAd;
        AdsManager.InterstitialHelper.interstitialAd.setFullScreenContentCallback(new DialogAdCallback(this));
        AdsManager.InterstitialHelper.interstitialAd.show(activity);
    }
}
