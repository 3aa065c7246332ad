/*
 * Reacts to an interstitial's full-screen events using the dialog and listener held by an
 * InterstitialLoadCallback. Showing sets isSplashShowing and adds one to interstitialShownCount.
 * Dismissal or a failed show closes the dialog if it is still up and calls listener.onAdClosed, so
 * the caller resumes either way.
 */
package app.webview.media;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.AdsManager.InterstitialHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class DialogAdCallback extends FullScreenContentCallback {

    public final InterstitialLoadCallback holder;

    public DialogAdCallback(InterstitialLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdsManager.isSplashShowing = false;
        if (holder.dialog != null && holder.dialog.isShowing()) {
            holder.dialog.dismiss();
        }
        // Dismissal clears InterstitialHelper.interstitialAd; after a failed show the ad stays
        // stored.
        InterstitialHelper.interstitialAd = null;
        if (holder.listener != null) {
            holder.listener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdsManager.isSplashShowing = false;
        if (holder.dialog != null && holder.dialog.isShowing()) {
            holder.dialog.dismiss();
        }
        if (holder.listener != null) {
            holder.listener.onAdClosed();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdsManager.isSplashShowing = true;
        AdsManager.interstitialShownCount++;
    }
}
