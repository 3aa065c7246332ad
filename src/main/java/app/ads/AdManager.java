/*
 * Runs ad mediation for every placement in the app: splash, banner, native, exit and in-app
 * interstitial. Each placement walks the comma-separated network list stored under
 * key_network_order, tries "ADMOB", "FB" or "ADX", and moves to the next entry when a load fails
 * or an ad unit id is missing. Each placement keeps its own static cursor, which starts at -1, is
 * pre-incremented before getNetworkOrderItem is read, and goes back to -1 when the ad closes or
 * the list runs out. Switches and ids are read from one SharedPreferences file on every call
 * instead of being cached. Splash flows end in showCrossMessage, which shows a promo dialog or
 * calls mainNavigator.navigate(), while interstitial flows end by calling the caller's
 * AdCloseCallback.
 */
package app.ads;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.ads.AdXAdsUtils;
import com.dalveria.videodownloader.ads.GoogleAdsUtils;
import com.browservideo.smartbrowser.videodownloader.R;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import app.ui.listeners.SplashNavigator;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * All mediation state lives in static fields, so every activity shares the same cursors, counters,
 * native queue and loading dialog. Only initStarted is atomic; the other fields carry no
 * synchronization.
 */
public class AdManager {

    /**
     * initAds sets this to key_id_start_count minus one, so the default of 1 gives 0.
     * showExitAdWithRetry lowers it by one each time a network fails.
     */
    public static int interstitialRequestCount = -1;
    /**
     * showInterstitial compares this against key_allowed_play (default 10). Once it reaches that
     * limit, each interstitial request is reported as closed at once and nothing loads. No method
     * in this class changes the value.
     */
    public static int playCount = 0;
    public static boolean fullScreenAdShowing = false;
    /**
     * Set by initConsent to the consent object it obtained, so other code can read the same
     * consent state later.
     */
    public static ConsentInformation consentInformation;

    /**
     * Queue of preloaded native ads, holding either Google NativeAd or Audience Network NativeAd
     * objects. loadNativeAd picks a renderer from the runtime type of element 0. preloadNativeAd
     * stops adding once the size reaches key_preload_limit.
     */
    public static ArrayList<Object> nativeAds = new ArrayList<>();
    /**
     * Counts native placement requests. A native ad appears only when this value is a multiple of
     * key_native_counter. initAds sets the starting value to key_native_start_count minus one.
     */
    public static int nativeCounter = -1;

    /**
     * showCrossMessage calls this whenever it does not show a promo dialog, so it must be assigned
     * before any splash flow can finish.
     */
    public static SplashNavigator mainNavigator = null;
    /**
     * initAds creates this once, and only when an ADX app-open id is stored and the network order
     * lists ADX.
     */
    public static AdXAdsUtils.AppOpenManager adxAppOpenManager = null;
    /**
     * initAds creates this once, and only when no ADX app-open id is stored and the network order
     * lists ADMOB.
     */
    public static GoogleAdsUtils.AppOpenManager admobAppOpenManager = null;
    /**
     * Per-placement cursors into the network order. Each starts at -1, so the first pre-increment
     * reads entry 0. Each is set back to -1 when its flow finishes, so the next request starts
     * again from the first network.
     */
    public static int splashIndex = -1;
    public static int interstitialSplashIndex = -1;
    public static int nativePreloadIndex = -1;
    public static int bannerIndex = -1;
    public static int exitAdIndex = -1;
    public static int interstitialIndex = -1;
    /**
     * Full-screen "preparing ad" dialog shared by the exit and interstitial flows. It is created
     * only while null, so a retry on a later network reuses the dialog already on screen. Every
     * path that ends a flow dismisses it if showing and sets it back to null.
     */
    public static Dialog loadingDialog = null;

    /**
     * getAndSet on this flag lets only the first caller of startBackgroundInit start the init
     * thread, even if several paths call it.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Attaches a RemoteConfigListener, built with this activity and the reference it watches, to
     * the "M1" child of the Firebase Realtime Database root. The listener receives the data at
     * that node through the library's value-event callbacks.
     */
    public static void fetchRemoteConfig(Activity activity) {
        DatabaseReference configReference =
                FirebaseDatabase.getInstance().getReference()
                        .child("M1");
        RemoteConfigListener listener = new RemoteConfigListener(activity, configReference);
        // addValueEventListener delivers the current value and then every later change until the
        // listener is removed, so RemoteConfigListener can run more than once in a session.
        configReference.addValueEventListener(listener);
    }

    /**
     * Retrofit service with one GET on the relative path "json". The path is resolved against the
     * base URL of whatever Retrofit instance builds the service, and the body is parsed into a
     * Gson JsonObject.
     */
    public interface CountryLookupService {
        @GET("json")
        Call<JsonObject> lookUpCountry();
    }

    /**
     * Re-enters the app-open splash walk. loadAppOpenSplash pre-increments splashIndex, so each
     * call moves to the next network instead of retrying the current one.
     */
    public static void showAppOpenSplash(Context context) {
        loadAppOpenSplash(context);
    }

    /**
     * Re-enters the interstitial splash walk. Because interstitialSplashIndex is pre-incremented,
     * each call advances to the next network in the order.
     */
    public static void showInterstitialSplash(Context ctx) {
        loadInterstitialSplash(ctx);
    }

