package app.browser;

import android.view.View;

/**
 * The how-to row's click listener on SettingsFragment; HowToDownloadAdListener reads the fragment
 * through outer.
 */
public abstract class HowToDownloadHost implements View.OnClickListener {
    public final SettingsFragment outer;

    public HowToDownloadHost(SettingsFragment outer) {
        this.outer = outer;
    }
}
