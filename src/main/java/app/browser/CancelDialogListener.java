/*
 * Dialog button listener that only cancels the dialog it is attached to; the adapter passed to the
 * constructor is not kept.
 */
package app.browser;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(VideoDownloadFragment.VideoListAdapter owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