    /**
     * Sets up the ad SDKs and starts the launch sequence. Audience Network is always initialized,
     * but the Facebook SDK is configured only when both an app id and a client token are stored.
     * The method then seeds the interstitial and native counters and, when key_playVideo allows
     * ads, starts native preloading. Next it creates at most one app-open manager and runs either
     * the app-open splash or the interstitial splash. When ads are off, it goes straight to
     * showCrossMessage.
     */
    public static void initAds(Activity activity) {

        AudienceNetworkAds.initialize(activity);

        // If either value is empty, SDK configuration and app-event activation are both skipped,
        // although Audience Network was already initialized above.
        String fbAppId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getString("key_facebook_app_id", "");
        String fbAppToken = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getString("key_facebook_app_token", "");

        if (!fbAppId.isEmpty() && !fbAppToken.isEmpty()) {
            FacebookSdk.setApplicationId(fbAppId);
            FacebookSdk.setClientToken(fbAppToken);
            FacebookSdk.sdkInitialize(activity.getApplicationContext());

            // The application context is cast to Application because activateApp takes an
            // Application, not a Context.
            Application application = (Application) activity.getApplicationContext();
            AppEventsLogger.activateApp(application);

            // Enables the Facebook SDK's auto-init and auto-log-app-events user settings
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.setAutoLogAppEventsEnabled(true);
        }

        // The stored start counts are 1-based, and subtracting one shifts them for the increment
        // that comes before each check. For example, a native start count of 4 gives 3 here, so
        // the first loadNativeAd call raises the counter to 4.
        interstitialRequestCount = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getInt("key_id_start_count", 1) - 1;
        nativeCounter = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getInt("key_native_start_count", 1) - 1;

        // With key_playVideo false, nothing is preloaded, no app-open manager is made and no
        // splash ad loads; the method only runs the cross-promotion check.
        boolean isPlayVideoAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);
        if (isPlayVideoAd) {
            AdManager.preloadNativeAd(activity);
            String adxAppOpenId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getString("key_adx_id_app_open", "");
            String networkOrder = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getString("key_network_order", "");

            // A stored ADX app-open id decides the manager. If it is present, only an ADX manager
            // can be made, and only when ADX is listed; AdMob is considered only when the ADX id
            // is empty. Entries are compared here without trimming, so " ADX" with a leading space
            // does not match, although getNetworkOrderItem would trim it.
            if (!adxAppOpenId.isEmpty()) {
                if (!networkOrder.isEmpty()) {
                    String[] elements = networkOrder.split(",");
                    for (String element : elements) {
                        if (element.equalsIgnoreCase("ADX")) {
                            // The null check keeps a single manager for the whole process when
                            // initAds runs again. Repeated matches in the order do not create
                            // extra managers.
                            if (adxAppOpenManager == null) {
                                adxAppOpenManager = new AdXAdsUtils.AppOpenManager(activity);
                            }
                        }
                    }
                }
            } else {
                if (!networkOrder.isEmpty()) {
                    String[] elements = networkOrder.split(",");
                    for (String element : elements) {
                        if (element.equalsIgnoreCase("ADMOB")) {
                            if (admobAppOpenManager == null) {
                                admobAppOpenManager = new GoogleAdsUtils.AppOpenManager(activity);
                            }
                        }
                    }
                }
            }

            // key_is_splash_open chooses the splash format. Its default of false selects the
            // interstitial splash.
            boolean isSplashOpen = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_is_splash_open", false);
            if (isSplashOpen) {
                AdManager.loadAppOpenSplash(activity);
            } else {
                AdManager.loadInterstitialSplash(activity);
            }
        } else {
            AdManager.showCrossMessage(activity);
        }

    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. It returns false when there is no active network at all.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /**
     * Walks the network order for an app-open splash. A failed load, a missing id, the unsupported
     * "FB" entry or an unknown name each move to the next entry by re-entering this method. When
     * the order is missing or exhausted, or when the shown ad closes, splashIndex resets to -1 and
     * control passes to showCrossMessage. Loads are asynchronous, so each retry happens from the
     * SDK callback rather than inside this call.
     */
    public static void loadAppOpenSplash(Context context) {
        String network = AdManager.getNetworkOrderItem(context, ++splashIndex);

        // "null" means no network order is configured. An empty string means the cursor ran past
        // the last entry or landed on an empty entry. Both outcomes end the splash: the cursor
        // resets and showCrossMessage decides what comes next.
        if (network.equalsIgnoreCase("null")) {
            splashIndex = -1;
            showCrossMessage(context);
        } else {
            if (network.isEmpty()) {
                splashIndex = -1;
                showCrossMessage(context);
            } else {
                if (network.equalsIgnoreCase("ADMOB")) {
                    // Start and show events need no work here. A failure tries the next network,
                    // and a close resets the cursor and continues to the cross message.
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                            AdManager.loadAppOpenSplash(context);
                        }

                        @Override
                        public void onAdClosed() {
                            splashIndex = -1;
                            showCrossMessage(context);
                        }
                    };

                    // AdmobSplashListener is given adCallback and the context to act on the load
                    // result.
                    AppOpenAd.AppOpenAdLoadCallback listener = new AdmobSplashListener(adCallback, context);

                    String ad_id = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getString("key_id_splash_app_open", "");
                    // A missing ad unit id counts as a failed load, so the walk moves on to the
                    // next network without sending any request.
                    if (ad_id.isEmpty()) {
                        adCallback.onAdFailedToLoad();
                    } else {
                        AdRequest request = new AdRequest.Builder().build();
                        // The app-open ad is requested in portrait orientation, and the result
                        // arrives later on the listener.
                        AppOpenAd.load(context, ad_id, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, listener);


                    }
                } else if (network.equalsIgnoreCase("FB")) {
                    // This walk has no FB app-open format. showAppOpenSplash re-enters this
                    // method, which advances past this entry.
                    AdManager.showAppOpenSplash(context);
                } else if (network.equalsIgnoreCase("ADX")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                            // Failure here goes through showAppOpenSplash instead of calling
                            // loadAppOpenSplash directly, but the effect is the same: the next
                            // entry is tried.
                            AdManager.showAppOpenSplash(context);
                        }

                        @Override
                        public void onAdClosed() {
                            splashIndex = -1;
                            showCrossMessage(context);
                        }
                    };

                    AppOpenAd.AppOpenAdLoadCallback listener = new AdxSplashListener(adCallback, context);

