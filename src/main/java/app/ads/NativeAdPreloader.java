/*
 * Adds each loaded Google native ad to the shared AdManager.nativeAds pool. While the pool is
 * below key_preload_limit (default 2), it asks AdXAdsUtils.loadNativeAd for another, so loads
 * chain until the limit is reached.
 */
package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.ads.AdXAdsUtils;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdPreloader implements NativeAd.OnNativeAdLoadedListener {
    public final Context context;
    public final AdCallback callback;

    public NativeAdPreloader(Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        AdManager.nativeAds.add(ad);
        if (AdManager.nativeAds.size() < context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt("key_preload_limit", 2)) {
            AdXAdsUtils.loadNativeAd(context, callback);
        }
    }

}
