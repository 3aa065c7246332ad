package com.dalveria.videodownloader.Activity;

import android.app.Activity;

/**
 * Leaves the exit screen without leaving the app: ActivityViewExit calls it for "No" and for the
 * back key ("Yes" finishes the whole task instead).
 */
final class AppExitHelper {

    private AppExitHelper() {
    }

    static void exitApp(Activity exitScreen) {
        exitScreen.finish();
    }
}
