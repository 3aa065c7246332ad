/*
 * Dialog button handler that ends the app by finishing this activity and those below it that share
 * its affinity. The clicked button is ignored.
 */
package app.ads;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class FinishAppDialogListener implements DialogInterface.OnClickListener {

    public final AppCompatActivity activity;

    public FinishAppDialogListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishAffinity();
    }
}
