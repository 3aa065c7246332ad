/*
 * Audience Network banner listener that puts the loaded AdView into its container and reports
 * through AdCallback: an error as onAdFailedToLoad and a load as onAdClosed. Clicks and
 * impressions are ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class FacebookBannerListener implements AdListener {

    public final AdCallback callback;
    public final ViewGroup container;
    public final AdView adView;

    public FacebookBannerListener(AdCallback callback, ViewGroup container, AdView adView) {
        this.callback = callback;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        callback.onAdFailedToLoad();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        container.setVisibility(View.VISIBLE);
        // Clearing the container first keeps a single banner in it when an ad loads again.
        container.removeAllViews();
        container.addView(adView);
        callback.onAdClosed();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
