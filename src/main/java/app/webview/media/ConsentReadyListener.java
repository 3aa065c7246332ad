package app.webview.media;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * When consent info is ready, passes the same activity and a new ConsentErrorListener to
 * UserMessagingPlatform.loadAndShowConsentFormIfRequired.
 */
public final class ConsentReadyListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;

    public ConsentReadyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentErrorListener errorListener = new ConsentErrorListener(activity);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, errorListener);
    }
}
