package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

//============================================== Full Screen Interstitial Callback =====================

public class AdXInterstitialFullScreenCallback extends FullScreenContentCallback {

    public final AdxInterstitialListener loader;

    public AdXInterstitialFullScreenCallback(AdxInterstitialListener loader) {
        this.loader = loader;
    }

    /**
     * Dismissal and show failure both clear adsInitialized and report onAdReady. This callback
     * never calls onAdShown and leaves playCount unchanged.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.adsInitialized = false;
        loader.callback.onAdReady();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.adsInitialized = false;
        loader.callback.onAdReady();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.adsInitialized = true;
    }
}
