package app.webview.media.activity;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

/**
 * Watches the main menu's search box: once text is there the voice button can be used again,
 * as after a spoken search result, where a speech recognizer is installed.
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
        menu.voiceButton.setEnabled(!menu.getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty());
    }
}