                    String ad_id = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getString("key_adx_id_splash_app_open", "");
                    if (ad_id.isEmpty()) {
                        adCallback.onAdFailedToLoad();
                    } else {
                        AdRequest request = new AdRequest.Builder().build();
                        AppOpenAd.load(context, ad_id, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, listener);


                    }
                } else {
                    // Unknown names are skipped the same way. For example, with order
                    // "ADMOB,XYZ,ADX", a failed ADMOB load reads index 1 "XYZ", recurses to index
                    // 2 "ADX", and another failure reads index 3, which is past the end and
                    // finishes in showCrossMessage.
                    AdManager.loadAppOpenSplash(context);

                }
            }
        }
    }


    /**
     * Same walk as loadAppOpenSplash but with full-screen interstitials and its own cursor,
     * interstitialSplashIndex. Unlike the app-open walk, this one supports all three networks,
     * each with its own splash id key: key_id_splash, key_fb_id_splash and key_adx_id_splash. A
     * failure or missing id tries the next entry. A close or the end of the list resets the cursor
     * and calls showCrossMessage.
     */
    public static void loadInterstitialSplash(Context context) {
        String network = AdManager.getNetworkOrderItem(context, ++interstitialSplashIndex);

        if (network.equalsIgnoreCase("null")) {
            interstitialSplashIndex = -1;
            showCrossMessage(context);
        } else {
            if (network.isEmpty()) {
                interstitialSplashIndex = -1;
                showCrossMessage(context);
            } else {
                if (network.equalsIgnoreCase("ADMOB")) {
                    // On failure the next network is tried. On close the cursor resets before the
                    // cross message, so a later splash starts from entry 0.
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                            loadInterstitialSplash(context);
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialSplashIndex = -1;

                            showCrossMessage(context);
                        }
                    };

                    InterstitialAdLoadCallback listener = new AdmobInterstitialListener(adCallback, context);
                    String ad_id = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getString("key_id_splash", "");

                    // An empty key_id_splash is reported as a failure at once, which advances the
                    // walk.
                    if (ad_id.isEmpty()) {
                        adCallback.onAdFailedToLoad();

                    } else {
                        AdRequest request = new AdRequest.Builder().build();
                        // The load result goes to AdmobInterstitialListener together with
                        // adCallback and the context.
                        InterstitialAd.load(context, ad_id, request, listener);

                    }

                } else if (network.equalsIgnoreCase("FB")) {
                    // Audience Network interstitial splash, configured by key_fb_id_splash. Its
                    // failures re-enter the walk through showInterstitialSplash.
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                            AdManager.showInterstitialSplash(context);
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialSplashIndex = -1;

                            showCrossMessage(context);
                        }
                    };
                    String ad_id = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getString("key_fb_id_splash", "");
                    if (ad_id.isEmpty()) {
                        adCallback.onAdFailedToLoad();

                    } else {
                        // The ad object is created with the context and id. FbSplashListener
                        // receives both adCallback and this ad instance, and is attached through
                        // the load config.
                        com.facebook.ads.InterstitialAd fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, ad_id);
                        FbSplashListener listener = new FbSplashListener(adCallback, fbInterstitialAd);
                        fbInterstitialAd.loadAd(
                                fbInterstitialAd.buildLoadAdConfig().withAdListener(listener).build());

                    }
                } else if (network.equalsIgnoreCase("ADX")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                            AdManager.showInterstitialSplash(context);
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialSplashIndex = -1;
                            showCrossMessage(context);
                        }
                    };

                    // The ADX path uses the Google InterstitialAd loader with the
                    // key_adx_id_splash unit and reports to AdxInterstitialListener.
                    InterstitialAdLoadCallback listener = new AdxInterstitialListener(adCallback, context);
                    String ad_id = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getString("key_adx_id_splash", "");
                    if (ad_id.isEmpty()) {
                        adCallback.onAdFailedToLoad();

                    } else {
                        AdRequest request = new AdRequest.Builder().build();
                        InterstitialAd.load(context, ad_id, request, listener);

                    }
                } else {
                    // An unrecognized name is skipped by advancing to the next entry.
                    AdManager.loadInterstitialSplash(context);

                }
            }
        }
    }

    /**
     * Puts an adaptive or fixed-height banner into the given container from the network at
     * bannerIndex. ADMOB and ADX use anchored adaptive sizes and their own listeners. FB uses a
     * 50-dp banner whose failures go to FbBannerRetryCallback. Unknown names recurse to the next
     * entry. When no order exists or the list is exhausted, the cursor resets and the container is
     * hidden.
     */
    public static void loadBannerAd(AppCompatActivity activity, ViewGroup bannerAdContainer) {
        int networkCount = AdManager.getNetworkOrderCount(activity);
        // The count is only logged. The walk itself stops through getNetworkOrderItem returning
        // "null" or "".
        Log.d("TAG111", "getBannerAd: " + networkCount);
        String network = AdManager.getNetworkOrderItem(activity, ++bannerIndex);
        // With no order or an exhausted list, the container is hidden instead of being left empty
        // on screen.
        if (network.equalsIgnoreCase("null")) {
            bannerIndex = -1;
            bannerAdContainer.setVisibility(View.GONE);
        } else {
            if (network.isEmpty()) {
                bannerIndex = -1;
                bannerAdContainer.setVisibility(View.GONE);
            } else {
                if (network.equalsIgnoreCase("ADMOB")) {
                    // onAdFailedToLoad is empty, so this callback never advances to another
                    // network by itself. onAdClosed only resets the cursor.
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                        }

                        @Override
                        public void onAdClosed() {
                            bannerIndex = -1;

                        }
                    };

                    // When ads are switched off, the container is cleared and hidden even though a
                    // network was already chosen and the cursor advanced.
                    boolean isPlayAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);
                    if (!isPlayAd) {
                        bannerAdContainer.removeAllViews();
                        bannerAdContainer.setVisibility(View.GONE);
                    } else {
                        String ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                .getString("key_id_banner", "");
                        // A missing banner id hides and clears the container. This branch does not
                        // move on to another network.
                        if (ad_id.isEmpty()) {
                            bannerAdContainer.setVisibility(View.GONE);
                            bannerAdContainer.removeAllViews();
                        } else {
                            AdView adView = new AdView(activity);
                            Display display = activity.getWindowManager().getDefaultDisplay();
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            display.getMetrics(outMetrics);

                            // Adaptive banners take a width in dp, so the pixel width is divided
                            // by density. For example, 1080 px at density 2.625 gives 411.43,
                            // which is truncated to 411 dp.
                            float widthPixels = outMetrics.widthPixels;
                            float density = outMetrics.density;

                            int adWidth = (int) (widthPixels / density);
                            // The SDK picks the banner height for the current orientation from
                            // that dp width.
                            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
                            adView.setAdSize(adSize);
                            adView.setAdUnitId(ad_id);

                            AdListener listener = new AdmobBannerListener(bannerAdContainer,
                                    adView, adCallback);
                            adView.setAdListener(listener);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                        }
                    }
                } else if (network.equalsIgnoreCase("FB")) {


                    // Unlike the other banner branches, failures here are handled by
                    // FbBannerRetryCallback, which is built from the activity and the container.
                    FbBannerRetryCallback fbBannerCallback = new FbBannerRetryCallback(activity, bannerAdContainer);
                    boolean isPlayAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);
                    if (!isPlayAd) {
                        bannerAdContainer.removeAllViews();
                        bannerAdContainer.setVisibility(View.GONE);
                    } else {
                        String ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                .getString("key_fb_id_banner", "");
                        if (ad_id.isEmpty()) {
                            bannerAdContainer.setVisibility(View.GONE);
                            bannerAdContainer.removeAllViews();
                            // An empty FB banner id hides and clears the container and is then
                            // reported to that callback as a load failure.
                            fbBannerCallback.onAdFailedToLoad();
                        } else {
                            // A fixed 50-dp-high banner, so no screen-width calculation is needed.
                            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, ad_id,
                                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            com.facebook.ads.AdListener listener = new FacebookBannerListener(fbBannerCallback,
                                    bannerAdContainer, adView);
                            // FacebookBannerListener is given the callback, the container and the
                            // ad view, and is attached through the load config.
                            adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
                        }
                    }
                } else if (network.equalsIgnoreCase("ADX")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                        }

                        @Override
                        public void onAdClosed() {
                            bannerIndex = -1;

                        }
                    };

                    boolean isPlayAd = activity
                            .getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getBoolean("key_playVideo", true);
                    if (!isPlayAd) {
                        bannerAdContainer.removeAllViews();
                        bannerAdContainer.setVisibility(View.GONE);
                    } else {
                        String ad_id = activity.getSharedPreferences(
                                "com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                .getString("key_adx_id_banner", "");
                        if (ad_id.isEmpty()) {
                            bannerAdContainer.setVisibility(View.GONE);
                            bannerAdContainer.removeAllViews();
                        } else {
                            // Same adaptive sizing as the ADMOB branch, using key_adx_id_banner
                            // and AdxBannerListener.
                            AdView adView = new AdView(activity);
                            Display display = activity.getWindowManager().getDefaultDisplay();
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            display.getMetrics(outMetrics);

                            float widthPixels = outMetrics.widthPixels;
                            float density = outMetrics.density;

                            int adWidth = (int) (widthPixels / density);
                            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                    activity, adWidth);
                            adView.setAdSize(adSize);
                            adView.setAdUnitId(ad_id);

                            AdListener listener = new AdxBannerListener(bannerAdContainer,
                                    adView, adCallback);
                            adView.setAdListener(listener);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                        }
                    }
                } else {
                    // An unknown name is skipped by recursing, which advances bannerIndex.
                    AdManager.loadBannerAd(activity, bannerAdContainer);

                }
            }
        }
    }

    /**
     * Shows a native ad in the container, either from the preloaded queue or by fetching one on
     * demand. With an empty queue, it fetches on demand and then restarts preloading from entry 0.
     * With a queued ad, the native counter and key_native_counter interval decide whether an ad
     * appears or the container is hidden. Closing a shown ad restarts preloading so the queue
     * refills.
     */
    public static void loadNativeAd(AppCompatActivity activity, ViewGroup nativeContainer,
                                    boolean isUnified) {
        // The on-demand call runs before the preload cursor is reset, so it still sees the current
        // preload cursor when it chooses its network. Only after that does preloading restart from
        // the first network.
        if (AdManager.nativeAds.isEmpty()) {
            AdManager.loadNativeOnDemandAd(activity, nativeContainer, isUnified);
            AdManager.nativePreloadIndex = -1;
            AdManager.preloadNativeAd(activity);
        } else {
            // The counter advances before the visibility checks, so hidden or skipped requests
            // still count toward the interval.
            AdManager.nativeCounter++;
            boolean isPlayAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);

            if (!isPlayAd) {
                nativeContainer.setVisibility(View.GONE);
            } else {
                // key_native_counter sets how often natives appear. For example, with interval 3
                // and a counter starting at 0, calls that raise the counter to 3, 6 and so on show
                // an ad, and the others hide the container.
                int nativeInterval = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getInt("key_native_counter", 1);
                // An interval of 0 turns natives off and also avoids a division by zero in the
                // modulo check below.
                if (nativeInterval == 0) {
                    nativeContainer.setVisibility(View.GONE);
                } else if (nativeCounter % nativeInterval == 0) {


                    // Element 0 is only examined here, and its runtime type picks GoogleAdsUtils
                    // or FbAdsHelper for display. If it is neither type, nothing is shown and the
                    // container stays as it was.
                    if (AdManager.nativeAds.get(0) instanceof NativeAd) {
                        GoogleAdsUtils.showNativeAd(activity, nativeContainer, isUnified,
                                new AdCallback() {
                                    @Override
                                    public void onAdStartLoading() {
                                    }

                                    @Override
                                    public void onAdShow() {
                                    }

                                    @Override
                                    public void onAdFailedToLoad() {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        // After the displayed ad closes, preloading restarts from
                                        // the first network to refill the queue.
                                        nativePreloadIndex = -1;
                                        AdManager.preloadNativeAd(activity);
                                    }
                                });
                    } else if (AdManager.nativeAds.get(0) instanceof com.facebook.ads.NativeAd) {
                        FbAdsHelper.showFacebookNative(activity, nativeContainer, isUnified,
                                new AdCallback() {
                                    @Override
                                    public void onAdStartLoading() {
                                        Log.d("TAG111", "OnAdStartLoading: Loadind");
                                    }

                                    @Override
                                    public void onAdShow() {
                                        Log.d("TAG111", "OnAdShow: show");
                                    }

                                    @Override
                                    public void onAdFailedToLoad() {
                                        Log.d("TAG111", "OnAdFailedToLoad: failed");
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        nativePreloadIndex = -1;
                                        AdManager.preloadNativeAd(activity);

                                    }
                                });

                    }
                } else {
                    nativeContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fetches and displays a native ad directly when the preload queue is empty. It does nothing
     * if the queue is non-empty. The network comes from the current preload cursor, not a cursor
     * of its own, and the same play switch and interval rules as loadNativeAd decide whether
     * anything appears. ADMOB and FB hand the work to their helpers. ADX renders a queued ad if
     * one has appeared since, or otherwise builds an AdLoader request.
     */
    public static void loadNativeOnDemandAd(AppCompatActivity activity, ViewGroup nativeContainer, boolean isUnified) {
        Log.d("TAG111", "getNativeAd3: getNativeOnDemandAd");
        if (AdManager.nativeAds.isEmpty()) {
            // Uses the network the preloader is currently at, or entry 0 when the preload cursor
            // is -1, without advancing it. A "null" result matches none of the branches below, so
            // the container is left untouched.
            String network = AdManager.getNetworkOrderItem(activity, Math.max(AdManager.nativePreloadIndex, 0));
            Log.d("TAG111", "getNativeAd3: " + network);
            // Because loadNativeAd calls this only with an empty queue, the counter advances once
            // per native request in either path.
            AdManager.nativeCounter++;
            boolean isPlayAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);

            if (!isPlayAd) {
                nativeContainer.setVisibility(View.GONE);
            } else {
                int nativeInterval = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getInt("key_native_counter", 1);
                if (nativeInterval == 0) {
                    nativeContainer.setVisibility(View.GONE);
                } else if (AdManager.nativeCounter % nativeInterval == 0) {
                    // An empty result, meaning the cursor is past the end or on an empty entry,
                    // hides the container.
                    if (network.isEmpty()) {
                        nativeContainer.setVisibility(View.GONE);
                    } else {
                        if (network.equalsIgnoreCase("ADMOB")) {
                            GoogleAdsUtils.showNativeAd(activity, nativeContainer, isUnified, new AdCallback() {
                                @Override
                                public void onAdStartLoading() {

                                }

                                @Override
                                public void onAdShow() {

                                }

                                @Override
                                public void onAdFailedToLoad() {

                                }

                                @Override
                                public void onAdClosed() {

                                }
                            });
                        } else if (network.equalsIgnoreCase("FB")) {

                            FbAdsHelper.showFacebookNative(activity, nativeContainer, isUnified, new AdCallback() {
                                @Override
                                public void onAdStartLoading() {
                                    Log.d("TAG111", "OnAdStartLoading: Loadind");
                                }

                                @Override
                                public void onAdShow() {
                                    Log.d("TAG111", "OnAdShow: show");
                                }

                                @Override
                                public void onAdFailedToLoad() {
                                    Log.d("TAG111", "OnAdFailedToLoad: failed");
                                }

                                @Override
                                public void onAdClosed() {

                                }
                            });
                        } else if (network.equalsIgnoreCase("ADX")) {
                            AdCallback adCallback = new AdCallback() {
                                @Override
                                public void onAdStartLoading() {
                                }

                                @Override
                                public void onAdShow() {
                                }

                                @Override
                                public void onAdFailedToLoad() {
                                }

                                @Override
                                public void onAdClosed() {
                                }
                            };
                            boolean isPlayAd1 = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);
                            if (!isPlayAd1) {
                                nativeContainer.setVisibility(View.GONE);
                            } else {
                                // A queued ad is taken from the front of the list and rendered
                                // directly. The cast requires it to be a Google NativeAd.
                                if (!AdManager.nativeAds.isEmpty()) {
                                    NativeAd nativeAd = (NativeAd) AdManager.nativeAds.remove(0);
                                    NativeAdView adView;
                                    // isUnified selects the ads_unified layout; otherwise
                                    // ads_unified_item is inflated. Either layout's root must be a
                                    // NativeAdView.
                                    if (isUnified) {
                                        adView = (NativeAdView) activity.getLayoutInflater()
                                                .inflate(R.layout.ads_unified, null);
                                    } else {
                                        adView = (NativeAdView) activity.getLayoutInflater()
                                                .inflate(R.layout.ads_unified_item, null);
                                    }
                                    AdXAdsUtils.populateNativeAdView(nativeAd, adView);

                                    // Existing children are removed first, so the container holds
                                    // only this ad view.
                                    nativeContainer.removeAllViews();
                                    nativeContainer.addView(adView);
                                } else {
                                    // With nothing queued, a fresh request uses key_adx_id_native.
                                    // NativeAdLoadListener receives isUnified, the activity, the
                                    // container and the callback, and NativeAdLoaderListener
                                    // receives the callback. With an empty id, no request is made
                                    // and the container keeps its current state.
                                    String ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getString("key_adx_id_native", "");
                                    if (!ad_id.isEmpty()) {
                                        AdLoader adLoader = new AdLoader.Builder(activity, ad_id)
                                                .forNativeAd(new NativeAdLoadListener(isUnified, activity, nativeContainer, adCallback))
                                                .withAdListener(new NativeAdLoaderListener(adCallback))
                                                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                                                .build();

                                        adLoader.loadAd(new AdRequest.Builder().build());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    nativeContainer.setVisibility(View.GONE);
                }
            }
        }

    }

    // Returns "null" when no network order is configured and "" once the index is past the end
    public static String getNetworkOrderItem(Context context, int networkIndex) {
        String networkOrder = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                .getString("key_network_order", "");

        if (networkOrder.isEmpty()) {
            return "null";
        } else {
            String[] elements = networkOrder.split(",");
            // For example, with "ADMOB, FB", index 1 yields "FB" after trimming and index 2 yields
            // "". String.split drops trailing empty parts, so "ADMOB," has one element. An empty
            // middle entry, as in "ADMOB,,FB", returns "" at index 1 and ends a caller's walk
            // early. Callers only pass indexes of 0 or above.
            if (networkIndex >= elements.length) {
                return "";
            }
            return elements[networkIndex].trim();
        }
    }

    /**
     * Counts entries split the same way getNetworkOrderItem splits them. It returns 0 when no
     * order is configured, and trailing empty parts are not counted.
     */
    public static int getNetworkOrderCount(Context ctx) {
        int count = 0;
        String networkOrder = ctx.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                .getString("key_network_order", "");

        if (networkOrder.isEmpty()) {
            return count;
        } else {
            String[] elements = networkOrder.split(",");
            count = elements.length;
            return count;
        }
    }

    /**
     * getAndSet returns the previous value, so only the first caller sees false and starts the
     * thread. Every later call returns immediately.
     */
    public static void startBackgroundInit(Activity activity) {
        if (initStarted.getAndSet(true)) return;
        new Thread(new InitRunnable(activity)).start();
    }

    /**
     * Walks the network order to add one native ad to the preload queue, re-entering itself on
     * failure or on an unknown name to try the next entry. It stops when no order exists, when ads
     * are off, when the queue already holds key_preload_limit ads, or when the cursor passes the
     * end. Only the queue-full case resets nativePreloadIndex to -1. Callers such as loadNativeAd
     * set it to -1 themselves before restarting a fresh pass.
     */
    public static void preloadNativeAd(Context context) {
        // The cursor advances before any check, so even the early returns below use up one entry.
        String network = AdManager.getNetworkOrderItem(context, ++nativePreloadIndex);
        if (network.equalsIgnoreCase("null")) {
            return;
        }
        boolean isPlayAd = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);
        if (!isPlayAd) {
            return;
        }
        int limit = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getInt("key_preload_limit", 2);
        // Once the queue holds key_preload_limit ads (default 2), the cursor resets and preloading
        // stops until this method is called again.
        if (AdManager.nativeAds.size() >= limit) {
            AdManager.nativePreloadIndex = -1;
            return;
        }
        // Past the end of the order, preloading stops and leaves the cursor where it is.
        if (network.isEmpty()) {
            return;
        }
        if (network.equalsIgnoreCase("ADMOB")) {
            // Only failure chains to the next network here. A successful load starts no further
            // preload from this callback.
            GoogleAdsUtils.loadNativeAd(context, new AdCallback() {
                @Override
                public void onAdStartLoading() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdFailedToLoad() {
                    AdManager.preloadNativeAd(context);
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else if (network.equalsIgnoreCase("FB")) {
            FbAdsHelper.preloadFacebookNative(context, new AdCallback() {
                @Override
                public void onAdStartLoading() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdFailedToLoad() {
                    AdManager.preloadNativeAd(context);
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else if (network.equalsIgnoreCase("ADX")) {
            AdXAdsUtils.loadNativeAd(context, new AdCallback() {
                @Override
                public void onAdStartLoading() {
                }

                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdFailedToLoad() {
                    AdManager.preloadNativeAd(context);
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {
            // An unknown name is skipped by advancing to the next entry.
            AdManager.preloadNativeAd(context);
        }
    }


    /**
     * Ends the splash sequence. If key_cross_msg holds a usable JSON array, it shows a
     * non-cancelable promo dialog built from the first element. Otherwise it calls
     * mainNavigator.navigate() so the app moves on. The "pkg" value is stored in
     * CrossMessageStore.appPackageId before the dialog appears, for the dialog's OK listener.
     */
    public static void showCrossMessage(Context context) {
        boolean isCrossMessage = false;
        if (!context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                .getString("key_cross_msg", "").isEmpty()
        ) {

            try {
                String jsonString = context
                        .getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                        .getString("key_cross_msg", "");
                // At least three characters are required: after the first and last are dropped,
                // something must remain to parse.
                if (jsonString.length() >= 3) {
                    // The stored value is wrapped in one extra character on each side
                    jsonString = jsonString.substring(1, jsonString.length() - 1);

                    // Only the first array element is used, and it must contain both "message" and
                    // "pkg". A missing key or malformed text throws JSONException, which is
                    // logged, and the method falls through to navigation.
                    JSONArray jsonArray = new JSONArray(jsonString);
                    if (jsonArray.length() >= 1) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String msg = jsonObject.getString("message");
                        CrossMessageStore.appPackageId = jsonObject.getString("pkg");

                        // The OK listener needs an AppCompatActivity, so the context passed in
                        // must be one; otherwise the cast throws ClassCastException.
                        // setCancelable(false) means only the button closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog);
                        builder.setTitle(context.getString(R.string.app_name) + "- (Ad)")
                                .setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton("OK", new CrossDialogClickListener((AppCompatActivity) context))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                        // Marks that the dialog took over, so navigate() below is skipped.
                        isCrossMessage = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Every path without a dialog navigates on immediately: an empty preference, a string that
        // is too short, an empty array or a parse error.
        if (!isCrossMessage) {
            AdManager.mainNavigator.navigate();

        }
    }

    /**
     * Requests a consent information update with default parameters. Its result goes to
     * ConsentUpdateSuccessListener (built with the activity) or to the shared ErrorLogListener.
     * The consent object is kept in consentInformation for other code.
     */
    public static void initConsent(Activity activity) {
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();
        ConsentRequestParameters params = builder.build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity,
                params, new ConsentUpdateSuccessListener(activity), ErrorLogListener.instance);
        // canRequestAds is checked right after the update request is sent, so it reflects consent
        // already stored from an earlier session. When it is true, background init starts now, and
        // startBackgroundInit's guard stops a second thread from starting later.
        if (consentInformation.canRequestAds()) {
            startBackgroundInit(activity);
        }
    }

    /**
     * Offers an interstitial when the user leaves, walking the order with exitAdIndex. Each
     * network's helper is asked to show only when key_allow_back is true; otherwise the ad counts
     * as closed right away. A failure retries on the next network, and the loading dialog stays up
     * between attempts. Every path ends with exactly one callback.onAdClosed(): on close, at the
     * end of the list, or when offline.
     */
    public static void showExitAd(AppCompatActivity activity, AdCloseCallback callback) {

        // When offline, the caller is told the ad closed right away and the cursor is left
        // untouched.
        if (!isNetworkAvailable(activity)) {
            callback.onAdClosed();
            return;
        }
        String network = AdManager.getNetworkOrderItem(activity, ++exitAdIndex);

        // Both end cases reset the cursor, remove the loading dialog if one is showing, and report
        // closure to the caller.
        if (network.equalsIgnoreCase("null")) {
            exitAdIndex = -1;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;

            callback.onAdClosed();
        } else {
            if (network.isEmpty()) {
                exitAdIndex = -1;
                callback.onAdClosed();

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            } else {
                if (network.equalsIgnoreCase("ADMOB")) {
                    // onAdStartLoading shows the shared full-screen dialog once. A failure leaves
                    // the dialog up and tries the next network. A close resets the cursor, removes
                    // the dialog and notifies the caller.
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdFailedToLoad() {

                            AdManager.showExitAd(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            exitAdIndex = -1;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;

                            callback.onAdClosed();
                        }
                    };

                    // key_allow_back, which defaults to false, controls exit ads. When it is off,
                    // the ad is treated as closed immediately, so the cursor resets and the caller
                    // proceeds with no ad.
                    boolean isExitAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getBoolean("key_allow_back", false);

                    if (isExitAd) {
                        GoogleAdsUtils.showInterstitialAd(activity, adCallback);

                    } else {
                        adCallback.onAdClosed();
                    }

                } else if (network.equalsIgnoreCase("FB")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdFailedToLoad() {
                            AdManager.showExitAd(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            // In this branch the caller is notified before the dialog is
                            // dismissed, which is the reverse of the order in the ADMOB and ADX
                            // branches.
                            exitAdIndex = -1;
                            callback.onAdClosed();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;

                        }
                    };

                    boolean isExitAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getBoolean("key_allow_back", false);

                    if (isExitAd) {
                        FbAdsHelper.showFacebookInterstitial(activity, adCallback);

                    } else {

                        adCallback.onAdClosed();
                    }


                } else if (network.equalsIgnoreCase("ADX")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }


                        @Override
                        public void onAdFailedToLoad() {
                            AdManager.showExitAd(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            exitAdIndex = -1;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;

                            callback.onAdClosed();
                        }
                    };

                    boolean isExitAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getBoolean("key_allow_back", false);

                    if (isExitAd) {
                        AdXAdsUtils.showInterstitialAd(activity, adCallback);

                    } else {

                        adCallback.onAdClosed();
                    }


                } else {
                    // An unknown name is skipped by advancing exitAdIndex.
                    AdManager.showExitAd(activity, callback);

                }
            }
        }
    }

    /**
     * Same walk as showExitAd, sharing exitAdIndex and loadingDialog, but without the
     * key_allow_back check: it always asks the current network's helper to show an interstitial.
     * Each failure also lowers interstitialRequestCount before trying the next entry.
     */
    public static void showExitAdWithRetry(AppCompatActivity activity, AdCloseCallback callback) {

        if (!isNetworkAvailable(activity)) {
            callback.onAdClosed();
            return;
        }

        String network = AdManager.getNetworkOrderItem(activity, ++exitAdIndex);

        if (network.equalsIgnoreCase("null")) {
            exitAdIndex = -1;

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            callback.onAdClosed();
        } else {
            if (network.isEmpty()) {
                exitAdIndex = -1;
                callback.onAdClosed();

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            } else {
                if (network.equalsIgnoreCase("ADMOB")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdFailedToLoad() {
                            // The count drops once per failed network. For example, starting at 0
                            // with order "ADMOB,ADX" and both networks failing, it ends at -2
                            // before the caller is told the ad closed.
                            interstitialRequestCount--;
                            AdManager.showExitAdWithRetry(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            exitAdIndex = -1;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;
                            callback.onAdClosed();
                        }
                    };


                    GoogleAdsUtils.showInterstitialAd(activity, adCallback);


                } else if (network.equalsIgnoreCase("FB")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }


                        @Override
                        public void onAdFailedToLoad() {
                            interstitialRequestCount--;
                            AdManager.showExitAdWithRetry(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            exitAdIndex = -1;
                            callback.onAdClosed();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;

                        }
                    };

                    FbAdsHelper.showFacebookInterstitial(activity, adCallback);


                } else if (network.equalsIgnoreCase("ADX")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }


                        @Override
                        public void onAdFailedToLoad() {
                            interstitialRequestCount--;
                            AdManager.showExitAdWithRetry(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            exitAdIndex = -1;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;
                            callback.onAdClosed();
                        }
                    };


                    AdXAdsUtils.showInterstitialAd(activity, adCallback);


                } else {
                    AdManager.showExitAdWithRetry(activity, callback);

                }
            }
        }
    }

    /**
     * Loads and shows an in-app interstitial, walking the order with interstitialIndex. For each
     * supported network, it first checks key_playVideo and the playCount limit, then picks the
     * one-time start id or the regular id and loads through that network's listener. A failure or
     * missing id tries the next network. A close, a disabled switch, a reached limit or the end of
     * the list resets the cursor, removes the loading dialog and calls the caller's callback.
     */
    public static void showInterstitial(AppCompatActivity activity, AdCloseCallback callback) {
        if (!isNetworkAvailable(activity)) {
            callback.onAdClosed();
            return;
        }
        String network = AdManager.getNetworkOrderItem(activity, ++interstitialIndex);

        if (network.equalsIgnoreCase("null")) {
            interstitialIndex = -1;

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            callback.onAdClosed();
        } else {
            if (network.isEmpty()) {
                interstitialIndex = -1;
                callback.onAdClosed();

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            } else {
                if (network.equalsIgnoreCase("ADMOB")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }


                        @Override
                        public void onAdFailedToLoad() {
                            AdManager.showInterstitial(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialIndex = -1;

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;

                            callback.onAdClosed();
                        }
                    };

                    // The ad is skipped and treated as closed when ads are switched off or when
                    // playCount has reached key_allowed_play.
                    boolean isPlayAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);
                    if (!isPlayAd) {
                        adCallback.onAdClosed();
                    } else {

                        int allowToPlay = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getInt("key_allowed_play", 10);
                        if (AdManager.playCount >= allowToPlay) {
                            adCallback.onAdClosed();
                        } else {
                            String ad_id;
                            // The first AdMob interstitial of the process uses
                            // key_id_start_interstitial, falling back to key_id_interstitial when
                            // that is empty. The flag is set before loading, so even a failed
                            // first attempt moves later requests to key_id_interstitial.
                            if (!GoogleAdsUtils.startInterstitialShown) {
                                ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                        .getString("key_id_start_interstitial", "");
                                if (ad_id.isEmpty()) {
                                    ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                            .getString("key_id_interstitial", "");
                                }
                                GoogleAdsUtils.startInterstitialShown = true;
                            } else {
                                ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                        .getString("key_id_interstitial", "");
                            }

                            // With no id, the failure path runs and the walk moves to the next
                            // network without ever showing the loading dialog.
                            if (ad_id.isEmpty()) {
                                adCallback.onAdFailedToLoad();
                            } else {
                                // The loading dialog appears before the request goes out and stays
                                // up until the ad closes or the walk ends. The load uses the
                                // application context, and AdmobInterstitialLoadListener receives
                                // the activity with adCallback.
                                adCallback.onAdStartLoading();
                                AdRequest request = new AdRequest.Builder().build();
                                InterstitialAdLoadCallback listener = new AdmobInterstitialLoadListener(adCallback, activity);
                                InterstitialAd.load(activity.getApplicationContext(), ad_id, request, listener);
                            }
                        }
                    }


                } else if (network.equalsIgnoreCase("FB")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }


                        @Override
                        public void onAdFailedToLoad() {
                            AdManager.showInterstitial(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialIndex = -1;

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;

                            callback.onAdClosed();
                        }
                    };
                    boolean isPlayAd = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getBoolean("key_playVideo", true);
                    if (!isPlayAd) {
                        adCallback.onAdClosed();
                    } else {
                        int allowToPlay = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE).getInt("key_allowed_play", 10);
                        if (AdManager.playCount >= allowToPlay) {
                            adCallback.onAdClosed();
                        } else {
                            String ad_id;
                            // Same one-time start id rule as the AdMob branch, using
                            // key_fb_id_start_interstitial, key_fb_id_interstitial and
                            // FbAdsHelper.startInterstitialUsed.
                            if (!FbAdsHelper.startInterstitialUsed) {
                                ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                        .getString("key_fb_id_start_interstitial", "");
                                if (ad_id.isEmpty()) {
                                    ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                            .getString("key_fb_id_interstitial", "");
                                }
                                FbAdsHelper.startInterstitialUsed = true;
                            } else {
                                ad_id = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                        .getString("key_fb_id_interstitial", "");
                            }
                            if (ad_id.isEmpty()) {
                                adCallback.onAdFailedToLoad();
                            } else {
                                adCallback.onAdStartLoading();
                                // The Audience Network interstitial is created with the activity.
                                // FbInterstitialListener receives adCallback and this ad instance.
                                com.facebook.ads.InterstitialAd fbInterstitialAd = new com.facebook.ads.InterstitialAd(
                                        activity, ad_id);
                                FbInterstitialListener listener = new FbInterstitialListener(
                                        adCallback, fbInterstitialAd);
                                fbInterstitialAd.loadAd(
                                        fbInterstitialAd.buildLoadAdConfig().withAdListener(listener).build());
                            }
                        }
                    }

                } else if (network.equalsIgnoreCase("ADX")) {
                    AdCallback adCallback = new AdCallback() {
                        @Override
                        public void onAdStartLoading() {

                            if (loadingDialog == null) {
                                loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdFailedToLoad() {
                            AdManager.showInterstitial(activity, callback);
                        }

                        @Override
                        public void onAdClosed() {
                            interstitialIndex = -1;

                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            loadingDialog = null;

                            callback.onAdClosed();
                        }
                    };

                    boolean isPlayAd = activity
                            .getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                            .getBoolean("key_playVideo", true);
                    if (!isPlayAd) {
                        adCallback.onAdClosed();
                    } else {
                        int allowToPlay = activity
                                .getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                .getInt("key_allowed_play", 10);
                        if (AdManager.playCount >= allowToPlay) {
                            adCallback.onAdClosed();
                        } else {
                            String ad_id;
                            // Same one-time start id rule, using key_adx_id_start_interstitial,
                            // key_adx_id_interstitial and AdXAdsUtils.startInterstitialShown.
                            if (!AdXAdsUtils.startInterstitialShown) {
                                ad_id = activity.getSharedPreferences(
                                        "com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                        .getString("key_adx_id_start_interstitial", "");
                                if (ad_id.isEmpty()) {
                                    ad_id = activity
                                            .getSharedPreferences(
                                                    "com.browservideo.smartbrowser.videodownloader",
                                                    MODE_PRIVATE)
                                            .getString("key_adx_id_interstitial", "");
                                }
                                AdXAdsUtils.startInterstitialShown = true;
                            } else {
                                ad_id = activity
                                        .getSharedPreferences(
                                                "com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE)
                                        .getString("key_adx_id_interstitial", "");
                            }

                            if (ad_id.isEmpty()) {
                                adCallback.onAdFailedToLoad();
                            } else {
                                adCallback.onAdStartLoading();
                                AdRequest request = new AdRequest.Builder().build();
                                InterstitialAdLoadCallback listener = new AdxInterstitialLoadListener(
                                        adCallback, activity);
                                // The load uses the application context, and
                                // AdxInterstitialLoadListener is given adCallback and the
                                // activity.
                                InterstitialAd.load(activity.getApplicationContext(), ad_id, request,
                                        listener);
                            }
                        }
                    }
                } else {
                    // An unknown name is skipped by advancing interstitialIndex to the next entry.
                    AdManager.showInterstitial(activity, callback);
                }
            }
        }
    }
}
