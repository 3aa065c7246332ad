/*
 * Static helpers for native and interstitial ads, plus an app-open ad manager, all reading ad unit
 * ids from the app's shared preferences. showNativeAd fills a container from AdManager.nativeAds
 * when a preloaded ad is queued, and otherwise loads one for NativeAdLayoutListener. loadNativeAd
 * only fetches an ad for NativeAdPreloadListener. showInterstitialAd gates each request with
 * AdManager's static counters and clears the static fullScreenAdShowing flag on a failed load, and
 * AppOpenManager.onStart reads that flag before showing anything. An empty id ends a native or
 * interstitial request with onAdFailedToLoad, while an app-open load just stops.
 */
package com.dalveria.videodownloader.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveria.videodownloader.Activity.ActivityViewSplash;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.common.util.text.WallClock;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.GoogleAppOpenManagerCallback;
import app.ads.GoogleCountingFullScreenCallback;
import app.ads.NativeAdLayoutListener;
import app.ads.NativeAdPreloadListener;
import app.download.media.AppUtils;

public class GoogleAdsUtils {
    public static void showNativeAd(AppCompatActivity activity, ViewGroup container, boolean bigAd, AdCallback adCallback) {
        // With the play-video flag off, the container is hidden and the method returns without
        // calling adCallback, unlike its other paths.
        if (!activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_playVideo", true)) {
            container.setVisibility(View.GONE);
            return;
        }

        // Preloaded ads are used first, oldest first, and each is removed from the list so it is
        // shown only once.
        if (!AdManager.nativeAds.isEmpty()) {
            NativeAd nativeAd = (NativeAd) AdManager.nativeAds.remove(0);
            NativeAdView adView;
            if (bigAd) {
                // Inflated with no parent, so the root's layout attributes are not turned into
                // layout params; addView below gives it the container's defaults.
                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified, null);
            } else {
                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified_item, null);
            }
            populateNativeAdView(nativeAd, adView);

