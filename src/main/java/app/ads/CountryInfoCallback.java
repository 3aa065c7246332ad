/*
 * Handles the reply to a country lookup request. A non-null JSON body has its countryCode, region
 * and city fields saved as strings under my_country, my_state and my_city. Whether the call fails
 * or succeeds, and even when the body is null, the remote config fetch for the same activity
 * starts afterwards.
 */
package app.ads;

import android.app.Activity;

import app.download.media.AppUtils;
import app.webview.media.CountryLookupCallback;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onFailure receives a failed call's Throwable; onResponse receives the response.
 */
public class  CountryInfoCallback implements Callback<JsonObject> {
    public final Activity activity;

    public CountryInfoCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
        // A failed lookup saves nothing but still goes on to the config fetch.
        AdManager.fetchRemoteConfig(activity);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.body() != null) {
            String countryCode = CountryLookupCallback.field(response.body(), "countryCode");
            String region = CountryLookupCallback.field(response.body(), "region");
            String city = CountryLookupCallback.field(response.body(), "city");
            AppUtils.saveString(activity, "my_country", countryCode);
            AppUtils.saveString(activity, "my_state", region);
            AppUtils.saveString(activity, "my_city", city);
        }
        // This runs outside the null check, so an empty reply still moves on to the config fetch.
        AdManager.fetchRemoteConfig(activity);
    }
}
