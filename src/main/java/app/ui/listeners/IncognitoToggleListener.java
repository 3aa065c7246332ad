/*
 * Switch handler that writes the incognito choice into the main menu's shared settings object,
 * saves the whole object through settingsManager and closes the menu popup.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.CompoundButton;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

public class IncognitoToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityViewMainMenu activity;

    public IncognitoToggleListener(ActivityViewMainMenu activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Logged before the change, so the log shows the settings as they were.
        Log.i("TAGMode", new StringBuilder("onCheckedChanged: ").append(activity.settingsModal).toString());
        activity.settingsModal.setIncognitoOn(isChecked);
        activity.settingsManager.saveSettings(activity.settingsModal);
        activity.popupWindow.dismiss();
    }
}
