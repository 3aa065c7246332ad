/*
 * Confirms "delete all" for the downloads screen: every listed download is deleted through
 * DeleteProgressClickListener, then the stored table and the adapter list are emptied and the list
 * is refreshed.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

import app.ui.list.DownloadListAdapter;

public class DeleteAllClickListener implements DialogInterface.OnClickListener {

    public final ActivityViewDownload activity;

    public DeleteAllClickListener(ActivityViewDownload downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Every row goes through the selected rows' delete: its task, partial file and notification go too.
        for (int i = 0; i < this.activity.modals.size(); i++) {
            this.activity.adapter.selectedItems.put(i, true);
        }
        new DeleteProgressClickListener(this.activity).onClick(dialog, id);
        // Selection is cleared only after the per-row delete has read it.
        this.activity.adapter.selectedItems.clear();
        SQLiteDatabase writableDatabase = this.activity.downloadStore.getWritableDatabase();

        try {
            // A null where clause deletes every row of downloadFileDetails; a failure here is only
            // printed, and the screen is still reset below.
            writableDatabase.delete("downloadFileDetails", null, null);
            writableDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.adapter.prepareForDeletion();
        activity.adapter.items.clear();
        // Reset to -1, the same value the per-row delete leaves.
        DownloadListAdapter.selectedPosition = -1;

        activity.scheduleDiffRefresh();

        activity.adapter.notifyDataSetChanged();
        // Posting queues the refresh task on the UI thread, so it runs after this change has been
        // handed to the RecyclerView.
        activity.recyclerView.post(new DownloadRefreshTask(activity));
        dialog.dismiss();
        Toast.makeText(this.activity, "Progress Video Delete sucessfully...!", Toast.LENGTH_SHORT).show();
    }
}
