/*
 * Keeps one pending URL and evaluates JsWebInjector.script in a WebView whose finished page is at
 * exactly that URL. setPendingUrl has to be called before the page finishes. Every method
 * synchronizes on the instance.
 */
package app.webview.media;

import android.app.Activity;
import android.webkit.WebView;

public abstract class WebViewScriptInjector {

    public String pendingUrl = "";
    public boolean scriptInjected = false;

    public WebViewScriptInjector(Activity activity) {
    }

    public final synchronized void setPendingUrl(String url) {
        pendingUrl = url;
        scriptInjected = false;
    }

    public final synchronized void onPageFinished(WebView webView) {
        if (matchesUrl(webView.getUrl()) && !scriptInjected) {
            webView.evaluateJavascript(JsWebInjector.script, null);
        }
    }

    public final synchronized boolean matchesUrl(String url) {
        // An exact, case-sensitive match. With the initial empty pendingUrl, a null URL or any
        // real URL does not match.
        return pendingUrl.equals(url);
    }


    public final synchronized void onProgressChanged(WebView webView, int percent) {}

    public final synchronized void onTitleReceived(String title) {}
}
