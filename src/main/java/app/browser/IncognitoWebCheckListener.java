/*
 * Handles the incognito switch in the browser fragment's settings dialog. It logs the current
 * model, writes the new state into it, saves it through the fragment's settings store and then
 * dismisses the dialog. Unlike desktop mode, the change triggers no page refresh.
 */
package app.browser;

import android.util.Log;
import android.widget.CompoundButton;

public class IncognitoWebCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BrowserFragment browserFragment;

    public IncognitoWebCheckListener(BrowserFragment fragment) {
        browserFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean incognitoOn) {
        Log.i("TAGMode", "onCheckedChanged_Web: "+browserFragment.webSettingModal);
        browserFragment.webSettingModal.setIncognitoOn(incognitoOn);
        browserFragment.webSettingsStore.saveSettings(browserFragment.webSettingModal);
        browserFragment.settingsDialog.dismiss();
    }
}
