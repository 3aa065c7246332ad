package app.webview.media;

import android.app.Activity;
import android.util.Log;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Listener for a consent error callback. It logs the error when one is given, then runs the same
 * consentInformation check that RemoteConfigListener runs.
 */
public final class ConsentErrorListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;

    public ConsentErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError requestConsentError) {
        // A null error is allowed here, so the log line is skipped and the check still runs.
        if (requestConsentError != null) {
            Log.w("FBAudienceNetwork", String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage()));
        }

        ConsentInformation consentInformation = AdsManager.consentInformation;
        if (consentInformation.canRequestAds()) {
            AdsManager.startBackgroundInit(activity);
        }

    }
}
