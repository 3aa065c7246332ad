/*
 * Turns speech into text: checks whether any activity handles
 * RecognizerIntent.ACTION_RECOGNIZE_SPEECH and disables the button if none does.
 * SpeakButtonClickListener handles the click. A successful result for request code 1234 then puts
 * the first recognized phrase into the text field.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.browservideo.smartbrowser.videodownloader.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.SpeakButtonClickListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityViewTextToSpeech extends AppCompatActivity
{
    public EditText inputText;
    public Button speakButton;


    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texttospecch);
        speakButton = findViewById(R.id.speakButton);
        inputText = findViewById(R.id.editText1);
        TextView voicesText = findViewById(R.id.textView1);

        PackageManager pm = getPackageManager();
        // An empty list means no speech recognizer is installed.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0)
        {
            speakButton.setEnabled(false);
            // The label is a fixed English string, not a resource.
            speakButton.setText("Recognizer not present");
        }

        inputText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s)
            {
                // Each edit re-enables the button only when a recognizer exists, so typing never
                // enables it when none is present.
                speakButton.setEnabled(activities.size() != 0);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });


        speakButton.setOnClickListener(new SpeakButtonClickListener(this));
    }




    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code, with RESULT_OK and non-null data, is handled; any other result
        // is passed over after super.
        if (requestCode == 1234 && resultCode == RESULT_OK && data != null) {

            ArrayList<String> thingsYouSaid = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // RecognizerIntent lists results with the best match first; index 0 replaces the whole
            // text of the field.
            inputText.setText(thingsYouSaid.get(0));

        }
    }
}
