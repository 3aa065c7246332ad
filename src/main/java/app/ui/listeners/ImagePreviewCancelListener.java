/*
 * Negative button of the delete dialog: it cancels the dialog and leaves the file and the list
 * untouched. The preview argument is not stored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.ActivityViewImagePreview;

public class ImagePreviewCancelListener implements DialogInterface.OnClickListener {

    public ImagePreviewCancelListener(ActivityViewImagePreview preview) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
