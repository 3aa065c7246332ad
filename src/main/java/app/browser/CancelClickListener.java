/*
 * Dialog button handler: makes the settings fragment's clear-history label clickable again, then
 * cancels the dialog, which fires any registered cancel listener.
 */
package app.browser;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public CancelClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, int id) {
        fragment.clearHistoryLabel.setClickable(true);
        dialog.cancel();
    }
}
