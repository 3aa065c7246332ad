/*
 * Shared listener for consent-info update failures that only logs the error code and message. It
 * starts no retry and notifies no caller.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ErrorLogListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public static final ErrorLogListener instance = new ErrorLogListener();

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }
}
