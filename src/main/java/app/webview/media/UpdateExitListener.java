/*
 * Dialog button handler that closes this activity and the activities below it in its task with
 * finishAffinity, whichever button was pressed.
 */
package app.webview.media;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class UpdateExitListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;

    public UpdateExitListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
