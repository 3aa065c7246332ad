// Stand-in for the Facebook core SDK's AppEventsLogger (the SDK is not served here): activation
// only checks that the SDK was initialised; no event is logged or sent.
package com.facebook.appevents;

import android.app.Application;

import com.facebook.FacebookSdk;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        activateApp(application, null);
    }

    public static void activateApp(Application application, String applicationId) {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The Facebook sdk must be initialized before calling activateApp");
        }
    }
}
