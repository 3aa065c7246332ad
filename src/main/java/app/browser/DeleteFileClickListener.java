/*
 * Confirm-button handler that removes one row from the downloaded-files adapter, refreshes the
 * list, deletes the file on disk, shows a toast and dismisses the adapter's delete dialog.
 */
package app.browser;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

public class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final File file;
    public final DownloadedOtherFilesFragment.FileListAdapter owner;

    public DeleteFileClickListener(DownloadedOtherFilesFragment.FileListAdapter owner, int pos, File file) {
        this.owner = owner;
        position = pos;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position indexes owner.items as it stood when this listener was built.
        owner.items.remove(position);
        owner.notifyDataSetChanged();
        file.delete();
        Toast.makeText(owner.context, "Delete Successfully..", Toast.LENGTH_SHORT).show();
        owner.deleteDialog.dismiss();
    }
}
