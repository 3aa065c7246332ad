/*
 * Renders a loaded native ad into a container. It picks the large layout or the item layout, fills
 * the view with GoogleAdsUtils.populateNativeAdView, replaces the container's children with it and
 * reports success through callback.onAdClosed.
 */
package app.ads;

import android.view.ViewGroup;

import com.dalveria.videodownloader.ads.GoogleAdsUtils;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;

public final class NativeAdLayoutListener implements NativeAd.OnNativeAdLoadedListener {

    public final boolean useLargeLayout;
    public final AppCompatActivity activity;
    public final ViewGroup container;
    public final AdCallback callback;

    public NativeAdLayoutListener(boolean useLargeLayout, AppCompatActivity activity, ViewGroup container, AdCallback callback) {
        this.useLargeLayout = useLargeLayout;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdView view;
        if (useLargeLayout) {
            // Inflated without a parent so the view can be added to container below. The layout's
            // root must be a NativeAdView, or the cast throws ClassCastException.
            view = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified, null);
        } else {
            view = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified_item, null);
        }
        GoogleAdsUtils.populateNativeAdView(nativeAd, view);
        container.removeAllViews();
        container.addView(view);
        callback.onAdClosed();
    }
}
