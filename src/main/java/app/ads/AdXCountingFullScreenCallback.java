package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Counts each shown ad in playCount and reports every outcome through callback.
 * fullScreenAdShowing is true only while the ad is shown.
 */
public class AdXCountingFullScreenCallback extends FullScreenContentCallback {

    public final AdCallback callback;

    public AdXCountingFullScreenCallback(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.fullScreenAdShowing = false;
        callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.fullScreenAdShowing = false;
        callback.onAdFailedToLoad();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.playCount++;
        AdManager.fullScreenAdShowing = true;
        callback.onAdShow();
    }
}
