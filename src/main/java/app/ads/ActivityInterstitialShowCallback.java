package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

//==================================== Activity Show Callback =============================================

public class ActivityInterstitialShowCallback extends FullScreenContentCallback {

    /**
     * Reports through the loader's callback. Each shown ad is counted in playCount, and a show
     * failure is reported as onAdFailedToLoad.
     */
    public final AdmobInterstitialLoadListener loader;

    public ActivityInterstitialShowCallback(AdmobInterstitialLoadListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.fullScreenAdShowing = false;
        loader.callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.fullScreenAdShowing = false;
        loader.callback.onAdFailedToLoad();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.playCount++;
        AdManager.fullScreenAdShowing = true;
        loader.callback.onAdShow();
    }
}
