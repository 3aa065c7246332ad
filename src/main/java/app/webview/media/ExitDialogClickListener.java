/*
 * Exit button handler: finishAffinity closes this activity and the ones below it in the task that
 * share its affinity, and then the dialog is dismissed.
 */
package app.webview.media;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ExitDialogClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final Dialog dialog;

    public ExitDialogClickListener(AppCompatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Exit the app
        activity.finishAffinity();
        dialog.dismiss();
    }
}
