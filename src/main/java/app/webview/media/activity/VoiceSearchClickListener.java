package app.webview.media.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

/**
 * The microphone of the main menu's search box: starts speech recognition for request 1111,
 * whose spoken text ActivityViewMainMenu.onActivityResult searches for.
 */
public class VoiceSearchClickListener implements View.OnClickListener {
    public final ActivityViewMainMenu menu;

    public VoiceSearchClickListener(ActivityViewMainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            menu.startActivityForResult(intent, 1111);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
