/*
 * Handles the row popup menu of DownloadedOtherFilesFragment's list. Share sends the file through
 * a chooser, with the app name as subject and a store link in the text. Delete opens a
 * confirmation whose buttons are wired to DeleteFileClickListener and DeleteFileCancelListener.
 * The row's position and path are the ones captured when the row was bound. The popup is dismissed
 * after Share or Delete.
 */
package app.browser;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.browservideo.smartbrowser.videodownloader.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import java.io.File;

public class OtherFileMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final DownloadedOtherFilesFragment.FileListAdapter adapter;
    public final int position;
    public final String filePath;
    public final PopupMenu popupMenu;

    public OtherFileMenuClickListener(DownloadedOtherFilesFragment.FileListAdapter adapter, int position, String filePath, PopupMenu popupMenu) {
        this.adapter = adapter;
        this.position = position;
        this.filePath = filePath;
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Delete is handled in the else branch; any item other than Delete or Share falls through
        // untouched.
        if (itemId != R.id.delete) {
            if (itemId == R.id.share) {
                DownloadedOtherFilesFragment.FileListAdapter demo1VideoListAdapter = this.adapter;
                String path = this.filePath;
                File file = new File(path);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Above Android M, a content URI from the FileProvider authority is attached; at M
                // and below, a file URI is used. The read-permission flag added above covers the
                // content URI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(demo1VideoListAdapter.context, "com.browservideo.smartbrowser.videodownloader.provider", file));
                } else {
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                }
                try {
                    intent.putExtra("android.intent.extra.SUBJECT", demo1VideoListAdapter.fragment.getString(R.string.app_name));
                    // The text appends the store page address built from this app's own package
                    // name.
                    intent.putExtra("android.intent.extra.TEXT", demo1VideoListAdapter.fragment.getString(R.string.app_share_message) + "\nhttps://play.google.com/store/apps/details?id=" + demo1VideoListAdapter.context.getPackageName());
                    demo1VideoListAdapter.context.startActivity(Intent.createChooser(intent, "Share File "));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(demo1VideoListAdapter.context, "No app to read  File", Toast.LENGTH_SHORT).show();
                }
                this.popupMenu.dismiss();
            }
        } else {
            DownloadedOtherFilesFragment.FileListAdapter demo1VideoListAdapter2 = this.adapter;
            int index = this.position;
            String path = this.filePath;
            File file = new File(path);
            // A confirmation that is already open blocks a second one; in that case only the popup
            // is dismissed.
            if (demo1VideoListAdapter2.deleteDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(demo1VideoListAdapter2.context);
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.delete_str);
                AlertDialog.Builder cancelable = builder.setCancelable(false);
                // The confirm listener gets the row position captured at bind time together with
                // the file to delete.
                cancelable.setPositiveButton(R.string.confirm, new DeleteFileClickListener(demo1VideoListAdapter2, index, file));
                cancelable.setNegativeButton(R.string.cancel, new DeleteFileCancelListener(demo1VideoListAdapter2));
                demo1VideoListAdapter2.deleteDialog = cancelable.create();
                // Cleared when the dialog closes, so a later Delete builds a new one.
                demo1VideoListAdapter2.deleteDialog.setOnDismissListener(dialog -> demo1VideoListAdapter2.deleteDialog = null);
                demo1VideoListAdapter2.deleteDialog.show();
                // The dialog's buttons exist only once it has been shown, so the colours are set
                // after show().
                demo1VideoListAdapter2.deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(demo1VideoListAdapter2.context.getResources().getColor(R.color.colorAccent));
                demo1VideoListAdapter2.deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(demo1VideoListAdapter2.context.getResources().getColor(R.color.colorAccent));
            }
            this.popupMenu.dismiss();
        }
        // Every item, including ones not handled above, is reported as consumed.
        return true;
    }
}
