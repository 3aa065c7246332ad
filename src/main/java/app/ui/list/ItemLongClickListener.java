package app.ui.list;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

/**
 * A long press starts selection mode and toggles this row.
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final DownloadListAdapter owner;
    public final int position;

    public ItemLongClickListener(DownloadListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ActivityViewDownload download = (ActivityViewDownload) this.owner.callback;
        if (download.actionMode == null) {
            download.actionMode = download.getDelegate().startSupportActionMode(download.actionModeCallback);
        }
        download.toggleSelection(this.position);
        view.performHapticFeedback(0);
        // Returning true consumes the long press.
        return true;
    }
}
