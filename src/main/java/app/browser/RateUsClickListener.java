/*
 * Click handler for a settings row that opens the store page, with the fragment's activity as
 * context; it holds no state beyond that fragment.
 */
package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

/**
 * Passes settingsFragment.getActivity() to ActivityViewMainMenu.openPlayStore on every click.
 */
public class RateUsClickListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;

    public RateUsClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is read at click time, so a fragment that is no longer attached passes
        // null on.
        ActivityViewMainMenu.openPlayStore(settingsFragment.getActivity());
    }
}
