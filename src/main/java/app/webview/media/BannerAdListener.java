/*
 * Puts a banner AdView into its container once the ad has loaded. The container is emptied first,
 * so a second load replaces the earlier view instead of adding another, and the ad spans the full
 * width at its own height.
 */
package app.webview.media;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {

    public final ViewGroup container;
    public final AdView adView;

    public BannerAdListener(ViewGroup container, AdView adView) {
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadError) {
        super.onAdFailedToLoad(loadError);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Gravity in these FrameLayout params takes effect when container is a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        container.removeAllViews();
        container.addView(adView, params);
    }
}
