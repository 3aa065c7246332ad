package app.ui.list;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Modals.Download_Modal;

import java.util.ArrayList;
import java.util.List;

import app.download.media.DownloadDiffCallback;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;

/**
 * The downloads in progress on ActivityViewDownload: name, progress and speed or paused state of
 * each, with pause and resume buttons. Taps select rows for deletion through the screen's action
 * mode.
 */
public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadViewHolder> {
    /**
     * Position of the row last selected; -1 when none.
     */
    public static int selectedPosition = -1;
    public final Context context;
    public final List<Download_Modal> items;
    public final SelectionListener callback;
    public final SettingsStore settings;
    public final VideoDownloadDatabase storage;
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Set when the selection ends; the next reload starts from a clean selection.
     */
    public boolean selectionClosed;

    /**
     * Told about selection through the rows' click listeners, which cast it to the screen.
     */
    public interface SelectionListener {
    }

    public DownloadListAdapter(Context context, List<Download_Modal> items, SelectionListener callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.settings = new SettingsStore(context);
        this.storage = new VideoDownloadDatabase(context);
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_download, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        Download_Modal download = items.get(position);
        holder.nameText.setText(download.getName());
        holder.progressBar.setProgress(download.getProgress());
        boolean paused = download.getIsInPause() == 1;
        holder.statusText.setText(paused ? context.getString(R.string.paused) : formatSpeed(download.getSpeed()));
        holder.pauseButton.setVisibility(paused ? View.GONE : View.VISIBLE);
        holder.resumeButton.setVisibility(paused ? View.VISIBLE : View.GONE);
        holder.pauseButton.setOnClickListener(new PauseClickListener(this, download, holder));
        holder.resumeButton.setOnClickListener(new ResumeClickListener(this, download, holder));
        holder.itemView.setActivated(selectedItems.get(position, false));
        holder.itemView.setOnClickListener(new NonEmptyItemClickListener(this, position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
        holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Speed in KB/s as FileDownloader gives it, e.g. 512 gives "512 KB/s" and 2048 "2.00 MB/s".
     */
    public String formatSpeed(int speed) {
        if (speed < 1024) {
            return speed + " KB/s";
        }
        return String.format("%.2f MB/s", speed / 1024.0);
    }

    public void toggleSelection(int position) {
        selectedPosition = position;
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Called before selected rows are removed: the next refresh rebuilds the rows from the store.
     */
    public void prepareForDeletion() {
        selectionClosed = true;
    }

    /**
     * Replaces the rows with the stored downloads, e.g. after rows were deleted.
     */
    public void reload() {
        updateList(storage.getAllDownloads());
    }

    public void refreshItems() {
        if (selectionClosed) {
            selectedItems.clear();
            selectionClosed = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows a new list of downloads, redrawing only the rows whose progress changed.
     */
    public void updateList(List<Download_Modal> downloads) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DownloadDiffCallback(new ArrayList<>(items), downloads));
        items.clear();
        items.addAll(downloads);
        result.dispatchUpdatesTo(this);
    }

    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView nameText;
        public final ProgressBar progressBar;
        public final TextView statusText;
        public final ImageView pauseButton;
        public final ImageView resumeButton;

        public DownloadViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.download_thumb);
            nameText = view.findViewById(R.id.download_name);
            progressBar = view.findViewById(R.id.download_progress);
            statusText = view.findViewById(R.id.download_status);
            pauseButton = view.findViewById(R.id.download_pause);
            resumeButton = view.findViewById(R.id.download_resume);
        }
    }
}
