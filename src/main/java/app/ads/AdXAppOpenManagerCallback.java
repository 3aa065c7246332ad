package app.ads;

import com.dalveria.videodownloader.ads.AdXAdsUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdXAppOpenManagerCallback extends FullScreenContentCallback {

    public final AdXAdsUtils.AppOpenManager appOpenManager;

    public AdXAppOpenManagerCallback(AdXAdsUtils.AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.adsInitialized = false;

        // The old ad is cleared and isShowing reset before loadAd, so the manager starts a fresh
        // load for the next app open.
        appOpenManager.appOpenAd = null;
        AdXAdsUtils.AppOpenManager.isShowing = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure only clears adsInitialized. isShowing and appOpenAd stay as they were,
        // and no reload starts here.
        AdManager.adsInitialized = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.adsInitialized = true;
        AdXAdsUtils.AppOpenManager.isShowing = true;
    }
}
