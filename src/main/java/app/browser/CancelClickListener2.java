package app.browser;

import android.content.DialogInterface;

/**
 * The builder is ignored; any button simply cancels the dialog.
 */
public class CancelClickListener2 implements DialogInterface.OnClickListener {
    public CancelClickListener2(DownloadedVideosFragment.VideoListAdapter builder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
