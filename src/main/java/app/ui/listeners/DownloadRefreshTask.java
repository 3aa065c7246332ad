/*
 * Runnable that reloads the download screen's adapter each time it runs; it holds only the
 * activity, so it can be posted repeatedly.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

public class DownloadRefreshTask implements Runnable {
    public final ActivityViewDownload owner;

    public DownloadRefreshTask(ActivityViewDownload owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.adapter.reload();
    }
}
