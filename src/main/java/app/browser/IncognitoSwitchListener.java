/*
 * Copies the incognito switch state into the fragment's settings object and saves it at once
 * through settingsStore, so every toggle is stored immediately.
 */
package app.browser;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Modals.Setting_Modal;

public class IncognitoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment settingsFragment;

    public IncognitoSwitchListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Setting_Modal settingModal = settingsFragment.settings;
        settingModal.setIncognitoOn(isChecked);
        settingsFragment.settingsStore.saveSettings(settingsFragment.settings);
    }
}
