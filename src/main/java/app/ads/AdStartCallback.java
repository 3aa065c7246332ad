package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class AdStartCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;

    public AdStartCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Runs when the consent info is updated, passing the activity and a ConsentFormListener on.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormListener(activity));
    }
}
