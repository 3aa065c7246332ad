/*
 * Receives media URLs from script running in the WebView through @JavascriptInterface methods and
 * reports each one as a detected media item. Video URLs go through notifyVideoUrl and audio URLs
 * through handleMediaUrl. Both derive a file name with URLUtil.guessFileName, update lastExtension
 * and call onMediaDetected and setDownloadAvailable on the callback, cast to BrowserFragment. Two
 * more bridge methods let the page script ask whether the interception script is already in place
 * and report when it is. They do this through the injector's scriptInjected flag while holding the
 * injector's lock.
 */
package app.download.media;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;

import app.webview.media.JsWebInjector;
import app.browser.BrowserFragment;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class MediaInterceptBridge {
    /**
     * Must be a BrowserFragment at run time, because both reporting methods cast it.
     */
    public MediaInterceptBridge.InterceptCallback callback;
    /**
     * Carries over between calls. It changes only when a guessed name yields a non-empty
     * extension, and stays null until one does.
     */
    public String lastExtension;
    public JsWebInjector injector;
    public WebView webView;

    public interface InterceptCallback {
    }

    public MediaInterceptBridge(Activity activity, WebView webView, JsWebInjector injector, InterceptCallback interceptCallback) {
        this.webView = webView;
        this.injector = injector;
        this.callback = interceptCallback;
        Log.e("TAG", "MyJsInterface: " + this.webView);
    }


    @JavascriptInterface
    public void videosReady(String urls) {
        Log.e("TAG", "m4808bvideo: " + urls);
        // The brackets are stripped and the list split at its separators, so ["a","b"] gives a and b.
        for (String url : urls.replace("[\"", "").replace("\"]", "").split("\",\"")) {
            notifyVideoUrl(url);
        }
    }

    @JavascriptInterface
    public void audiosReady(String urls) {
        Log.e("TAG", "m4808audio: " + urls);

        // Uses the same bracket-stripping split as videosReady; unlike audioReady, blob: entries
        // in the list are not filtered out.
        for (String url : urls.replace("[\"", "").replace("\"]", "").split("\",\"")) {
            handleMediaUrl(url);
        }
    }

    @JavascriptInterface
    public void videoReady(String url) {
        Log.e("TAG", "m4808b: " + url);
        // Single video URLs are reported only when they contain the host fragment checked here and
        // are not blob URLs; all others are dropped.
        if (url.contains("instagram.") && !url.startsWith("blob:")) {
            notifyVideoUrl(url);
        }
    }

    @JavascriptInterface
    public void audioReady(String url) {
        if (!url.startsWith("blob:")) {
            Log.e("TAG", "audioReady: " + url);
            handleMediaUrl(url);
        }
    }


    public final void notifyVideoUrl(String url) {
        "Intercepted media type: recommended, url: ".concat(String.valueOf(url));
        Log.e("TAG", "onLoadResourceinsta: " + url);
        String fileName = URLUtil.guessFileName(url, null, null);
        // With no dot in the guessed name, lastIndexOf gives -1 and the whole name becomes the
        // extension; it is empty only when the name ends in a dot.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        if (!extension.isEmpty()) {
            lastExtension = extension;
        }
        Log.e("TAG", "11onLoadResource: " + lastExtension + url);
        BrowserFragment browserFragment = (BrowserFragment) callback;
        browserFragment.onMediaDetected(fileName, lastExtension, url);
        browserFragment.setDownloadAvailable(true);
    }

    public final void handleMediaUrl(String url) {
        "Intercepted media type: recommended, url: ".concat(String.valueOf(url));
        String fileName = URLUtil.guessFileName(url, null, null);
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        if (!extension.isEmpty()) {
            lastExtension = extension;
        }
        try {
            String pageUrl = BrowserFragment.currentUrl;
            String decoded = URLDecoder.decode(url, "UTF-8");
            String path = "";
            try {
                path = new URL(decoded).getPath();
            } catch (MalformedURLException e) {
                // an unparsable URL leaves the path empty
            }
            BrowserFragment.sanitizeFileName(path).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // a '%' not followed by two hex digits: the URL is passed on as it came
            e.printStackTrace();
        }
        // URLs containing download/id/ take their name from BrowserFragment.audioFileName and
        // force mp3. This also leaves lastExtension as mp3 for later calls whose own extension is
        // empty.
        if (url.contains("download/id/")) {
            fileName = BrowserFragment.audioFileName;
            lastExtension = "mp3";
        }

        BrowserFragment browserFragment = (BrowserFragment) callback;
        browserFragment.onMediaDetected(fileName, lastExtension, url);
        browserFragment.setDownloadAvailable(true);
    }

    @JavascriptInterface
    public boolean isMediaInterceptInjectAlreadyDone(String pageUrl) {
        // Bridge calls arrive on a WebView background thread, so here the flag is read and written
        // only while holding the injector's lock.
        synchronized (injector) {
            boolean injected = true;
            if (!injector.matchesUrl(pageUrl)) {
                return true;
            }
            if (!injector.scriptInjected) {
                injected = false;
            }
            return injected;
        }
    }

    @JavascriptInterface
    public void onMediaInterceptInjectDone(String pageUrl) {
        synchronized (injector) {
            // A done report for any other page is ignored, so the flag stays tied to the
            // injector's page.
            if (injector.matchesUrl(pageUrl)) {
                injector.scriptInjected = true;
            }
        }
    }
}
