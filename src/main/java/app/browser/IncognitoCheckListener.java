/*
 * Copies the incognito switch state into the main settings fragment's model and saves the whole
 * model through the static settings store of FragmentViewMainSetting. Unlike the browser-side
 * listener, it closes no dialog.
 */
package app.browser;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;

public class IncognitoCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final FragmentViewMainSetting settingsFragment;

    public IncognitoCheckListener(FragmentViewMainSetting fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean incognitoOn) {
        settingsFragment.settingModal.setIncognitoOn(incognitoOn);
        FragmentViewMainSetting.settingsStore.saveSettings(settingsFragment.settingModal);
    }
}
