/*
 * Chooses where the app goes after the splash screen, then finishes the splash activity. Language
 * selection comes first when no isLanguageSelect key is stored and key_show_language_screen is
 * true; otherwise the intro opens when no isShowIntro key is stored and key_show_intro_screens is
 * true; otherwise the main menu opens. Both flags default to false, so with nothing saved the user
 * goes straight to the main menu.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewIntroScreenOne;
import com.dalveria.videodownloader.Activity.ActivityViewLanguageSelection;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Activity.ActivityViewSplash;

public final class SplashNavigator {
    public final ActivityViewSplash activity;

    public final void navigate() {
        if (!activity.introPrefs.hasKey("isLanguageSelect") && activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_show_language_screen", false)) {
            Intent intent = new Intent(activity, ActivityViewLanguageSelection.class);
            intent.putExtra("isSetting", false);
            activity.startActivity(intent);
            activity.finish();
        } else {
            if (!activity.introPrefs.hasKey("isShowIntro") && activity.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_show_intro_screens", false)) {
                activity.startActivity(new Intent(activity, ActivityViewIntroScreenOne.class));
            } else {
                activity.startActivity(new Intent(activity, ActivityViewMainMenu.class));
            }

            // Finishing after either start keeps the splash off the back stack.
            activity.finish();
        }
    }

    public SplashNavigator(ActivityViewSplash activity) {
        this.activity = activity;
    }
}
