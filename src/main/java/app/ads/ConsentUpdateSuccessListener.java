package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;

    public ConsentUpdateSuccessListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Runs when the consent info is updated, passing the activity and a ConsentFormListener on.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentFormListener(activity));
    }
}
