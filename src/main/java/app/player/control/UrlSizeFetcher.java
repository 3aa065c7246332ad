package app.player.control;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Run on its own thread: connects to url once and reports the length the server gives for it.
 */
public class UrlSizeFetcher implements Runnable {

    public interface ConnectionListener {
        /**
         * contentLength is the length the server reports (-1 when the server gives none, 0 when
         * the connection failed).
         */
        void onConnected(boolean isConnected, int contentLength);
    }

    public final String url;
    public final ConnectionListener listener;

    public UrlSizeFetcher(String url, ConnectionListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            listener.onConnected(true, connection.getContentLength());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onConnected(false, 0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
