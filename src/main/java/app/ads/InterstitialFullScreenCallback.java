package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

//============================================== Full Screen Interstitial Callback =====================

public class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final AdmobInterstitialListener loader;

    public InterstitialFullScreenCallback(AdmobInterstitialListener loader) {
        this.loader = loader;
    }

    /**
     * Dismissal and show failure both clear fullScreenAdShowing and report onAdClosed. This callback
     * never calls onAdShow and leaves playCount unchanged.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.fullScreenAdShowing = false;
        loader.callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.fullScreenAdShowing = false;
        loader.callback.onAdClosed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.fullScreenAdShowing = true;
    }
}
