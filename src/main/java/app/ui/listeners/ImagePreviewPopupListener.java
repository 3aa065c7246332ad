/*
 * Opens a delete/share popup for one item in the image preview list. Delete builds a
 * non-cancelable confirmation dialog whose positive button is a DeleteConfirmListener and whose
 * negative button is an ImagePreviewCancelListener. The dialog is stored in preview.deleteDialog
 * so the confirm handler can dismiss it. Share looks in a fixed app folder for a file named after
 * the item's title and shares it only if it exists.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewImagePreview;
import com.browservideo.smartbrowser.videodownloader.R;

import java.io.File;

// Image Preview Delete & Share
public class ImagePreviewPopupListener implements View.OnClickListener {

    public final ActivityViewImagePreview preview;
    /**
     * Index in preview.datumList of the item whose menu button was tapped, fixed when the listener
     * is created.
     */
    public final int position;

    public ImagePreviewPopupListener(ActivityViewImagePreview preview, int position) {
        this.preview = preview;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(preview, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete: {

                        File selectedFile;
                        // The index passed on for removal is preview.position, read when the menu
                        // item is clicked, while the file comes from this listener's own position.
                        int deletePosition = preview.position;

                        String filePath = preview.datumList.get(position).getVideo();
                        // The chosen File is also stored on the preview.
                        selectedFile = preview.selectedFile = new File(filePath);

                        Log.i("aaa", "" + ("deleteHistoryposition: " + preview.datumList.get(deletePosition).getID()));
                        Log.i("aaa", "" + ("deleteHistoryposition: " + preview.datumList.get(deletePosition).getVideo()));
                        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(preview);
                        dialogBuilder.setTitle(R.string.delete);
                        dialogBuilder.setMessage(R.string.delete_str);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton(R.string.confirm, new DeleteConfirmListener(preview, selectedFile, deletePosition));

                        dialogBuilder.setNegativeButton(R.string.cancel, new ImagePreviewCancelListener(preview));
                        // Stored on the preview so DeleteConfirmListener can dismiss it after it
                        // acts.
                        preview.deleteDialog = dialogBuilder.create();
                        preview.deleteDialog.show();
                        // AlertDialog creates its buttons only when it is shown, so these colour
                        // changes must come after show().
                        preview.deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(preview.getResources().getColor(R.color.colorAccent));
                        preview.deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(preview.getResources().getColor(R.color.colorAccent));
                        break;
                    }
                    case R.id.share: {
                        // The app_name and image strings are appended with no separator between
                        // them, so any slash must come from the image string itself.
                        String folderPath = "storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + preview.getString(R.string.app_name) + preview.getString(R.string.image);
                        File folder = new File(folderPath);

                        // Created if missing. On first use the folder is empty, so the exists
                        // check below fails and nothing is shared.
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }

                        String title = preview.datumList.get(position).getTitle();

                        File file = new File(new File(folderPath), title);

                        // If no file carries the item's title, nothing happens and no message is
                        // shown.
                        if (file.exists()) {
                            String sharedPath = String.valueOf(file);
                            preview.shareFile(preview, sharedPath);
                        }

                        popup.dismiss();
                        break;
                    }

                }
                // Returns true for every item, including IDs that match no case, so the click
                // always counts as handled.
                return true;
            }
        });
        popup.show();
    }
}
