/*
 * Callbacks for WebView loading progress, a finished page and a received page title.
 */
package app.browser;

import android.webkit.WebView;

public interface WebViewCallback {
    void onPageFinished(WebView webView);

    void onProgressChanged(WebView webView, int progress);

    void onTitleReceived(String title);
}
