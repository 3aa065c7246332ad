/*
 * Exit button handler that finishes the activity and those below it in its task that share its
 * affinity, then dismisses the dialog.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ExitClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final Dialog dialog;

    public ExitClickListener(AppCompatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
        dialog.dismiss();
    }
}
