/*
 * Opens a tapped bookmark in the browser: it first pops the back stack to leave the current
 * screen, then passes the bookmark's link, read at the captured position, to
 * ActivityViewMainMenu.openBrowser.
 */
package app.browser;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import androidx.fragment.app.Fragment;

public class BookmarkOpenListener implements View.OnClickListener {
    public final BookmarkScreenFragment.BookmarkAdapter adapter;
    public final int position;

    public BookmarkOpenListener(BookmarkScreenFragment.BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
        if (fragment instanceof app.browser.BrowserFragment) {
            // Only a visible Browser fragment is popped from its own parent manager; this runs
            // before the unconditional pop below.
            if (fragment.isVisible()) {
                Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                fragment.getParentFragmentManager().popBackStack();
            }
        }
        ActivityViewMainMenu.fragmentManager.popBackStack();

        ActivityViewMainMenu.openBrowser(adapter.bookmarkModels.get(position).link);
    }
}
