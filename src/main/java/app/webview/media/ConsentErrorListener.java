package app.webview.media;

import android.app.Activity;
import android.util.Log;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.internal.consent_sdk.zzj;

/**
 * Listener for a consent error callback. It logs the error when one is given, then runs the same
 * consentForm check that RemoteConfigListener runs.
 */
public final class ConsentErrorListener implements h.j.b.f.b.a {
    public final Activity activity;

    public ConsentErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(h.j.b.f.e_2 requestConsentError) {
        var activity = this.activity;
        // A null error is allowed here, so the log line is skipped and the check still runs.
        if (requestConsentError != null) {
            Log.w("FBAudienceNetwork", String.format("%s: %s", requestConsentError.a, requestConsentError.b));
        }

        zzj consentForm = (zzj) AdsManager.consentForm;
        if (consentForm.a()) {
            AdsManager.fetchOnce(activity);
        }

    }
}