            // Replaces whatever the container held with the new ad view.
            container.removeAllViews();
            container.addView(adView);
            // onAdClosed tells the caller the ad is in place and it may proceed.
            adCallback.onAdClosed();
            return;
        }


        // Reached only when no preloaded ad is queued; an empty native id fails the request at
        // once.
        String adUnitId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_native", "");
        if (adUnitId.isEmpty()) {
            adCallback.onAdFailedToLoad();
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

        // On success, NativeAdLayoutListener receives the same size choice, activity, container
        // and callback; a load error calls onAdFailedToLoad.
        AdLoader adLoader = builder
                .forNativeAd(new NativeAdLayoutListener(bigAd, activity, container, adCallback))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        adCallback.onAdFailedToLoad();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public static void loadNativeAd(Context context, AdCallback adCallback) {
        // Fetches an ad ahead of time, touching no view, and uses the same native key as
        // showNativeAd.
        String adUnitId = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_native", "");
        if (adUnitId.isEmpty()) {
            adCallback.onAdFailedToLoad();
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        AdLoader adLoader = builder.forNativeAd(new NativeAdPreloadListener(context, adCallback)).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adCallback.onAdFailedToLoad();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The layout must contain views with these ids. All except the media view are used below
        // without a null check and are cast to their widget types.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            // A missing body or call to action becomes INVISIBLE and keeps its space, while a
            // missing icon becomes GONE and collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Binds the ad only after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Every skip path calls onAdClosed; onAdFailedToLoad is called only for a missing id or a failed
     * load.
     */
    public static void showInterstitialAd(AppCompatActivity activity, AdCallback adCallback) {
        // Counted before any gate, so skipped calls still advance the interval.
        AdManager.interstitialRequestCount++;

        SharedPreferences preferences = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);

        // With the play-video flag false, the caller proceeds as if an ad had closed.
        if (!preferences.getBoolean("key_playVideo", true)) {
            adCallback.onAdClosed();
            return;
        }

        // An ad is due on every adInterval-th call (default 3: calls 3, 6, 9). Zero disables ads and is
        // tested before the modulo to avoid division by zero.
        int adInterval = preferences.getInt("key_id_showicon", 3);
        if (adInterval == 0) {
            adCallback.onAdClosed();
            return;
        } else if (AdManager.interstitialRequestCount % adInterval != 0) {
            adCallback.onAdClosed();
            return;
        }

        int allowedWatchCount = preferences.getInt("key_allowed_play", 10);

        // Once AdManager.playCount reaches the allowed count (default 10), interstitials stop. For
        // example, with 10 allowed, a playCount of 10 already skips.
        if (AdManager.playCount >= allowedWatchCount) {
            adCallback.onAdClosed();
            return;
        }

        String interstitialId;

        // The first call that gets this far tries the start interstitial id, falling back to the
        // regular id. The flag is set before loading, so later calls use the regular id even if
        // this load fails.
        if (!startInterstitialShown) {
            interstitialId = preferences.getString("key_id_start_interstitial", "");
            if (interstitialId.isEmpty()) {
                interstitialId = preferences.getString("key_id_interstitial", "");
            }
            startInterstitialShown = true;
        } else {
            interstitialId = preferences.getString("key_id_interstitial", "");
        }
        if (interstitialId.isEmpty()) {
            adCallback.onAdFailedToLoad();
            return;
        }
        // Sent before the load begins; the outcome arrives later through the load callback.
        adCallback.onAdStartLoading();


        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        InterstitialAd.load(activity.getApplicationContext(), interstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new GoogleCountingFullScreenCallback(adCallback));
                // Shown immediately on the given activity, with the caller's AdCallback wrapped by
                // the counting callback.
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing fullScreenAdShowing lets AppOpenManager.onStart proceed.
                AdManager.fullScreenAdShowing = false;
                adCallback.onAdFailedToLoad();
            }
        });
    }

    /**
     * Static, so the start-interstitial choice is shared by every call in the process.
     */
    public static boolean startInterstitialShown;

    public static AppOpenAd appOpenAd;

    public static class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
        public final Application application;
        /**
         * Set on activity start and resume and cleared on destroy; onStart shows the ad on it.
         */
        public Activity currentActivity;
        /**
         * Static and shared by every AppOpenManager. While it is true, onStart loads instead of
         * showing.
         */
        public static boolean isShowing = false;
        /**
         * Inside this class, this field hides the outer class's static appOpenAd, so loads, checks
         * and shows here all use the instance field.
         */
        public AppOpenAd appOpenAd = null;

        public long loadTime = 0L;
        /**
         * Static one-shot switch: when it is false, the next onStart does nothing except set it
         * back to true.
         */
        public static boolean showOnNextStart = true;

        /**
         * Registers for activity callbacks to learn the foreground activity, and with the process
         * lifecycle to get ON_START whenever the app returns to the foreground.
         */
        public AppOpenManager(Activity activity) {
            this.application = activity.getApplication();
            this.application.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)

        public void onStart() {
            if (currentActivity != null)
                Log.e("TEST", "Class Name = " + currentActivity.getClass().getName());
            if (AdManager.fullScreenAdShowing) return;
            // Tested before the splash check, so a pending skip is used up even when the splash
            // screen is in front.
            if (!showOnNextStart) {
                showOnNextStart = true;
                return;
            }
            if (currentActivity instanceof ActivityViewSplash) {
                return;
            }
            // If isShowing is true while an ad is available, loadAd returns immediately and
            // nothing is shown.
            if (!isShowing && isAdAvailable()) {
                appOpenAd.show(currentActivity);
            } else {
                loadAd();
            }
        }

        public void loadAd() {
            // A still-valid ad is kept rather than replaced by a new load.
            if (isAdAvailable())
                return;
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    appOpenAd = ad;
                    ad.setFullScreenContentCallback(new GoogleAppOpenManagerCallback(AppOpenManager.this));
                    // The timestamp starts the expiry window that isAdAvailable checks.
                    loadTime = WallClock.now();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load changes neither the ad nor the timestamp, so the next onStart
                    // that gets this far loads again.
                    super.onAdFailedToLoad(loadAdError);
                }


            };
            // An empty saved id stops the load silently, with no callback.
            String adID = AppUtils.getSavedString(application, "key_id_app_open", "");
            if (adID.isEmpty())
                return;
            AdRequest request = new AdRequest.Builder().build();
            // Requested in portrait orientation.
            AppOpenAd.load(application, adID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

        /**
         * A null ad means none has loaded. Otherwise, an ad loaded at time T is usable up to T +
         * 14,399,999 ms and expired from T + 14,400,000 ms.
         */
        public boolean isAdAvailable() {
            // A loaded ad stays usable for four hours
            return appOpenAd != null && WallClock.now() - loadTime < 14400000L;
        }


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Start and resume both record the activity that onStart will show the ad on.
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Any destroyed activity clears the reference until the next start or resume sets it
            // again.
            currentActivity = null;
        }
    }
}
