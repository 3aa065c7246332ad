/*
 * Tapping a row's thumbnail always toggles that row's selection on ActivityViewDownload, first
 * starting the support action mode if none is active, so a tap can begin a selection when nothing
 * is selected.
 */
package app.ui.list;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

public class ThumbnailClickListener implements View.OnClickListener {
    public final DownloadListAdapter owner;
    public final int position;

    public ThumbnailClickListener(DownloadListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ActivityViewDownload activity = (ActivityViewDownload) owner.callback;
        if (activity.actionMode == null) {
            activity.actionMode = activity.getDelegate().startSupportActionMode(activity.actionModeCallback);
        }
        activity.toggleSelection(this.position);
    }
}
