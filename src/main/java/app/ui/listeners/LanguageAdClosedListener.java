/*
 * After the ad closes, control passes to whatever action the language selection activity holds in
 * nextAction, through its proceed method.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewLanguageSelection;

import app.ads.AdCloseCallback;

public final class LanguageAdClosedListener implements AdCloseCallback {

    public final ActivityViewLanguageSelection activity;

    public LanguageAdClosedListener(ActivityViewLanguageSelection activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.nextAction.proceed();
    }
}
