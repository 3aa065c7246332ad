/*
 * Receives a loaded Google native ad and inflates either the large ads_unified or the compact
 * ads_unified_item layout. It fills that layout through AdXAdsUtils.populateNativeAdView and
 * replaces the container's content with it, reporting success through onAdClosed.
 */
package app.ads;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.ads.AdXAdsUtils;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final boolean largeLayout;
    public final AppCompatActivity activity;
    public final ViewGroup container;
    public final AdCallback callback;

    public NativeAdLoadListener(boolean largeLayout, AppCompatActivity activity, ViewGroup container, AdCallback callback) {
        this.largeLayout = largeLayout;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdView nativeAdView;
        if (largeLayout) {
            nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified, null);
        } else{
            nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified_item, null);
        }
        AdXAdsUtils.populateNativeAdView(nativeAd, nativeAdView);
        // The container is cleared only after the view is populated, so its old content stays
        // visible until the new ad is ready.
        container.removeAllViews();
        container.addView(nativeAdView);
        callback.onAdClosed();
    }
}
