/*
 * Passes each WebViewCallback event on to every callback in listeners, in list order, so a single
 * registration can serve several receivers.
 */
package app.browser;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class WebViewListenerGroup implements WebViewCallback {
    /**
     * Callbacks added to this list receive every later event. With an empty list, each event does
     * nothing.
     */
    public List<WebViewCallback> listeners = new ArrayList<>(4);

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        for (WebViewCallback it : listeners) {
            it.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public final void onTitleReceived(String title) {
        for (WebViewCallback it : listeners) {
            it.onTitleReceived(title);
        }
    }

    @Override
    public final void onPageFinished(WebView webView) {
        for (WebViewCallback it : listeners) {
            it.onPageFinished(webView);
        }
    }
}
