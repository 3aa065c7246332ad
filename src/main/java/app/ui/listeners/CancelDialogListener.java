/*
 * The dialog's button only cancels the dialog; the activity passed to the constructor is not kept
 * or used.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(ActivityViewDownload activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
