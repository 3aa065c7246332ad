/*
 * Handles the dialog's cancel button. It makes the download screen's delete-all button clickable
 * again and cancels the dialog, leaving files and lists untouched.
 */
package app.browser;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Fragment.Download_Fragment;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final Download_Fragment fragment;
    public CancelDialogClickListener(Download_Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteAllButton.setClickable(true);
        dialog.cancel();
    }
}
