/*
 * Confirm-button listener for deleting one downloaded video. On API 30 and newer, when the adapter
 * resolves a MediaStore URI for the file, that URI is stored in the activity's static pending list
 * before the request is launched. Otherwise the entry at index is removed from the adapter's list,
 * the file is deleted and its name is removed from the download queue. Either way, the adapter's
 * deleteDialog is dismissed at the end.
 */
package app.browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final VideoDownloadFragment.VideoListAdapter owner;
    public final File file;
    /**
     * Position of the file in owner.videos, captured when the popup menu was built. The fallback
     * path removes the list entry by this index, not by matching the file.
     */
    public final int index;

    public DeleteConfirmListener(VideoDownloadFragment.VideoListAdapter owner, File file, int index) {
        this.owner = owner;
        this.file = file;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On API 30 and up, for a file MediaStore knows, nothing is removed here. Instead, a MediaStore write-request
        // IntentSender for the file's URI is started with request code 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && this.owner.getVideoUri(this.file) != null) {
            // A fresh list replaces any earlier pending URIs, so the request covers this one file
            // only.
            ActivityViewMainMenu.pendingDeleteUris = new ArrayList<>();
            ActivityViewMainMenu.pendingDeleteUris.add(this.owner.getVideoUri(this.file));
            Log.i("aaav", "onClick: " + this.owner.getVideoUri(this.file));
            Log.i("aaav", "onClick: " + this.file);
            try {
                this.owner.getFragment().startIntentSenderForResult(MediaStore.createWriteRequest(this.owner.getFragment().getActivity().getContentResolver(), ActivityViewMainMenu.pendingDeleteUris).getIntentSender(), 3, new Intent(), 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // The row is removed and the adapter refreshed before the file itself is deleted. The
            // toast is shown whatever delete() returns.
            this.owner.videos.remove(this.index);
            this.owner.notifyDataSetChanged();
            this.file.delete();
            ActivityViewMainMenu.downloadQueue.delete(this.file.getName());
            Toast.makeText(this.owner.context, "Delete Successfully..", Toast.LENGTH_SHORT).show();
        }
        this.owner.deleteDialog.dismiss();
    }
}
