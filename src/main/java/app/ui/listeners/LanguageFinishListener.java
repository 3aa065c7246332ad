/*
 * Ad-close callback that only finishes the language selection activity, returning to whatever
 * screen lies beneath it.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewLanguageSelection;

import app.ads.AdCloseCallback;

public final class LanguageFinishListener implements AdCloseCallback {
    public final ActivityViewLanguageSelection activity;

    public LanguageFinishListener(ActivityViewLanguageSelection activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.finish();
    }
}
