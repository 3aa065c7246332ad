package app.download.media;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;

import app.webview.media.JsWebInjector;
import app.webview.media.WebViewScriptInjector;
import app.browser.BrowserFragment;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class MediaInterceptBridge {
    public MediaInterceptBridge.InterceptCallback callback;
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
    public void videosReady(String str) {
        Log.e("TAG", "m4808bvideo: " + str);
        // The brackets are stripped and the list split at its separators, so ["a","b"] gives a and b.
        for (String url : str.replace("[\"", "").replace("\"]", "").split("\",\"")) {
            notifyVideoUrl(url);
        }
    }

    @JavascriptInterface
    public void audiosReady(String str) {
        Log.e("TAG", "m4808audio: " + str);

        for (String url : str.replace("[\"", "").replace("\"]", "").split("\",\"")) {
            handleMediaUrl(url);
        }
    }

    @JavascriptInterface
    public void videoReady(String str) {
        Log.e("TAG", "m4808b: " + str);
        // Only Instagram URLs that are not blob: are passed on.
        if (str.contains("instagram.") && !str.startsWith("blob:")) {
            notifyVideoUrl(str);
        }
    }

    @JavascriptInterface
    public void audioReady(String str) {
        if (!str.startsWith("blob:")) {
            Log.e("TAG", "audioReady: " + str);
            handleMediaUrl(str);
        }
    }


    public final void notifyVideoUrl(String str) {
        "Intercepted media type: recommended, url: ".concat(String.valueOf(str));
        Log.e("TAG", "onLoadResourceinsta: " + str);
        String guessFileName = URLUtil.guessFileName(str, null, null);
        // With no dot in the guessed name, the whole name becomes the extension. Only a trailing
        // dot leaves lastExtension at its value from an earlier call.
        String substring = guessFileName.substring(guessFileName.lastIndexOf(".") + 1);
        if (!substring.isEmpty()) {
            lastExtension = substring;
        }
        Log.e("TAG", "11onLoadResource: " + lastExtension + str);
        MediaInterceptBridge.InterceptCallback interceptCallback = callback;
        // The callback must be a BrowserFragment, or this cast throws.
        BrowserFragment browserFragment = (BrowserFragment) interceptCallback;
        browserFragment.onMediaDetected(guessFileName, lastExtension, str);
        browserFragment.setDownloadAvailable(true);
    }

    public final void handleMediaUrl(String str) {
        "Intercepted media type: recommended, url: ".concat(String.valueOf(str));
        String guessFileName = URLUtil.guessFileName(str, null, null);
        String substring = guessFileName.substring(guessFileName.lastIndexOf(".") + 1);
        if (!substring.isEmpty()) {
            lastExtension = substring;
        }
        try {
            String pageUrl = BrowserFragment.currentUrl;
            String decoded = URLDecoder.decode(str, "UTF-8");
            String path = "";
            try {
                path = new URL(decoded).getPath();
            } catch (MalformedURLException e) {
                // an unparsable URL leaves the path empty
            }
            BrowserFragment.sanitizeFileName(path).trim();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            // a '%' not followed by two hex digits: the URL is passed on as it came
            e3.printStackTrace();
        }
        // These URLs take the fragment's stored audio name and are always treated as mp3.
        if (str.contains("download/id/")) {
            guessFileName = BrowserFragment.audioFileName;
            lastExtension = "mp3";
        }
        MediaInterceptBridge.InterceptCallback interceptCallback = callback;
        BrowserFragment browserFragment = (BrowserFragment) interceptCallback;
        browserFragment.onMediaDetected(guessFileName, lastExtension, str);
        browserFragment.setDownloadAvailable(true);
    }

    @JavascriptInterface
    public boolean isMediaInterceptInjectAlreadyDone(String str) {
        WebViewScriptInjector interceptInjector = injector;
        // Both bridge calls lock the same injector, so the URL check and the injected flag are
        // read and written together.
        synchronized (interceptInjector) {
            boolean z = true;
            // For a URL the injector does not match, this reports true, so the page treats
            // injection as already done.
            if (!interceptInjector.matchesUrl(str)) {
                return true;
            }
            if (!interceptInjector.scriptInjected) {
                z = false;
            }
            return z;
        }
    }

    @JavascriptInterface
    public void onMediaInterceptInjectDone(String str) {
        WebViewScriptInjector interceptInjector = injector;
        synchronized (interceptInjector) {
            // The flag is set only when the URL matches, so reports from other pages change
            // nothing.
            if (interceptInjector.matchesUrl(str)) {
                interceptInjector.scriptInjected = true;
            }
        }
    }
}
