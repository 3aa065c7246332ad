/*
 * Menu click handler that opens bookmarks through the main menu's static openBookmarks and then
 * closes the menu popup.
 */
package app.ui.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

public class OpenBookmarksListener implements View.OnClickListener {
    public final ActivityViewMainMenu owner;

    public OpenBookmarksListener(ActivityViewMainMenu owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityViewMainMenu.openBookmarks();
        owner.popupWindow.dismiss();
    }
}
