package app.download.media;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.TextView;

/**
 * Handler() binds to the looper of the creating thread, so this updates the view there and not on
 * the fetch thread.
 */
public class FileSizeHandler extends Handler {
    public final TextView sizeView;
    public final VideoDownloadDialog.QualityAdapter adapter;

    public FileSizeHandler(VideoDownloadDialog.QualityAdapter adapter,TextView sizeView) {
        super();
        this.sizeView = sizeView;
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A view rebound to another row since the fetch started is left to that row's own fetch.
        if (sizeView.getTag() != this) return;
        // Only what == 2 is handled. obj must read as a long once turned into text, or parseLong
        // throws.
        if (msg.what == 2) {
            sizeView.setText("" + Formatter.formatShortFileSize(adapter.dialog.context, Long.parseLong(String.valueOf(msg.obj))));
        }
    }
}
