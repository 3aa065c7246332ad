/*
 * Ad-close callback for the last intro page that opens the main menu and finishes the intro
 * activity.
 */
package app.ui.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewIntroScreenOne;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import app.ads.AdCloseCallback;

public final class IntroAdCloseListener implements AdCloseCallback {
    public final ActivityViewIntroScreenOne activity;

    public IntroAdCloseListener(ActivityViewIntroScreenOne activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.startActivity(new Intent(activity, ActivityViewMainMenu.class));
        // Finishing removes the intro from the back stack, so Back from the main menu does not
        // return to it.
        activity.finish();
    }
}
