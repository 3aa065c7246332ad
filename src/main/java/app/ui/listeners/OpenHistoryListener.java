/*
 * Menu click handler that opens history through the main menu's static openHistory and then closes
 * the menu popup.
 */
package app.ui.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

public class OpenHistoryListener implements View.OnClickListener {
    public final ActivityViewMainMenu owner;

    public OpenHistoryListener(ActivityViewMainMenu owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityViewMainMenu.openHistory();
        owner.popupWindow.dismiss();
    }
}
