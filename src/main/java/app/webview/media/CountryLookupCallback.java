package app.webview.media;

import android.app.Activity;

import com.dalveria.videodownloader.AdsManager;

import app.download.media.AppUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the country lookup. Both the failure and success paths end in AdsManager.fetchRemoteConfig,
 * so ad setup does not depend on the lookup.
 */
public class CountryLookupCallback implements Callback<JsonObject> {
    public final Activity activity;

    public CountryLookupCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        throwable.printStackTrace();
        AdsManager.fetchRemoteConfig(activity);
    }


    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();

        // With no body, nothing is saved, and values from an earlier lookup stay in storage.
        if (body != null) {
            String countryCode = field(body, "countryCode");

            String region = field(body, "region");
            String city = field(body, "city");

            AppUtils.saveString(activity, "my_country", countryCode);
            AppUtils.saveString(activity, "my_state", region);
            AppUtils.saveString(activity, "my_city", city);
        }
        AdsManager.fetchRemoteConfig(activity);
    }

    // A field the body lacks, or holds as null, gives null, so its saved value is removed.
    public static String field(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
