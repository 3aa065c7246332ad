package app.ads;

import android.app.Activity;

import app.download.media.AppUtils;
import h.j.e.q;
import m.a0;
import m.d;
import m.f_2;

/**
 * a receives a failed call's Throwable; b receives the response.
 */
public class  CountryInfoCallback implements f_2<q> {
    public final Activity activity;

    public CountryInfoCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<q> call, Throwable t) {
        t.printStackTrace();
        AdManager.fetchRemoteConfig(activity);
    }

    @Override
    public void b(d<q> call, a0<q> response) {
        // A null body skips saving, so location values saved earlier stay as they were.
        if (response.b != null) {
            String countryCode = response.b.d("countryCode").c();
            String region = response.b.d("region").c();
            String city = response.b.d("city").c();
            AppUtils.saveString(activity, "my_country", countryCode);
            AppUtils.saveString(activity, "my_state", region);
            AppUtils.saveString(activity, "my_city", city);
        }
        // Remote config is fetched on both success and failure, so startup goes on either way.
        AdManager.fetchRemoteConfig(activity);
    }
}
