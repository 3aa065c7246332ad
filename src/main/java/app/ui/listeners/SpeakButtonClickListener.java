/*
 * A click builds a free-form speech recognition intent and starts it from the owning
 * text-to-speech screen; nothing comes back here, and the recognized text arrives later in that
 * screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewTextToSpeech;

/**
 * Starts speech recognition; the screen's onActivityResult takes the text for request 1234.
 */
public class SpeakButtonClickListener implements View.OnClickListener {
    public final ActivityViewTextToSpeech activity;

    public SpeakButtonClickListener(ActivityViewTextToSpeech activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The request code 1234 must match the one the screen checks in onActivityResult; changing
        // only one of them drops the recognized text.
        activity.startActivityForResult(intent, 1234);
    }
}
