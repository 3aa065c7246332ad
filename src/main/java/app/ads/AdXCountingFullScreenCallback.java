package app.ads;

import com.dalveria.videodownloader.ads.AdXAdsUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Counts each shown ad in playCount and reports every outcome through holder.callback.
 * adsInitialized is true only while the ad is shown.
 */
public class AdXCountingFullScreenCallback extends FullScreenContentCallback {

    public final AdXAdsUtils.AdXCallbackHolder holder;

    public AdXCountingFullScreenCallback(AdXAdsUtils.AdXCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.adsInitialized = false;
        holder.callback.onAdReady();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.adsInitialized = false;
        holder.callback.onAdFailed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.playCount++;
        AdManager.adsInitialized = true;
        holder.callback.onAdShown();
    }
}
