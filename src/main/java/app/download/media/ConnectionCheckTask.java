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
import app.ui.listeners.AdConfig;

import m.b0;

public class ConnectionCheckTask implements h.j.d.u.o {
    public final AdConfig adConfig;
    public final Context context;

    public ConnectionCheckTask(Context context, AdConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    @Override
    public void b(h.j.d.u.b configSnapshot) {
        // Nothing below runs unless configSnapshot.b() returns true.
        if (configSnapshot.b()) {
            MediationManager.MediationModel mediationModel = h.j.d.u.s.w0.l.a.b(configSnapshot.a_4.o_2.getValue(), MediationManager.MediationModel.class);
            if (mediationModel != null) {
                AppUtils.stringSave(context, "key_enc_key", mediationModel.priority);
            }
            // The context must be an Activity, or this cast throws.
            Activity activity = (Activity) context;
            AdConfig adConfig = this.adConfig;
            // With the default "V1", or any value other than "M1", the AdsManager path below runs
            // instead of the AdManager one.
            if (activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0).getString("key_enc_key", "V1").equals("M1")) {
                AdManager.mReceivedAdId = -1;
                AdManager.lastPlayedIndex = -1;
                AdManager.lastSelectedIndex = 0;
                AdManager.mainNavigator = adConfig;
                ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                // When offline, this path navigates straight away and skips the country lookup.
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                    AdManager.mainNavigator.navigate();
                    return;
                }
                b0.b retrofitBuilder = new b0.b();
                retrofitBuilder.a("http://ip-api.com/");
                m.g0.a.a converterFactory = m.g0.a.a.c();
                retrofitBuilder.d.add(converterFactory);
                retrofitBuilder.b().b(AdManager.ConfigService.class).a().i(new CountryInfoCallback(activity));
                return;
            }
            // The static state is reset before the lookup starts, so its callback sees fresh
            // indices.
            AdsManager.keep = -1;
            AdsManager.scale = 0;
            AdsManager.mHandler = adConfig;
            ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                // new Handler() binds to the calling thread's looper, so PreloadTask runs on that
                // thread after 3000 ms.
                new Handler().postDelayed(new PreloadTask(), 3000L);
                return;
            }
            b0.b retrofitBuilder2 = new b0.b();
            retrofitBuilder2.a("http://ip-api.com/");
            m.g0.a.a converterFactory2 = m.g0.a.a.c();
            retrofitBuilder2.d.add(converterFactory2);
            retrofitBuilder2.b().b(AdsManager.ConfigApi.class).a().i(new CountryLookupCallback(activity));
        }
    }

    /**
     * Failures are ignored here, so neither ad path starts from this callback.
     */
    @Override
    public void a(h.j.d.u.c configError) {
    }
}
