/*
 * Tells RecyclerView's DiffUtil how two download lists differ. Rows are the same item when their
 * file ids match, and their contents are equal when their progress matches, so only rows whose
 * progress changed are rebound. Both lists are held by reference, not copied.
 */
package app.download.media;

import androidx.recyclerview.widget.DiffUtil;

import com.dalveria.videodownloader.Modals.Download_Modal;

import java.util.List;

public class DownloadDiffCallback extends DiffUtil.Callback {
    public final List<Download_Modal>oldList, newList;

    public DownloadDiffCallback(List<Download_Modal> oldList, List<Download_Modal> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getProgress() == newList.get(newItemPosition).getProgress();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls areContentsTheSame only for pairs this method matched.
        return oldList.get(oldItemPosition).getFileId() == newList.get(newItemPosition).getFileId();
    }
}
