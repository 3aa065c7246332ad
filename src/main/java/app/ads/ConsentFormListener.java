/*
 * Runs when the consent form closes. It logs any form error, then starts ad initialization through
 * AdManager.startBackgroundInit, but only if the consent state allows ad requests.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;

import com.google.android.ump.FormError;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;

    public ConsentFormListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("FBAudienceNetwork", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        // Checked even after a form error, so ads still start when the stored consent already
        // permits them.
        if (AdManager.consentInformation.canRequestAds()) {
            AdManager.startBackgroundInit(activity);
        }
    }
}
