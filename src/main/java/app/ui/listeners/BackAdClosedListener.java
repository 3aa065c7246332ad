/*
 * When the ad reports closing, the back press is replayed on the main menu activity held by the
 * BackPressHandler that created this callback.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import app.ads.AdCloseCallback;

public final class BackAdClosedListener implements AdCloseCallback {
    public final ActivityViewMainMenu.BackPressHandler owner;

    public BackAdClosedListener(ActivityViewMainMenu.BackPressHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        owner.activity.onBackPressed();
    }
}
