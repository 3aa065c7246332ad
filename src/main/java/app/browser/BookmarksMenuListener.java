/*
 * Menu handler that asks the main activity to open the bookmarks screen and then closes the
 * browser fragment's menu dialog.
 */
package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

public class BookmarksMenuListener implements View.OnClickListener {
    public final BrowserFragment webFragment;

    public BookmarksMenuListener(BrowserFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onClick(View view) {
        ActivityViewMainMenu.openBookmarks();
        webFragment.dialog.dismiss();
    }
}
