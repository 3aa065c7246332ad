/*
 * Moves the main menu's pager to page 0 and marks the history tab as current: its label gets the
 * app colour, the bookmark label gets the line colour, and only the history view stays visible.
 * This mirrors BookmarkTabClickListener.
 */
package app.ui.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.browservideo.smartbrowser.videodownloader.R;

public final class HistoryTabClickListener implements View.OnClickListener {

    public final ActivityViewMainMenu menu;

    @Override
    public final void onClick(View view) {
        menu.viewPager.setCurrentItem(0);
        menu.historyText.setTextColor(menu.getResources().getColor(R.color.appColor));
        menu.bookmarkText.setTextColor(menu.getResources().getColor(R.color.viewLine));

        menu.historyView.setVisibility(View.VISIBLE);
        menu.bookmarkView.setVisibility(View.GONE);
    }

    public HistoryTabClickListener(ActivityViewMainMenu menu) {
        this.menu = menu;
    }
}
