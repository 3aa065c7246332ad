/*
 * Receives the content length from UrlSizeFetcher on its worker thread and forwards it as a
 * Message, so the handler's thread does the work with the size.
 */
package app.download.media;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.player.control.UrlSizeFetcher;

public class FileSizeCallback implements UrlSizeFetcher.ConnectionListener {
    public final Handler handler;

    public FileSizeCallback(VideoDownloadDialog.QualityAdapter adapter, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onConnected(boolean isConnected, int contentLength) {
        Log.e("eeeeeeeeeeeeeeee","onConnected...........   "+contentLength);

        // Sent with what = 2, the only code FileSizeHandler acts on. isConnected is not passed on.
        Message msg = new Message();
        // Boxed to an Integer; -1 means the server gave no length, 0 means the connection failed.
        msg.obj = contentLength;
        msg.what = 2;
        // The message is queued on the handler's looper, not run on the fetcher's thread.
        handler.sendMessage(msg);
    }
}
