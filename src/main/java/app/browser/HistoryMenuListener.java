package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

/**
 * The menu's History row: opens the history screen and closes the menu.
 */
public class HistoryMenuListener implements View.OnClickListener {

    public final app.browser.BrowserFragment browser;

    public HistoryMenuListener(app.browser.BrowserFragment fragment) {
        this.browser = fragment;
    }

    @Override
    public void onClick(View v) {
        // History is opened first, then the browser dialog is dismissed on every click.
        ActivityViewMainMenu.openHistory();
        browser.dialog.dismiss();
    }
}
