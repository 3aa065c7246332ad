/*
 * Moves the main menu's pager to page 1 and marks the bookmark tab as current: its label gets the
 * app colour, the history label gets the line colour, and only the bookmark view stays visible.
 * HistoryTabClickListener does the reverse for page 0.
 */
package app.ui.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.browservideo.smartbrowser.videodownloader.R;

public final class BookmarkTabClickListener implements View.OnClickListener {

    public final ActivityViewMainMenu menu;

    @Override
    public final void onClick(View view) {
        menu.viewPager.setCurrentItem(1);
        menu.historyText.setTextColor(menu.getResources().getColor(R.color.viewLine));
        menu.bookmarkText.setTextColor(menu.getResources().getColor(R.color.appColor));
        menu.historyView.setVisibility(View.GONE);
        menu.bookmarkView.setVisibility(View.VISIBLE);
    }

    public BookmarkTabClickListener(ActivityViewMainMenu menu) {
        this.menu = menu;
    }
}
