/*
 * Handles Enter in the main menu's search field. A key release hides the keyboard and then does
 * one of three things: opens the text directly if isWebUrl accepts it, shows a toast if the text
 * is empty, or prefixes the text with the configured search engine's URL and opens that. Other
 * keys return false so the view still processes them. The text comes from the static
 * searchEditText, not from the view the event arrived on.
 */
package app.ui.listeners;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.browservideo.smartbrowser.videodownloader.R;

public class SearchKeyListener implements View.OnKeyListener {
    public final ActivityViewMainMenu menu;

    public SearchKeyListener(ActivityViewMainMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter's key press (down) returns false, so the search runs once per press, on release.
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
            InputMethodManager imm = (InputMethodManager) menu.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (ActivityViewMainMenu.isWebUrl(ActivityViewMainMenu.searchEditText.getText().toString())) {
                ActivityViewMainMenu.openBrowser(ActivityViewMainMenu.searchEditText.getText().toString());
            } else {
                // The empty check comes after the URL check, so an empty string passes through
                // isWebUrl first.
                if (TextUtils.isEmpty(ActivityViewMainMenu.searchEditText.getText().toString())) {
                    Toast.makeText(menu, "Please enter your link", Toast.LENGTH_SHORT).show();
                } else {
                    // Settings are reloaded for each comparison, and the stored name is matched
                    // against the localized engine strings. If none match, pendingUrl keeps
                    // whatever value it already held.
                    if (menu.settingsManager.loadSettings().getSearchEngine().equals(menu.getString(R.string.google))) {
                        menu.pendingUrl = "https://www.google.com/search?q=";
                    } else if (menu.settingsManager.loadSettings().getSearchEngine().equals(menu.getString(R.string.yahoo))) {
                        menu.pendingUrl = "https://search.yahoo.com/search?p=";
                    } else if (menu.settingsManager.loadSettings().getSearchEngine().equals(menu.getString(R.string.bing))) {
                        menu.pendingUrl = "https://www.bing.com/search?q=";
                    } else if (menu.settingsManager.loadSettings().getSearchEngine().equals(menu.getString(R.string.duck_duck_go))) {
                        menu.pendingUrl = "https://duckduckgo.com/?q=";
                    } else if (menu.settingsManager.loadSettings().getSearchEngine().equals(menu.getString(R.string.yandex))) {
                        menu.pendingUrl = "https://yandex.com/search/?text=";
                    } else if (menu.settingsManager.loadSettings().getSearchEngine().equals(menu.getString(R.string.naver))) {
                        menu.pendingUrl = "https://search.naver.com/search.naver?query=";
                    } else if (menu.settingsManager.loadSettings().getSearchEngine().equals(menu.getString(R.string.aol))) {
                        menu.pendingUrl = "https://search.aol.com/aol/search?q=";
                    } else if (menu.settingsManager.loadSettings().getSearchEngine().equals(menu.getString(R.string.baidu))) {
                        menu.pendingUrl = "https://www.baidu.com/s?wd=";
                    }
                    ActivityViewMainMenu.openBrowser(menu.pendingUrl + Uri.encode(ActivityViewMainMenu.searchEditText.getText().toString()));
                    // The field is cleared only after a search; opening a URL leaves the text in
                    // place.
                    ActivityViewMainMenu.searchEditText.setText("");

                }

            }
            // true consumes the Enter release so the view does not handle it again.
            return true;
        } else {
            return false;
        }
    }
}
