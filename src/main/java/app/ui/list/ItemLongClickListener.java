/*
 * Long-pressing a download row starts the support action mode on ActivityViewDownload if it is not
 * already running, toggles that row's selection and plays long-press haptic feedback.
 */
package app.ui.list;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final DownloadListAdapter owner;
    public final int position;

    public ItemLongClickListener(DownloadListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ActivityViewDownload activity = (ActivityViewDownload) this.owner.callback;
        if (activity.actionMode == null) {
            activity.actionMode = activity.getDelegate().startSupportActionMode(activity.actionModeCallback);
        }
        activity.toggleSelection(this.position);
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
