/*
 * Click handler for a settings row that shares the app, with the fragment's activity as context;
 * it holds no state beyond that fragment.
 */
package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Util.MediationManager;

/**
 * Passes settingsFragment.getActivity() to MediationManager.shareApp on every click.
 */
public class ShareAppClickListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;

    public ShareAppClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is read at each click, so a detached fragment passes null.
        MediationManager.shareApp(settingsFragment.getActivity());
    }
}
