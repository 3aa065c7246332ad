package app.browser;

import com.dalveria.videodownloader.Modals.TabModel;

import app.download.media.VideoDownloadDialog;

/**
 * The listener VideoDownloadDialog is handed: VimeoParseCallback sets it as host, whose fragment
 * the quality rows read. The TabModel form holds a tab and adds no behaviour of its own.
 */
public class TabCallbackWrapper implements VideoDownloadDialog.DownloadActionListener {
    public final TabModel tab;
    public final VimeoParseCallback host;
    public TabCallbackWrapper(TabModel tab) {
        this.tab = tab;
        this.host = null;
    }

    public TabCallbackWrapper(VimeoParseCallback host) {
        this.tab = null;
        this.host = host;
    }
}
