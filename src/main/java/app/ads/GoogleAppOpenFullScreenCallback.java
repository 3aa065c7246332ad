/*
 * Full-screen callback for the app-open ad that AdmobSplashListener stores in
 * GoogleAdsUtils.appOpenAd. It keeps fullScreenAdShowing in step with the ad and reports through
 * the loader's callback: dismissal as onAdClosed and show failure as onAdFailedToLoad.
 */
package app.ads;

import com.dalveria.videodownloader.ads.GoogleAdsUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

//============================================= Normal Full Screen Callback ============================

public class GoogleAppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AdmobSplashListener loader;

    public GoogleAppOpenFullScreenCallback(AdmobSplashListener loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.fullScreenAdShowing = false;
        // Only dismissal clears the stored ad; after a show failure the ad stays in the slot.
        GoogleAdsUtils.appOpenAd = null;
        loader.callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.fullScreenAdShowing = false;
        loader.callback.onAdFailedToLoad();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Unlike the counting callbacks, this neither increments playCount nor calls onAdShow.
        AdManager.fullScreenAdShowing = true;
    }
}
