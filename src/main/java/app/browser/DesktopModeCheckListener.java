/*
 * Handles the desktop-mode switch of the browser fragment. The checked state is written into its
 * settings model and saved through its settings store. Desktop mode is then applied, the page
 * refreshed and the settings dialog dismissed, in that order.
 */
package app.browser;

import android.widget.CompoundButton;

public class DesktopModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BrowserFragment browserFragment;

    public DesktopModeCheckListener(BrowserFragment fragment) {
        browserFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean onDesktop) {
        browserFragment.webSettingModal.setDesktopModeOn(onDesktop);
        browserFragment.webSettingsStore.saveSettings(browserFragment.webSettingModal);

        browserFragment.applyDesktopMode();

        browserFragment.refreshPage();

        browserFragment.settingsDialog.dismiss();
    }
}
