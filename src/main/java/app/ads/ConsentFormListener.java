package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzj;

import h.j.b.f.e_2;

public final class ConsentFormListener implements h.j.b.f.b.a {

    public final Activity activity;

    public ConsentFormListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(e_2 errorListener) {
        Activity activity = this.activity;
        // The error argument may be null, and only a non-null one is logged.
        if (errorListener != null) {
            Log.w("FBAudienceNetwork", String.format("%s: %s", errorListener.a, errorListener.b));
        }
        // Background init depends only on this check, not on whether an error was logged.
        if (((zzj) AdManager.consentForm).a()) {
            AdManager.startBackgroundInit(activity);
        }
    }
}
