package app.browser;

import app.download.media.VideoDownloadDialog;

/**
 * Holds a TabModel for VideoDownloadDialog and adds no behaviour of its own.
 */
public class TabCallbackWrapper implements VideoDownloadDialog.DownloadActionListener {
    public final TabModel tab;
    public TabCallbackWrapper(TabModel tab) {
        this.tab = tab;
    }
}
