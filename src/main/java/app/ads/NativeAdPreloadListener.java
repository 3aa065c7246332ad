/*
 * Fills AdManager.nativeAds by chaining loads. Each loaded ad is added to the list, and another
 * load starts while the list is shorter than the preload limit.
 */
package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.ads.GoogleAdsUtils;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdPreloadListener implements NativeAd.OnNativeAdLoadedListener {

    public final Context context;
    public final AdCallback callback;

    public NativeAdPreloadListener(Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        AdManager.nativeAds.add(ad);
        // The limit comes from key_preload_limit and defaults to 2. With that default, the first
        // ad gives size 1, and 1 < 2 starts another load; the second ad gives size 2, so the chain
        // stops.
        if (AdManager.nativeAds.size() < context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt("key_preload_limit", 2)) {
            GoogleAdsUtils.loadNativeAd(context, callback);
        }
    }
}
