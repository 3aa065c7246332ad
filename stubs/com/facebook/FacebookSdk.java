// Stand-in for the Facebook core SDK's FacebookSdk (the SDK is not served here): it keeps the
// application id, client token, context and settings it is given and sends nothing anywhere.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile String applicationId;
    private static volatile String clientToken;
    private static volatile Context applicationContext;
    private static volatile boolean initialized;
    private static volatile boolean fullyInitialized;
    private static volatile boolean autoInitEnabled;
    private static volatile boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        if (id == null || id.isEmpty()) throw new IllegalArgumentException("applicationId cannot be empty");
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setClientToken(String token) {
        clientToken = token;
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Gives null before sdkInitialize in this stub, where the real SDK throws because it is not
     * initialized.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setAutoInitEnabled(boolean flag) {
        autoInitEnabled = flag;
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        autoLogAppEventsEnabled = flag;
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }
}
