package app.browser;

import android.view.View;

/**
 * The how-to row's click listener on SettingsFragment; HowToDownloadAdListener reads the fragment
 * through fragment.
 */
public abstract class HowToDownloadHost implements View.OnClickListener {
    public final SettingsFragment fragment;

    public HowToDownloadHost(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
