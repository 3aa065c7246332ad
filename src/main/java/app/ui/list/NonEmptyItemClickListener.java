package app.ui.list;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

/**
 * Unlike ThumbnailClickListener, this never starts a selection when nothing is selected yet.
 */
public class NonEmptyItemClickListener implements View.OnClickListener {
    public final DownloadListAdapter owner;
    public final int position;

    public NonEmptyItemClickListener(DownloadListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ActivityViewDownload activity = (ActivityViewDownload) this.owner.callback;
        // Only toggle while a selection is already active
        if (activity.downloadAdapter.selectedItems.size() > 0) {
            // If action mode is null while items are selected, it is started here.
            if (activity.actionMode == null) {
                activity.actionMode = activity.getDelegate().startSupportActionMode(activity.actionModeCallback);
            }
            activity.toggleSelection(this.position);
        }
    }
}
