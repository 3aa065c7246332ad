package app.webview.media;

import android.app.Activity;

import com.dalveria.videodownloader.AdsManager;

import app.download.media.AppUtils;

/**
 * Callback for the country lookup. Both the failure and success paths end in AdsManager.initAds,
 * so ad setup does not depend on the lookup.
 */
public class CountryLookupCallback implements m.f_2<h.j.e.q> {
    public final Activity activity;

    public CountryLookupCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(m.d<h.j.e.q> call, Throwable th) {
        th.printStackTrace();
        AdsManager.initAds(activity);
    }


    @Override
    public void b(m.d<h.j.e.q> call, m.a0<h.j.e.q> response) {
        h.j.e.q parsedMap = response.b;

        // With no body, nothing is saved, and values from an earlier lookup stay in storage.
        if (parsedMap != null) {
            String countryCode = parsedMap.d("countryCode").c();

            String region = response.b.d("region").c();
            String city = response.b.d("city").c();

            AppUtils.saveString(activity, "my_country", countryCode);
            AppUtils.saveString(activity, "my_state", region);
            AppUtils.saveString(activity, "my_city", city);
        }
        AdsManager.initAds(activity);
    }
}
