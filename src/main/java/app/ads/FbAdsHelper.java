/*
 * Loads and shows Facebook Audience Network ads, reading every id, limit and switch from the app's
 * shared preferences rather than taking them as arguments. Native ads come from the shared
 * AdManager.nativeAds pool when it holds one; otherwise a fresh load is made.
 * preloadFacebookNative fills that pool by chaining loads. Both native paths inflate a large or a
 * compact layout and pass it to one of two bind methods, which fill the text views and register
 * the clickable views. Interstitials are gated by a request counter, an interval and a play cap
 * kept in AdManager, and fullScreenAdShowing tracks whether one is on screen.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.download.media.AppUtils;
import com.browservideo.smartbrowser.videodownloader.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public class FbAdsHelper {

    /**
     * Static, so it is shared by every caller for the life of the process;
     * showFacebookInterstitial sets it and this class never resets it.
     */
    public static boolean startInterstitialUsed = false;

    /**
     * Success is reported through onAdClosed once the view is in container, and a missing id or a
     * load error reports onAdFailedToLoad. largeLayout picks ads_unified_facebook, which has a
     * media view; otherwise the compact item layout is used.
     */
    public static void showFacebookNative(final AppCompatActivity activity, final ViewGroup container,final boolean largeLayout, AdCallback callback) {
        // When key_playVideo is false the container is hidden and no callback is made, so the
        // caller hears neither success nor failure.
        if (!activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_playVideo", true)) {
            container.setVisibility(View.GONE);
            return;
        }
        // An empty pool means loading on demand, and this branch does not refill the pool.
        if (AdManager.nativeAds.isEmpty()) {
            final String fb_id_native = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_fb_id_native", "");

            // An empty id skips the request and reports failure at once.
            if (fb_id_native.isEmpty()) {
                callback.onAdFailedToLoad();
                return;
            }

            Log.e("TEST", "Loading Facebook Native Ad + Demand");

            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(activity, fb_id_native);
            NativeAdListener adListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("TEST", "Facebook Native Error = " + adError.getErrorMessage());
                    callback.onAdFailedToLoad();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    LinearLayout adContainer;
                    // The ad is bound and shown only after it loads, so container keeps its old
                    // content until then, and removeAllViews drops it just before the new view
                    // goes in.
                    if (largeLayout) {
                        adContainer = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ads_unified_facebook, null);
                        bindFacebookNativeUnified(nativeAd, activity, adContainer);
                    } else {
                        adContainer = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ads_unified_facebook_item, null);
                        bindFacebookNativeItem(nativeAd, activity, adContainer);
                    }
                    container.removeAllViews();
                    container.addView(adContainer);
                    callback.onAdClosed();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            };
            // The load is asynchronous, so this method returns before any listener method runs.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
        } else {

            // Takes the oldest preloaded ad off the front of the pool, so each pooled ad is shown
            // only once; the rest matches the on-demand branch.
            com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) AdManager.nativeAds.remove(0);
            LinearLayout adContainer;
            if (largeLayout) {
                adContainer = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ads_unified_facebook, null);
                bindFacebookNativeUnified(nativeAd, activity, adContainer);
            } else {
                adContainer = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ads_unified_facebook_item, null);
                bindFacebookNativeItem(nativeAd, activity, adContainer);
            }
            container.removeAllViews();
            container.addView(adContainer);
            callback.onAdClosed();
        }
    }

    /**
     * Starts a chain of native loads that fills AdManager.nativeAds. callback is used only in
     * onError, because a success just adds to the pool.
     */
    public static void preloadFacebookNative(final Context context, AdCallback callback) {
        final String fb_id_native = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_fb_id_native", "");
        if (fb_id_native.isEmpty()) {
            callback.onAdFailedToLoad();
            return;
        }
        Log.e("TEST", "Loading Facebook Native Ad");
        final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, fb_id_native);
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TEST", "Facebook Native Error = " + adError.getErrorMessage());
                callback.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each success adds to the pool and chains another load while the pool is below
                // key_preload_limit (default 2). For example, a limit of 3 gives three chained
                // loads. An error ends the chain through onAdFailedToLoad.
                AdManager.nativeAds.add(nativeAd);
                if (AdManager.nativeAds.size() < AppUtils.getSavedInt(context, "key_preload_limit", 2)) {
                    preloadFacebookNative(context, callback);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Clears ad_choices_container and puts a new AdOptionsView first, fills the title, body,
     * social context and sponsored label, and registers the media view, the icon and the clickable
     * views.
     */
    public static void bindFacebookNativeUnified(com.facebook.ads.NativeAd ad, Context context, ViewGroup adContainer) {
        // Unregistering first detaches the ad from any view it was registered with before, so
        // binding again does not leave it tied to an old layout.
        ad.unregisterView();
        LinearLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, null);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView adIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView adTitle = adContainer.findViewById(R.id.native_ad_title);
        MediaView adMedia = adContainer.findViewById(R.id.native_ad_media);
        TextView adSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView adBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button adCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);
        adTitle.setText(ad.getAdvertiserName());
        adBody.setText(ad.getAdBodyText());
        adSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        adCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Only the title and the call-to-action button take taps; body and social context do not.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);

        ad.registerViewForInteraction(adContainer, adMedia, adIcon, clickableViews);
    }

    /**
     * Compact counterpart of the large bind: it sets no body text, looks up the icon as
     * native_icon_view, and passes that icon as the only MediaView to registerViewForInteraction.
     */
    public static void bindFacebookNativeItem(com.facebook.ads.NativeAd ad, Context context, ViewGroup adContainer) {
        ad.unregisterView();
        RelativeLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, ad, null);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView adTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView adSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        MediaView adIcon = adContainer.findViewById(R.id.native_icon_view);
        Button adCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        adCallToAction.setText(ad.getAdCallToAction());
        adCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(ad.getAdvertiserName());
        adSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);

        ad.registerViewForInteraction(adContainer, adIcon, clickableViews);
    }

    /**
     * Tries to show an interstitial only on every adInterval-th call, and only while the play cap
     * is not reached. With the default interval of 3, calls 3, 6 and 9 go on to load an ad and the
     * others return at once.
     */
    public static void showFacebookInterstitial(final AppCompatActivity activity, final AdCallback callback) {
        // The counter goes up before any check, so calls skipped by key_playVideo still advance
        // the interval.
        AdManager.interstitialRequestCount++;
        if (!activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_playVideo", true)) {
            callback.onAdClosed();
            return;
        }
        final int adInterval = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt("key_id_showicon", 3);
        // Zero is checked first because the modulo below would throw ArithmeticException on it.
        if (adInterval == 0) {
            callback.onAdClosed();
            return;
        }
        // Skipped calls report onAdClosed, not onAdFailedToLoad, so callers carry on as though the ad had
        // closed.
        if (AdManager.interstitialRequestCount % adInterval != 0) {
            callback.onAdClosed();
            return;
        }
        // playCount rises only in onInterstitialDisplayed, so loads that fail or never display do
        // not count toward key_allowed_play (default 10).
        final int maxPlays = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt("key_allowed_play", 10);
        if (AdManager.playCount >= maxPlays) {
            callback.onAdClosed();
            return;
        }
        // The start interstitial id is tried only once; later calls use the regular id
        String fb_id_interstitial;
        if (!startInterstitialUsed) {
            fb_id_interstitial = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_fb_id_start_interstitial", "");
            if (fb_id_interstitial.isEmpty()) {
                fb_id_interstitial = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_fb_id_interstitial", "");
            }
            // The flag is set before the load result is known, and also when the start id was
            // empty and the regular id was used instead.
            startInterstitialUsed = true;
        } else {
            fb_id_interstitial = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_fb_id_interstitial", "");
        }
        // An empty id reports onAdFailedToLoad, unlike the skips above, and onAdStartLoading is
        // not sent.
        if (fb_id_interstitial.isEmpty()) {
            callback.onAdFailedToLoad();
            return;
        }
        // onAdStartLoading is sent only once a request is actually going to be made.
        callback.onAdStartLoading();

        final InterstitialAd interstitialAd = new InterstitialAd(activity, fb_id_interstitial);
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Cleared on error too, so a failed load never leaves the flag set.
                AdManager.fullScreenAdShowing = false;
                callback.onAdFailedToLoad();
            }

    @Override
    public void onAdLoaded(Ad ad) {
                interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The play count and the showing flag change here, before the caller hears
                // onAdShow.
                AdManager.playCount++;
                AdManager.fullScreenAdShowing = true;
                callback.onAdShow();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Cleared before onAdClosed, so the callback already sees no full-screen ad.
                AdManager.fullScreenAdShowing = false;
                Log.d("TAG111", "onInterstitialDismissed: closed");
                callback.onAdClosed();
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

}
