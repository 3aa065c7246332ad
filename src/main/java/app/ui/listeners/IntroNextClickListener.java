/*
 * Next-button handler for the three-page intro pager. Pages 0 and 1 advance one page; on page 2 it
 * records that the intro was shown, then either loads an interstitial whose close callback opens
 * the main menu, or opens the main menu directly, depending on a stored flag. Any other page index
 * does nothing.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewIntroScreenOne;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Util.MediationManager;

public final class IntroNextClickListener implements View.OnClickListener {
    public final ActivityViewIntroScreenOne owner;

    public IntroNextClickListener(ActivityViewIntroScreenOne owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.viewPager.getCurrentItem() == 0) {
            owner.viewPager.setCurrentItem(1);
        } else if (owner.viewPager.getCurrentItem() == 1) {
            owner.viewPager.setCurrentItem(2);
        } else if (owner.viewPager.getCurrentItem() == 2) {
            // The flag goes into the "PESASEND_PREFS" file, opened through prefsHelper's context.
            SharedPreferences.Editor editor = owner.prefsHelper.context.getSharedPreferences("PESASEND_PREFS", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isShowIntro", true);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();

            // The ad flag is read from a different preferences file and defaults to false, so with
            // nothing stored the user goes straight to the main menu.
            if (owner.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_show_inter_intro", false)) {
                // The activity stays open here; IntroAdCloseListener starts the main menu and
                // finishes it once the ad closes.
                MediationManager.loadInterstitial(owner, new IntroAdCloseListener(owner));
            } else {
                owner.startActivity(new Intent(owner, ActivityViewMainMenu.class));
                owner.finish();
            }
        }
    }
}
