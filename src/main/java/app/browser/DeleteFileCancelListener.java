/*
 * Click handler that cancels the dialog it belongs to, whichever button was pressed, so the
 * dialog's cancel path runs.
 */
package app.browser;

import android.content.DialogInterface;

public class DeleteFileCancelListener implements DialogInterface.OnClickListener {
    public DeleteFileCancelListener(DownloadedOtherFilesFragment.FileListAdapter builder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
