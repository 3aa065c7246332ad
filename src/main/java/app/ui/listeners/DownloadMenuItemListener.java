/*
 * Handles the downloads screen's popup menu. One item pauses every listed download, one resumes
 * them all, and one opens a confirmation dialog whose Yes button runs DeleteAllClickListener. The
 * popup is dismissed after each of these three actions.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;

public class DownloadMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    public final ActivityViewDownload activity;

    public final androidx.appcompat.widget.PopupMenu popupMenu;

    public DownloadMenuItemListener(ActivityViewDownload downloadActivity, androidx.appcompat.widget.PopupMenu popupMenu) {
        this.activity = downloadActivity;
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Ids other than deleteBatch, pushVideo and resumeVideo fall through every branch without
        // acting and still return true.
        if (itemId != R.id.deleteBatch) {
            if (itemId != R.id.pushVideo) {
                if (itemId == R.id.resumeVideo) {
                    for (int i = 0; i < this.activity.modals.size(); i++) {
                        this.activity.modals.get(i).setIsInPause(0);
                        // The flag is set on the listed modal itself before resumeDownload gets
                        // it; pausing below mirrors this with 1 and pauseDownload(modal, true).
                        WebApplication.getInstance().downloadService.resumeDownload(this.activity.modals.get(i));
                    }
                    this.popupMenu.dismiss();
                }
            } else {
                int i = 0;
                while (i < this.activity.modals.size()) {
                    this.activity.modals.get(i).setIsInPause(1);
                    WebApplication.getInstance().downloadService.pauseDownload(this.activity.modals.get(i), true);
                    i++;
                }
                this.popupMenu.dismiss();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The builder is also kept on the activity, and the later steps configure and create
            // the dialog through that field.
            activity.deleteDialogBuilder = builder;
            builder.setMessage(R.string.activedel);
            builder.setTitle(R.string.dl);
            AlertDialog.Builder dialogBuilder = activity.deleteDialogBuilder;
            // Not cancelable, so back or an outside tap cannot close it; only Yes or No do.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(R.string.yes, new DeleteAllClickListener(activity));
            dialogBuilder.setNegativeButton(R.string.no, new CancelDialogListener(activity));
            AlertDialog alertDialog = activity.deleteDialogBuilder.create();
            alertDialog.show();
            // The negative and positive buttons both get the accent color after
            // show().
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
            this.popupMenu.dismiss();
        }
        // Returning true for every id tells the menu the click was consumed.
        return true;
    }
}
