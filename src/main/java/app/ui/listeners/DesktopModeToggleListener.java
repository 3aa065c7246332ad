/*
 * Switch handler that stores the desktop-mode choice in the main menu's shared settings object,
 * saves that object through settingsManager and closes the menu popup.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

public class DesktopModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityViewMainMenu activity;

    public DesktopModeToggleListener(ActivityViewMainMenu activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.settingsModal.setDesktopModeOn(isChecked);
        // The whole settings object is saved, so any other change already made to it is written as
        // well.
        activity.settingsManager.saveSettings(activity.settingsModal);
        activity.popupWindow.dismiss();
    }
}
