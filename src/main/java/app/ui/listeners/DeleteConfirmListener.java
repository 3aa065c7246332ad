/*
 * Runs when the user confirms an image deletion in the preview screen. ImagePreviewPopupListener
 * builds it with the chosen file and list index. Depending on the API level and whether the file
 * has a MediaStore URI, it either asks for write access or deletes the file directly, and it
 * closes preview.deleteDialog on either path.
 */
package app.ui.listeners;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewImagePreview;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ActivityViewImagePreview preview;
    public final File file;
    /**
     * Position in preview.datumList that is removed on the direct-delete path.
     */
    public final int index;

    public DeleteConfirmListener(ActivityViewImagePreview preview, File file, int index) {
        this.preview = preview;
        this.file = file;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // From Android R on, for a file MediaStore knows, this asks the user to approve a MediaStore write request for the
        // file. The result comes back with request code 3, and nothing is removed from the list
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && ActivityViewImagePreview.getMediaUriForFile(preview, file) != null) {
            // A new list holding only this file's URI, so the write request covers that one item.
            preview.uriList = new ArrayList<>();
            preview.uriList.add(ActivityViewImagePreview.getMediaUriForFile(preview, file));
            Log.i("aaa", "" + ("onClick: " + ActivityViewImagePreview.getMediaUriForFile(preview, file)));
            Log.i("aaa", "" + ("onClick: " + preview.uriList.size()));

            PendingIntent editPendingIntent = MediaStore.createWriteRequest(preview.getContentResolver(), preview.uriList);
            try {
                preview.startIntentSenderForResult(editPendingIntent.getIntentSender(), 3, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // The list entry is removed before the file is deleted, so index must still point at
            // the item it pointed to when the dialog was built.
            preview.datumList.remove(index);
            preview.adapter.notifyDataSetChanged();
            file.delete();
            // Also drops the download-queue record whose name matches the file's name.
            ActivityViewMainMenu.downloadQueue.deleteByName(file.getName());
            Toast.makeText(preview, "Delete Successfully..", Toast.LENGTH_SHORT).show();
        }
        // Reached on both paths.
        preview.deleteDialog.dismiss();
    }
}
