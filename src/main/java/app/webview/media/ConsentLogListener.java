/*
 * Logs a failed consent-info update as error code and message, through the one static instance
 * passed to requestConsentInfoUpdate. It starts no consent form, ad init or splash step itself.
 */
package app.webview.media;

import android.util.Log;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentLogListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public static final ConsentLogListener instance;

    static {
        instance = new ConsentLogListener();
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError requestConsentError) {
        int interstitialRequestCount = AdsManager.interstitialRequestCount;
        Log.w("TAG", String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage()));
    }
}
