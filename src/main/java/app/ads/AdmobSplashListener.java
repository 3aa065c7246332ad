/*
 * Load callback for an app-open ad that is shown as soon as it loads. The loaded ad is stored in
 * the shared GoogleAdsUtils.appOpenAd slot. GoogleAppOpenFullScreenCallback clears that slot on
 * dismissal and reports back through this listener's callback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.dalveria.videodownloader.ads.GoogleAdsUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

//============================================= Admob App Open Ads Listener ========================

public class AdmobSplashListener extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdCallback callback;
    public final Context context;

    public AdmobSplashListener(AdCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // No full-screen callback exists after a failed load, so the flag is reset here.
        AdManager.fullScreenAdShowing = false;
        callback.onAdFailedToLoad();
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        GoogleAdsUtils.appOpenAd = appOpenAd;
        GoogleAdsUtils.appOpenAd.setFullScreenContentCallback(new GoogleAppOpenFullScreenCallback(this));
        // context must be an Activity, since the cast throws ClassCastException otherwise.
        GoogleAdsUtils.appOpenAd.show((Activity) context);
    }
}
