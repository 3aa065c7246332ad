/*
 * Exit confirmation screen. Yes calls finishAffinity, which closes this activity and the
 * activities below it that share its affinity. No, like the back key, hands the activity to
 * AppExitHelper.exitApp.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.browservideo.smartbrowser.videodownloader.R;

public class ActivityViewExit extends AppCompatActivity {
    public TextView yesButton;
    public TextView noButton;

    @Override
    public void onBackPressed() {
        AppExitHelper.exitApp(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_back);
        this.noButton = this.findViewById(R.id.img_no);
        this.yesButton = this.findViewById(R.id.img_yes);
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and every activity under it in the task with the same
                // affinity.
                finishAffinity();
            }
        });
        this.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so No behaves the same as the back key.
                onBackPressed();
            }
        });
    }
}
