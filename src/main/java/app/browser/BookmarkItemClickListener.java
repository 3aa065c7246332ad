/*
 * Opens a bookmarked page in the browser when its row is tapped. The link comes from the adapter's
 * database list at the row's bound position. Pending fragment transactions are flushed first, so
 * the browser screen is settled before the page loads.
 */
package app.browser;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import androidx.fragment.app.Fragment;

public class BookmarkItemClickListener implements View.OnClickListener {
    public final BookmarkPageFragment.BookmarkAdapter adapter;
    public final int position;
    public BookmarkItemClickListener(BookmarkPageFragment.BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The child manager is flushed only when the fragment tagged Browser exists, is a
        // BrowserFragment and is visible.
        Fragment browserFragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
        if (browserFragment instanceof BrowserFragment && browserFragment.isVisible()) {
            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
            ((BrowserFragment) browserFragment).getChildFragmentManager().executePendingTransactions();
        }
        ActivityViewMainMenu.fragmentManager.executePendingTransactions();
        ActivityViewMainMenu.openBrowser(adapter.bookmarks.get(position).link);
    }
}
