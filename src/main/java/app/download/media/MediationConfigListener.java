/*
 * Reacts to the mediation config read from a Firebase Realtime Database value. Its priority field
 * is saved under key_enc_key, then the stored value is read back from a named SharedPreferences
 * file to choose between two ad start-up paths: M1 selects the AdManager path, anything else the
 * AdsManager path. Each path resets that manager's counters and start flag and records the
 * navigator passed in. When offline, the AdManager path navigates at once and the AdsManager path
 * schedules a PreloadTask after three seconds. When online, both start a Retrofit country lookup
 * whose callback carries the flow on. The context must be an Activity.
 */
package app.download.media;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Util.MediationManager;

import app.webview.media.CountryLookupCallback;
import app.webview.media.PreloadTask;
import app.ads.AdManager;
import app.ads.CountryInfoCallback;
import app.ui.listeners.SplashNavigator;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MediationConfigListener implements ValueEventListener {
    /**
     * Stored into AdManager.mainNavigator or AdsManager.adFlowListener, depending on which path
     * runs.
     */
    public final SplashNavigator adConfig;
    public final Context context;

    public MediationConfigListener(Context context, SplashNavigator adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    @Override
    public void onDataChange(DataSnapshot configSnapshot) {
        // Nothing below runs unless configSnapshot.exists() returns true.
        if (configSnapshot.exists()) {
            // Maps the snapshot onto MediationModel. When that yields null, nothing is saved here
            // and the read below falls back to what the preferences file already holds, or V1.
            MediationManager.MediationModel mediationModel = configSnapshot.getValue(MediationManager.MediationModel.class);
            if (mediationModel != null) {
                AppUtils.saveString(context, "key_enc_key", mediationModel.priority);
            }
            // This cast throws ClassCastException if the listener was built with a non-Activity
            // context.
            Activity activity = (Activity) context;
            if (activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1").equals("M1")) {
                // Counters are reset each time onDataChange runs, so a re-delivered value restarts
                // them too.
                AdManager.interstitialRequestCount = -1;
                AdManager.nativeCounter = -1;
                AdManager.playCount = 0;
                // A start in a process that is still alive begins the ad start-up afresh.
                AdManager.initStarted.set(false);
                // Set before the network check, because the offline branch navigates through this
                // field.
                AdManager.mainNavigator = adConfig;
                ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                    AdManager.mainNavigator.navigate();
                    return;
                }
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl("http://ip-api.com/");
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                retrofitBuilder.addConverterFactory(converterFactory);
                // The response goes to CountryInfoCallback; returning here keeps the AdsManager
                // path from also running.
                retrofitBuilder.build().create(AdManager.CountryLookupService.class).lookUpCountry().enqueue(new CountryInfoCallback(activity));
                return;
            }
            AdsManager.interstitialRequestCount = -1;
            AdsManager.interstitialShownCount = 0;
            AdsManager.initStarted.set(false);
            AdsManager.adFlowListener = adConfig;
            ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                // new Handler() binds to the calling thread's Looper. Firebase delivers
                // onDataChange on the main thread, so PreloadTask runs there after 3000 ms.
                new Handler().postDelayed(new PreloadTask(), 3000L);
                return;
            }
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("http://ip-api.com/");
            GsonConverterFactory converterFactory = GsonConverterFactory.create();
            retrofitBuilder.addConverterFactory(converterFactory);
            // Runs the same lookup against the AdsManager service interface, answered by
            // CountryLookupCallback.
            retrofitBuilder.build().create(AdsManager.CountryLookupService.class).lookUpCountry().enqueue(new CountryLookupCallback(activity));
        }
    }

    @Override
    public void onCancelled(DatabaseError configError) {
    }
}
