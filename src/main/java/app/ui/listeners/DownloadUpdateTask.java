/*
 * Runnable that reloads the download screen's adapter when run, doing the same work as
 * DownloadRefreshTask.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;

public class DownloadUpdateTask implements Runnable {
    public final ActivityViewDownload owner;

    public DownloadUpdateTask(ActivityViewDownload owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.adapter.reload();
    }
}
