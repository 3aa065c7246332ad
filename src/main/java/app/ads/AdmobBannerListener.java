/*
 * Places a loaded banner AdView into its container and reports through an AdCallback. A load
 * failure is logged and sent as onAdFailedToLoad, and a successful load is sent as onAdClosed.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobBannerListener extends AdListener {

    public final ViewGroup container;
    public final AdView adView;
    public final AdCallback callback;

    public AdmobBannerListener(ViewGroup container, AdView adView, AdCallback callback) {
        this.container = container;
        this.adView = adView;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        Log.e("TEST", "Banner Error = " + error.getMessage());
        callback.onAdFailedToLoad();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        container.setVisibility(View.VISIBLE);
        // Existing children are removed first so the container holds only this banner, even when
        // an earlier ad was placed there.
        container.removeAllViews();
        container.addView(adView);
        callback.onAdClosed();
    }
}
