/*
 * Pauses a download row: sets the record's pause flag to 1, asks the application download service
 * to pause it, swaps the pause button for the resume button and shows the paused label.
 */
package app.ui.list;

import android.view.View;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;

public class PauseClickListener implements View.OnClickListener {
    public final DownloadListAdapter owner;
    public final Download_Modal download;
    public final DownloadListAdapter.DownloadViewHolder holder;

    public PauseClickListener(DownloadListAdapter owner, Download_Modal download, DownloadListAdapter.DownloadViewHolder holder) {
        this.owner = owner;
        this.download = download;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The flag is set first, so the record already reads as paused when it is handed to the
        // service.
        this.download.setIsInPause(1);
       WebApplication.getInstance().downloadService.pauseDownload(this.download, true);
        this.holder.pauseButton.setVisibility(View.GONE);
        this.holder.resumeButton.setVisibility(View.VISIBLE);
        this.holder.statusText.setText(this.owner.context.getString(R.string.paused));
    }
}
