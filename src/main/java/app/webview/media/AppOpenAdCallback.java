/*
 * Tracks the full-screen state of the app-open ad that AppOpenLoadCallback shows, setting
 * AdsManager.isSplashShowing while it is up. Dismissal and a failed show both end in
 * showCrossMessage with the loader's context, so startup continues either way.
 */
package app.webview.media;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenLoadCallback appOpenLoader;

    public AppOpenAdCallback(AppOpenLoadCallback appOpenLoader) {
        this.appOpenLoader = appOpenLoader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdsManager.isSplashShowing = false;
        AdsManager.appOpenAd = null;
        AdsManager.showCrossMessage(appOpenLoader.context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a failed show AdsManager.appOpenAd is left set, unlike on dismissal.
        AdsManager.isSplashShowing = false;
        AdsManager.showCrossMessage(appOpenLoader.context);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdsManager.isSplashShowing = true;
    }
}
