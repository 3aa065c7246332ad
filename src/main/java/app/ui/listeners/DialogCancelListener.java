/*
 * Dialog button handler that only cancels the dialog it was clicked in.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is accepted but not kept.
     */
    public DialogCancelListener(ActivityViewDownload owner){

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
