package app.webview.media.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

/**
 * Watches the main menu's search box: once text is there the voice button can be used again,
 * as after a spoken search result.
 */
public class SearchTextWatcher implements TextWatcher {
    public final ActivityViewMainMenu menu;

    public SearchTextWatcher(ActivityViewMainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        menu.voiceButton.setEnabled(true);
    }
}
