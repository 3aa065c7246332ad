/*
 * Ad-close callback used by the language screen's change button: it sends the user to the intro
 * screens or to the main menu, then finishes the language activity reached through the button
 * listener's activity field.
 */
package app.ui.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewIntroScreenOne;
import com.dalveria.videodownloader.Activity.ActivityViewLanguageSelection;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import app.ads.AdCloseCallback;
import app.download.media.AppUtils;

public final class LanguageAdCloseListener implements AdCloseCallback {
    public final ActivityViewLanguageSelection.ChangeButtonListener owner;

    public LanguageAdCloseListener(ActivityViewLanguageSelection.ChangeButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {

        // The intro opens only when no isShowIntro key is stored yet and the saved
        // key_show_intro_screens flag is true (false when absent); otherwise the main menu opens.
        if (!owner.activity.prefsHelper.hasKey("isShowIntro") && AppUtils.getSavedBoolean(owner.activity, "key_show_intro_screens", false)) {
            owner.activity.startActivity(new Intent(owner.activity, ActivityViewIntroScreenOne.class));

        } else {
            owner.activity.startActivity(new Intent(owner.activity, ActivityViewMainMenu.class));
        }
        // Runs for both targets, so the language screen never stays on the back stack.
        owner.activity.finish();
    }
}
