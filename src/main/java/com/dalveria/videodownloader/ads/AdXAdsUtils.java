/*
 * Static helpers that load native and interstitial ads and fill native ad views, plus an app-open
 * ad manager driven by the app's lifecycle. Ad unit ids come from the app's shared preferences
 * under adx keys. An empty id ends a native or interstitial request with onAdFailedToLoad instead
 * of a load. showInterstitialAd passes several gates kept in AdManager's static counters and in
 * preferences, then shows the ad as soon as it arrives. AppOpenManager follows the foreground
 * activity through activity callbacks and, on each process start, either shows a cached app-open
 * ad that has not expired or loads a new one.
 */
package com.dalveria.videodownloader.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import app.ads.AdXAppOpenManagerCallback;
import app.ads.AdXCountingFullScreenCallback;
import app.ads.NativeAdPreloader;
import app.download.media.AppUtils;

public class AdXAdsUtils {
    public static void loadNativeAd(Context context, AdCallback adCallback) {
        // A loaded ad goes to NativeAdPreloader together with the caller's callback, and a load
        // error goes to onAdFailedToLoad.
        String adUnitId = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_adx_id_native", "");
        if (adUnitId.isEmpty()){
            adCallback.onAdFailedToLoad();
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        AdLoader adLoader = builder.forNativeAd(new NativeAdPreloader(context, adCallback)).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adCallback.onAdFailedToLoad();
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();
        // The request carries no extra targeting, and nothing is returned here; the result arrives
        // only through the listeners above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The layout must contain views with these ids. Every view except the media view is used
        // below without a null check, and the body, call-to-action and icon views are cast to
        // their widget types.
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
            // A missing body or call to action is hidden with INVISIBLE and keeps its space in the
            // layout, while a missing icon uses GONE and gives its space up.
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

        // Binds the ad to the view last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Every skip path calls onAdClosed so the caller proceeds as if the ad had finished; onAdFailedToLoad
     * is called only for a missing id or a failed load.
     */
    public static void showInterstitialAd(AppCompatActivity activity, AdCallback adCallback) {
        // Counted before any gate, so calls that are skipped still advance the interval count.
        AdManager.interstitialRequestCount++;

        SharedPreferences preferences = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);

        // With the play-video flag false, the caller proceeds at once, as if an ad had closed.
        if (!preferences.getBoolean("key_playVideo", true)) {
            adCallback.onAdClosed();
            return;
        }

        // An ad is due on every adInterval-th call; the default 3 gives calls 3, 6, 9. Zero disables
        // ads, and testing it first avoids division by zero in the modulo.
        int adInterval = preferences.getInt("key_id_showicon", 3);
        if (adInterval == 0) {
            adCallback.onAdClosed();
            return;
        } else if (AdManager.interstitialRequestCount % adInterval != 0) {
            adCallback.onAdClosed();
            return;
        }

        int allowedWatchCount = preferences.getInt("key_allowed_play", 10);

        // Once AdManager.playCount reaches the allowed count (default 10), no interstitial is
        // shown. For example, with 10 allowed, a playCount of 10 already skips.
        if (AdManager.playCount >= allowedWatchCount) {
            adCallback.onAdClosed();
            return;
        }
        String interstitialId;
        // The first call that gets this far uses the start interstitial id, or the regular id when
        // that one is empty. The flag is set before the load, so even a failed first load moves
        // later calls to the regular id.
        if (!startInterstitialShown) {
            interstitialId = preferences.getString("key_adx_id_start_interstitial", "");
            if (interstitialId.isEmpty()) {
                interstitialId = preferences.getString("key_adx_id_interstitial", "");
            }
            startInterstitialShown = true;
        } else {
            interstitialId = preferences.getString("key_adx_id_interstitial", "");
        }
        if (interstitialId.isEmpty()) {
            adCallback.onAdFailedToLoad();
            return;
        }

        // Lets the caller react before the network load starts; the outcome comes later through
        // the load callback.
        adCallback.onAdStartLoading();


        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        InterstitialAd.load(activity.getApplicationContext(), interstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAd.setFullScreenContentCallback(new AdXCountingFullScreenCallback(adCallback));
                // Shown as soon as it loads, on the activity passed in; the counting callback is
                // given the caller's AdCallback.
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing fullScreenAdShowing lets AppOpenManager.onStart proceed; it returns early
                // while the flag is true.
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
         * Set on start and resume and cleared on destroy; onStart shows the ad on this activity.
         */
        public Activity currentActivity;
        /**
         * Static, so every AppOpenManager shares it. While it is true, onStart loads instead of
         * showing.
         */
        public static boolean isShowing = false;
        /**
         * Inside this class, this field hides the outer class's static appOpenAd, so every load,
         * check and show here uses the instance field.
         */
        public AppOpenAd appOpenAd = null;
        public long loadTime = 0L;
        /**
         * Static one-shot switch: when it is false, the next onStart shows nothing and sets it
         * back to true.
         */
        public static boolean showOnNextStart = true;

        /**
         * Registers for activity callbacks to learn the current activity, and with the process
         * lifecycle to receive ON_START when the app comes to the foreground.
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
            // No app open ad while fullScreenAdShowing is true or while the splash screen is in front.
            if (AdManager.fullScreenAdShowing) return;
            // Tested before showOnNextStart, so a start with the splash screen in front leaves any
            // pending skip for a later start.
            if (currentActivity instanceof ActivityViewSplash) {
                return;
            }
            if (!showOnNextStart) {
                showOnNextStart = true;
                return;
            }
            // If isShowing is true while an ad is available, loadAd returns at once and nothing
            // happens.
            if (!isShowing && isAdAvailable()) {
                appOpenAd.show(currentActivity);
            } else {
                loadAd();
            }
        }

        public void loadAd() {
            // A still-valid ad is kept rather than replaced.
            if (isAdAvailable())
                return;
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    appOpenAd = ad;
                    ad.setFullScreenContentCallback(new AdXAppOpenManagerCallback(AppOpenManager.this));
                    // This timestamp starts the expiry window that isAdAvailable checks.
                    loadTime = WallClock.now();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load leaves the old ad and timestamp as they were, so the next
                    // onStart that gets this far tries to load again.
                    super.onAdFailedToLoad(loadAdError);
                }


            };
            // An empty saved id stops the load without any callback.
            String adID = AppUtils.getSavedString(application, "key_adx_id_app_open", "");
            if (adID.isEmpty())
                return;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(application, adID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

        /**
         * A null ad means nothing has loaded. Otherwise, an ad loaded at time T is usable up to T
         * + 14,399,999 ms and expired from T + 14,400,000 ms.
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
            // Any destroyed activity clears the reference; the next start or resume sets it again.
            currentActivity = null;
        }
    }
}
