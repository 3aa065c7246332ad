/*
 * Decides when and how to show Google Mobile Ads interstitial, native and app-open ads, using unit
 * ids, on/off flags and count thresholds read from the app's shared preferences. At launch,
 * showSplashAd seeds the shared request counter and either loads a splash ad or falls back to
 * showCrossMessage. showCrossMessage either shows a saved promotional dialog or calls
 * adFlowListener.navigate() to continue. Later, InterstitialHelper.showInterstitial uses the
 * static counters to show an interstitial only on every Nth request, up to a cap. AppOpenManager
 * shows an app-open ad whenever the whole process returns to the foreground.
 */
package com.dalveria.videodownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalveria.videodownloader.Activity.ActivityViewSplash;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import androidx.appcompat.app.AppCompatActivity;
import app.webview.media.AdsInitTask;
import app.webview.media.PlayStoreRedirectListener;
import app.download.media.AppUtils;
import app.webview.media.RemoteConfigListener;
import app.webview.media.AppOpenLoadCallback;
import app.webview.media.SplashInterstitialLoadCallback;
import app.webview.media.AppOpenManagerCallback;
import app.webview.media.DialogAdCallback;
import app.webview.media.InterstitialLoadCallback;
import app.ads.AdCallback;
import app.ads.NativeAdLayoutListener;
import app.ads.AdCloseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.http.GET;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager {
    public static InterstitialAd interstitialAd;
    public static AppOpenAd appOpenAd;
    /**
     * Starts at -1, so the first increment in showInterstitial gives 0, and 0 % interval is 0, so
     * that first request qualifies. showSplashAd replaces this seed with key_id_start_count - 1.
     */
    public static int interstitialRequestCount = -1;
    public static AppOpenManager appOpenManager;
    /**
     * Compared with key_allowed_play in showInterstitial; once it reaches that limit, every later
     * request skips the ad and goes straight to the close callback.
     */
    public static int interstitialShownCount = 0;
    /**
     * Used by startBackgroundInit; getAndSet is atomic, so even concurrent callers start the init
     * thread at most once per process.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    public static ConsentInformation consentInformation;


    /**
     * addValueEventListener keeps listening: RemoteConfigListener fires on the first read of the
     * "V1" node and again on every later change, and each call to this method adds another
     * listener.
     */
    public static void fetchRemoteConfig(Activity activity) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("V1");
        reference.addValueEventListener(new RemoteConfigListener(activity, reference));
    }

    /**
     * Returns false when there is no active network, and true only when the active network reports
     * both available and connected.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    /**
     * Static helpers shared by all screens; interstitialAd holds the most recently loaded
     * interstitial and is cleared when a load fails or the show limit is hit.
     */
    public static class InterstitialHelper {
        public static InterstitialAd interstitialAd = null;

        static {
            new ArrayList<>();
        }

        /**
         * When key_playVideo is false the container is hidden and nothing loads; with an empty
         * native unit id it returns and leaves the container as it was. Otherwise the loaded ad is
         * handed to NativeAdLayoutListener along with the container and the layout flag. The
         * AdCallback and AdListener bodies are empty, so a failed load has no further effect here.
         */
        public static void loadNativeAd(AppCompatActivity activity, ViewGroup container, boolean isLargeLayout) {
            if (!activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_playVideo", true)) {
                container.setVisibility(View.GONE);
                return;
            }
            String adUnitId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_native", "");

            if (adUnitId == null || adUnitId.isEmpty()) {
                return;
            }


            AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(new NativeAdLayoutListener(isLargeLayout, activity, container, new AdCallback() {
                        public void onAdFailedToLoad() {
                        }

                        public void onAdClosed() {
                        }

                        public void onAdStartLoading() {
                        }

                        public void onAdShow() {
                        }
                    }))
                    .withAdListener(new AdListener() {
                        public void onAdFailedToLoad(final LoadAdError error) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }


        /**
         * Every path that shows no ad calls callback.onAdClosed() right away, so the caller always
         * continues through the callback whether or not an ad appears.
         */
        public static void showInterstitial(final AppCompatActivity activity, final AdCloseCallback callback) {
            if (!AdsManager.isNetworkAvailable(activity)) {
                callback.onAdClosed();
                return;
            }
            // Incremented after the network check, so offline calls do not advance the interval.
            // It is incremented before the other checks, so calls that the ads flag later rejects
            // still count.
            AdsManager.interstitialRequestCount++;
            if (!activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_playVideo", true)) {
                callback.onAdClosed();
                return;
            }
            int adInterval = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt("key_id_showicon", 3);
            // An interval of 0 disables interstitials, and returning here also keeps the modulo
            // below from dividing by zero.
            if (adInterval == 0) {
                callback.onAdClosed();
                return;
            }
            Log.d("TAG111", "showInterstitial: " + AdsManager.interstitialRequestCount);
            Log.d("TAG111", "showInterstitial: " + (AdsManager.interstitialRequestCount % adInterval != 0));
            // Shows only when the counter is a multiple of the interval. With the defaults
            // (counter seeded to 0, interval 3), calls give counts 1, 2, 3, 4, 5, 6, and only 3
            // and 6 reach the load.
            if (AdsManager.interstitialRequestCount % adInterval != 0) {
                callback.onAdClosed();
                return;
            }
            int limit = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt("key_allowed_play", 10);
            if (AdsManager.interstitialShownCount >= limit) {
                interstitialAd = null;
                callback.onAdClosed();
                return;
            }
            String adUnitId = "";

            // The first qualifying request in the process uses the start interstitial id, falling
            // back to the regular id when that is empty. The flag is set before loading, so later
            // calls use the regular id even if this first load fails.
            if (!AdsManager.isStartInterstitialUsed) {
                adUnitId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_start_interstitial", "");
                if (adUnitId.isEmpty()) {
                    adUnitId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_interstitial", "");
                }
                AdsManager.isStartInterstitialUsed = true;
            } else {
                adUnitId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_interstitial", "");
            }

            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdClosed();
                return;
            }
            // A full-screen, non-cancelable loading dialog covers the activity while the ad loads.
            // The failure path below dismisses it, and it is also passed to
            // InterstitialLoadCallback.
            Dialog loadingDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            loadingDialog.setContentView(R.layout.dialog_prepair_loading_ads);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            InterstitialAd.load(activity.getApplicationContext(), adUnitId, new AdRequest.Builder().build(), new InterstitialLoadCallback(loadingDialog, callback, activity) {
                // Stores the ad, attaches a DialogAdCallback built from this load callback, and
                // shows the ad at once on the calling activity.
                public void onAdLoaded(InterstitialAd ad) {
                    InterstitialHelper.interstitialAd = ad;
                    InterstitialHelper.interstitialAd.setFullScreenContentCallback(new DialogAdCallback(this));
                    InterstitialHelper.interstitialAd.show(activity);
                }

                // On failure the ad is cleared, the loading dialog is dismissed if it is up, and
                // the caller continues through onAdClosed.
                public void onAdFailedToLoad(LoadAdError error) {
                    InterstitialHelper.interstitialAd = null;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }
            });
        }
    }

    /**
     * Static, so it stays true for the life of the process once the start interstitial id has been
     * used.
     */
    public static boolean isStartInterstitialUsed = false;

    /**
     * Skips splash ads entirely when key_playVideo is false. Otherwise key_is_splash_open chooses
     * between a splash app-open ad and a splash interstitial. When the chosen unit id is empty,
     * control passes to showCrossMessage.
     */
    public static void showSplashAd(Activity activity) {
        int count = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt("key_id_start_count", 1);
        // Seeds the interstitial counter. For example, key_id_start_count 1 gives 0, so the next
        // showInterstitial raises it to 1; with an interval of 3, the first ad comes on the third
        // request.
        interstitialRequestCount = count - 1;
        if (activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_playVideo", true)) {
            // Created only once, because the constructor registers lifecycle observers and a
            // second instance would register them again.
            if (appOpenManager == null) {
                appOpenManager = new AppOpenManager(activity);
            }
            if (activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_is_splash_open", false)) {
                AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(activity);
                String appOpenUnitId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_splash_app_open", "");
                if (appOpenUnitId == null || appOpenUnitId.isEmpty()) {
                    showCrossMessage(activity);
                    return;
                }
                // Returns after starting the load, so AppOpenLoadCallback, not this method,
                // decides how the flow continues.
                AppOpenAd.load(activity, appOpenUnitId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                return;
            }
            String interstitialUnitId = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_splash", "");
            if (interstitialUnitId == null || interstitialUnitId.isEmpty()) {
                showCrossMessage(activity);
            } else {
                 // The splash interstitial flow continues inside SplashInterstitialLoadCallback.
                 InterstitialAd.load(activity, interstitialUnitId, new AdRequest.Builder().build(), new SplashInterstitialLoadCallback(activity));
            }
        } else {
            showCrossMessage(activity);
        }
    }


    /**
     * Runs AdsInitTask on a new plain thread; only the first call in the process starts it.
     */
    public static void startBackgroundInit(Activity activity) {
        if (initStarted.getAndSet(true)) return;
        new Thread(new AdsInitTask(activity)).start();
    }


    /**
     * While true, AppOpenManager.onStart returns early, so no app-open ad is shown during the
     * splash.
     */
    public static boolean isSplashShowing = false;

    // Shows the first saved cross-promotion message; without one the ad flow continues
    public static void showCrossMessage(Context context) {
        boolean messageShown = false;
        // The context must be an AppCompatActivity instance, or this cast throws ClassCastException.
        final AppCompatActivity activity = (AppCompatActivity)context;

        // An empty key_cross_msg skips parsing and leads straight to navigate() below.
        if (!activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_cross_msg", "").isEmpty()) {
            try {
                String cross_msg = activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_cross_msg", "");
                String subStr = "";
                // Values shorter than 3 characters are treated as having no message.
                if (cross_msg.length() < 3) {
                    messageShown = false;
                } else {
                    // Drops the first and last characters before parsing. For example, a stored
                    // value wrapped in quotes around a JSON array is left as the bare array text.
                    subStr = cross_msg.substring(1, cross_msg.length() - 1);
                    JSONArray jsonArray = new JSONArray(subStr);
                    if (jsonArray.length() < 1) {
                        messageShown = false;
                    } else {
                        // Only the first array entry is used. getString throws JSONException when
                        // "message" or "pkg" is missing, and the catch below then treats it as no
                        // message.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String msg_text = jsonObject.getString("message");
                        // Saved in the static holder before the dialog appears. Because the dialog
                        // is non-cancelable, it closes only through the OK button, which runs
                        // PlayStoreRedirectListener.
                        CrossMessageHolder.pkg = jsonObject.getString("pkg");
                        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog)
                                .setTitle(activity.getString(R.string.app_name)+"- (Ad)").setMessage(msg_text).
                                setCancelable(false).
                                setPositiveButton("OK", new PlayStoreRedirectListener(activity)).
                                setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                        messageShown = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                messageShown = false;
            }
        }
        // When a dialog was shown, the flow does not continue here; it is left to the dialog's OK
        // listener.
        if (!messageShown) {
            AdsManager.adFlowListener.navigate();
        }
    }

    /**
     * Holds the pkg value of the last parsed cross message; it stays empty until one is parsed.
     */
    public static class CrossMessageHolder {
        public static String pkg = "";
    }

    /**
     * Retrofit interface: a GET to the relative path "json" on whatever base URL the Retrofit
     * instance is built with, with the body parsed as a Gson JsonObject.
     */
    public interface CountryLookupService {
        @GET("json")
        Call<JsonObject> lookUpCountry();
    }


    /**
     * doWork returns success at once without doing anything; it is enqueued for push messages that
     * carry a data payload.
     */
    public static class MyWorker extends Worker {
        public MyWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public ListenableWorker.Result doWork() {
            ListenableWorker.Result result = ListenableWorker.Result.success();
            return result;
        }
    }


    public static class MyFirebaseMessagingService extends FirebaseMessagingService {
        // Handles an incoming push message
        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            // A message with any data payload enqueues one run of MyWorker through WorkManager.
            if (remoteMessage.getData().size() > 0) {
                WorkManager.getInstance(getApplicationContext()).beginWith(new OneTimeWorkRequest.Builder(MyWorker.class).build()).enqueue();
            }
            // For a message with a notification payload, the title is used as the title, text and
            // expanded text. Tapping opens the splash activity in a new task that replaces the
            // existing one.
            if (remoteMessage.getNotification() != null) {
                String title = remoteMessage.getNotification().getTitle();
                Intent intent = new Intent(this, ActivityViewSplash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 0 with FLAG_IMMUTABLE, so every notification shares the same
                // PendingIntent target.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fcm_default_channel");
                builder.setTicker(getString(R.string.app_name));
                builder.setWhen(0);
                builder.setAutoCancel(false);
                builder.setContentTitle(title);
                builder.setContentText(title);
                builder.setContentIntent(pendingIntent);
                builder.setSound(defaultUri);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(title);
                builder.setStyle(style);
                // The current time in milliseconds is turned into text and parsed back, so time
                // ends up as the current time; the catch would leave it at 0. This value replaces
                // the setWhen(0) above.
                String timeText = String.valueOf(System.currentTimeMillis());
                long time = 0;
                try {
                    time = new Date(Long.parseLong(String.valueOf(timeText))).getTime();
                } catch (Exception e) {
                }
                builder.setWhen(time);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                // Android 8.0 and later need the channel to exist before notify. Creating a
                // channel whose id already exists only updates it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationChannel = new NotificationChannel("fcm_default_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                // Always uses notification id 0, so each new message replaces the previous
                // notification.
                notificationManager.notify(0, builder.build());
            }
        }

        // Called with a new messaging token
        @Override
        public void onNewToken(String newToken) {
        }
    }


    /**
     * Serializable holder for config values. The ids and text start empty, and the thresholds and
     * flags carry the defaults given here.
     */
    public static class AdConfig implements Serializable  {
        // Ad unit ids
        public String adIdOpen = "";
        public String adIdSplash = "";
        public String adIdSplashOpen="";
        public String adIdStart="";
        public String adIdInter="";
        public String adIdBanner="";
        public String adIdNative="";

        // Policy / developer / message
        public String bPolicy="";
        public String bDevEmail="";
        public String bDevName="";
        public String bMsg="";

        // Config thresholds
        public int bVersionCode=15;
        public int dAdsCount=3;
        public int dAdsStartCount=1;
        public int dAllowedPlay=25;

        // Flags / toggles
        public boolean dPlayVideo=true;
        public boolean dAllowBack=false;
        public boolean dIsSplashOpen=false;
        public boolean dIsExitDialog=true;

        public int dPreloadLimit=2;

        public boolean dShowIntro=false;
        public boolean dShowLanguageInter=false;
        public boolean dShowIntroInter=false;
        public boolean dTabInterstitial=false;
        public boolean dShowLanguageNative=false;
        public boolean dShowIntroNative=false;
        public boolean dShowLanguage=false;
        public boolean dShowExitLargeNative=true;
    }

    /**
     * showCrossMessage calls navigate() on this whenever it shows no dialog, so it must be
     * assigned before the splash flow runs.
     */
    public static app.ui.listeners.SplashNavigator adFlowListener;

    /**
     * Registers for activity lifecycle callbacks to track the foreground activity, and observes
     * ProcessLifecycleOwner so onStart runs when the app as a whole returns to the foreground.
     */
    public static class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
        /**
         * Static and shared by all instances; while it is true, onStart does not show another ad.
         */
        public static boolean isShowingAd;
        /**
         * When false, the next foreground start is skipped once and the flag is reset to true, so
         * the start after that can show an ad.
         */
        public static boolean showOnNextStart = true;
        public AppOpenAd appOpenAd = null;
        public final Application application;
        public Activity currentActivity;
        /**
         * Time of the last successful load, in epoch milliseconds; isAdAvailable uses it to expire
         * the ad.
         */
        public long loadTime = 0;

        public AppOpenManager(Activity activity) {
            this.application = activity.getApplication();
            this.application.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // The splash checks come first, so the showOnNextStart skip is not used up during the
            // splash.
            if (AdsManager.isSplashShowing) return;
            if (currentActivity instanceof ActivityViewSplash) return;

            if (!showOnNextStart) {
                // Now we allow showing the ad
                showOnNextStart = true;
                return;
            }
            // When the ad is fresh and nothing is showing, it is shown on the current activity.
            // Otherwise a load starts, and its result is shown on a later foreground start, not
            // this one.
            if (!isShowingAd && isAdAvailable()) {
                appOpenAd.show(currentActivity);
            } else {
                loadAd();
            }
        }

        /**
         * Returns early while a fresh ad is held, so there are no duplicate requests. A failed
         * load only calls super, leaving appOpenAd unchanged.
         */
        public void loadAd() {
            if (isAdAvailable()) {
                return;
            }
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(final LoadAdError error) {
                    super.onAdFailedToLoad(error);
                }

                @Override
                public void onAdLoaded(final AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    // Stores the ad, attaches AppOpenManagerCallback, and stamps loadTime to start
                    // the expiry window.
                    appOpenAd = ad;
                    appOpenAd.setFullScreenContentCallback(new AppOpenManagerCallback(AppOpenManager.this));
                    loadTime = new Date().getTime();
                }
            };

            // Uses the id saved under key_id_app_open; an empty id means no request is made.
            String open_id = AppUtils.getSavedString(application, "key_id_app_open", "");

            if (open_id == null || open_id.isEmpty()) {
                return;
            }


            AdRequest request = new AdRequest.Builder().build();
            // Loads with the application context, so the request is not tied to any one activity.
            AppOpenAd.load(application, open_id, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

        // A loaded ad is usable for four hours
        public boolean isAdAvailable() {
            // 14,400,000 ms is 4 × 60 × 60 × 1000. An ad loaded at time t stops counting as
            // available at t + 14,400,000, and the next onStart then loads a new one.
            return appOpenAd != null && (new Date().getTime() - loadTime) < 14400000;
        }

        public void onActivityStarted(Activity activity) {
            // currentActivity is the activity appOpenAd.show() uses in onStart.
            currentActivity = activity;
        }

        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        public void onActivityDestroyed(Activity activity) {
            // Cleared when any activity is destroyed, until the next start or resume sets it
            // again.
            currentActivity = null;
        }


        public void onActivityCreated(Activity activity, Bundle bundle) {
        }



        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    }
}
