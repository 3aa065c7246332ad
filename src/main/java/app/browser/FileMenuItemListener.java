/*
 * Runs the action for a downloaded video that matches the clicked popup-menu item's id. Delete
 * opens a confirm dialog whose buttons are DeleteConfirmListener and CancelDialogListener. That
 * dialog is stored in the adapter's deleteDialog, because the confirm listener dismisses it from
 * there. Share sends the file at path through a chooser. Info fills a custom dialog from
 * owner.videos at position, not from path. Item ids that match none of the three branches are
 * ignored.
 */
package app.browser;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.browservideo.smartbrowser.videodownloader.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Handles the delete, share and info actions of a downloaded video's popup menu. Each branch calls
 * popupMenu.dismiss() after its work, and every click returns true.
 */
public class FileMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final androidx.appcompat.widget.PopupMenu popupMenu;
    public final VideoDownloadFragment.VideoListAdapter owner;
    /**
     * Adapter position of the clicked row. The info branch uses it to index owner.videos, and the
     * delete branch passes it on so DeleteConfirmListener can remove that row.
     */
    public final int position;
    /**
     * Filesystem path of the video. The delete and share branches wrap it in a File, while the
     * info branch does not use it.
     */
    public final String path;

    public FileMenuItemListener(VideoDownloadFragment.VideoListAdapter owner, int position, String path, androidx.appcompat.widget.PopupMenu popupMenu) {
        this.owner = owner;
        this.position = position;
        this.path = path;
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.delete) {
            VideoDownloadFragment.VideoListAdapter adapter = this.owner;
            int index = this.position;
            String filePath = this.path;
            Objects.requireNonNull(adapter);
            File file = new File(filePath);
            // The file is recorded on the fragment as soon as the dialog opens, before the user
            // picks either button.
            adapter.getFragment().selectedFile = file;
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(adapter.context);
            builder.setTitle(R.string.delete);
            builder.setMessage(R.string.delete_str);
            // Not cancelable, so the dialog closes only through Confirm, which dismisses
            // deleteDialog, or Cancel, which cancels it.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.confirm, new DeleteConfirmListener(adapter, file, index));
            builder.setNegativeButton(R.string.cancel, new CancelDialogListener(adapter));
            // Kept on the adapter because DeleteConfirmListener dismisses owner.deleteDialog
            // rather than the dialog argument it receives.
            adapter.deleteDialog = builder.create();
            adapter.deleteDialog.show();
            // Colours are applied after show().
            adapter.deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));
            adapter.deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));
            this.popupMenu.dismiss();
        } else if (menuItem.getItemId() == R.id.share) {
            VideoDownloadFragment.VideoListAdapter adapter = this.owner;
            String filePath = this.path;
            Objects.requireNonNull(adapter);
            Intent intent = new Intent("android.intent.action.SEND");
            File file = new File(filePath);
            // The wildcard MIME type does not restrict which apps the chooser offers.
            intent.setType("*/*");
            // The receiving app is granted read access, so it may read the shared
            // URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(adapter.context, "com.browservideo.smartbrowser.videodownloader.provider", file));
            } else {
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            }
            try {
                intent.putExtra("android.intent.extra.SUBJECT", adapter.getFragment().getString(R.string.app_name));
                // The text extra joins the app's share message and a store link built from this
                // app's package name, separated by a newline.
                intent.putExtra("android.intent.extra.TEXT", adapter.getFragment().getString(R.string.app_share_message) + "\nhttps://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
                adapter.context.startActivity(Intent.createChooser(intent, "Share File "));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(adapter.context, "No app to read  File", Toast.LENGTH_SHORT).show();
            }
            this.popupMenu.dismiss();
        } else if (menuItem.getItemId() == R.id.info) {
            Dialog dialog = new Dialog(this.owner.context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The no-title feature has to be requested before setContentView. The
            // transparent background leaves only the layout's own drawing visible.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            dialog.setCancelable(true);
            TextView nameText = dialog.findViewById(R.id.name);
            TextView typeText = dialog.findViewById(R.id.type);
            TextView sizeText = dialog.findViewById(R.id.size);
            TextView modifiedText = dialog.findViewById(R.id.modified);
            TextView pathText = dialog.findViewById(R.id.path);
            TextView durationText = dialog.findViewById(R.id.duration);
            // The name is the text before the last dot and the type the text after it. For example,
            // "my.clip.mp4" gives "my.clip" and "mp4"; a title with no dot is all name, no type.
            String title = this.owner.videos.get(this.position).getTitle();
            int dot = title.lastIndexOf('.');
            String baseName = dot < 0 ? title : title.substring(0, dot);
            String extension = dot < 0 ? "" : title.substring(dot + 1);
            nameText.setText(baseName);
            typeText.setText(extension);
            // Size goes through the adapter's formatSize. The path and duration are shown exactly
            // as the video entry stores them.
            sizeText.setText(this.owner.formatSize(this.owner.videos.get(this.position).getSize()));
            pathText.setText(this.owner.videos.get(this.position).getVideo());
            durationText.setText(this.owner.videos.get(this.position).getDuration());
            // getDate() is treated as milliseconds since the epoch and shown as
            // day/month/two-digit year.
            Date date = new Date(this.owner.videos.get(this.position).getDate());
            modifiedText.setText(new SimpleDateFormat("dd/MM/yy").format(date));
            dialog.show();
            this.popupMenu.dismiss();
        }
        return true;
    }
}
