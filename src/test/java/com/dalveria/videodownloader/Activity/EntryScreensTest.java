/*
 * Tests that start the speech-input and exit screens directly by explicit intent and check how
 * their buttons behave. The speech test registers a fake recognizer activity in the shadow package
 * manager and answers its result request by hand.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;

/** The screens nothing in the app opens, started by intent: speech input (J77) and exit (J78). */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    private static <T extends Activity> T start(Class<T> type) {
        // An explicit intent built on the test application, driven through setup() to the resumed
        // state.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    // J77: with a recognizer installed, Speak starts recognition and the best result fills the box.
    @Test
    public void speakFillsTheBoxWithTheRecognizedText() {
        ComponentName recognizer = new ComponentName("org.example.speech", "org.example.speech.Recognize");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(recognizer);
        // Registering an activity with a filter for ACTION_RECOGNIZE_SPEECH makes a lookup for
        // that action resolve to it. Without it the button starts disabled, as the next test
        // shows.
        packages.addIntentFilterForActivity(recognizer, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        ActivityViewTextToSpeech screen = start(ActivityViewTextToSpeech.class);
        assertTrue(screen.speakButton.isEnabled());

        screen.speakButton.performClick();
        // Holds the intent the screen started for a result; receiveResult uses this intent to
        // match the reply to that request.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        // Two candidates in ranked order; only the first, "open the news", is expected in the box.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("open the news", "often the news"))));

        assertEquals("open the news", screen.inputText.getText().toString());
    }

    // J77: without a recognizer the button says so and cannot be used.
    @Test
    public void withoutRecognizerSpeakIsDisabled() {
        // No recognizer is registered here, because the package manager is rebuilt for each test.
        ActivityViewTextToSpeech screen = start(ActivityViewTextToSpeech.class);
        assertFalse(screen.speakButton.isEnabled());
        assertEquals("Recognizer not present", screen.speakButton.getText().toString());
    }

    // J78: Yes closes the app; No and Back leave only the exit screen.
    @Test
    public void exitScreenYesClosesNoAndBackGoBack() {
        ActivityViewExit exit = start(ActivityViewExit.class);
        exit.yesButton.performClick();
        assertTrue(exit.isFinishing());

        // A new screen each time, since the previous one has already finished.
        exit = start(ActivityViewExit.class);
        exit.noButton.performClick();
        assertTrue(exit.isFinishing());

        exit = start(ActivityViewExit.class);
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }
}
