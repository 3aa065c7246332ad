/*
 * Reacts to WebView download starts for non-blob URLs. The file name comes from the
 * Content-Disposition header when FILENAME_PATTERN finds a name without path separators, and from
 * URLUtil.guessFileName on the URL otherwise. Names containing .apk, .xapk or .zip are reported
 * with an extension to the callback, cast to BrowserFragment, which is also told a download is
 * available. Other names, and all blob URLs, produce no callback.
 */
package app.download.media;

import android.app.Activity;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.browser.BrowserFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadStartListener implements DownloadListener {
    /**
     * Matched ignoring case. The \1 back-reference requires a closing quote only when an
     * opening one was captured, and the name must end the header. Example: attachment;
     * filename="a.zip" gives a.zip.
     */
    public static final Pattern FILENAME_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
    /**
     * Must be a BrowserFragment at run time, because onDownloadStart casts it and would throw
     * ClassCastException otherwise.
     */
    public DownloadCallback callback;

    public interface DownloadCallback {
    }

    /**
     * The activity argument is not kept; only the callback is stored.
     */
    public DownloadStartListener(Activity activity, DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        String fileName = null;
        if (!url.startsWith("blob:")) {
            try {
                if (contentDisposition != null && !contentDisposition.isEmpty()) {
                    Matcher matcher = FILENAME_PATTERN.matcher(contentDisposition);
                    if (matcher.find()) {
                        fileName = matcher.group(2);
                    }
                    // A name with / or \ is discarded, so attachment; filename="x/a.zip" falls
                    // back to the URL guess.
                    if (fileName == null || fileName.contains("/") || fileName.contains("\\")) {
                        fileName = null;
                    }
                }
            } catch (Exception e) {
                fileName = null;
            }
            Log.e("TAG", "onDownloadStart: " + url + "bbbbbbb   " + fileName);
            if (fileName == null || fileName.isEmpty()) {
                fileName = URLUtil.guessFileName(url, null, null);
            }

            // These are substring tests, not suffix tests, so a.zip.txt also qualifies.
            if (fileName.contains(".apk") || fileName.contains(".xapk") || fileName.contains(".zip")) {
                String guessedName = URLUtil.guessFileName(url, null, null);
                // Takes the text after the last dot of the URL-guessed name, so file.apk gives
                // apk; with no dot, lastIndexOf returns -1 and the whole name is kept.
                String urlExtension = guessedName.substring(guessedName.lastIndexOf(".") + 1);
                if (urlExtension.isEmpty()) {
                    urlExtension = contentDisposition;
                }
                Log.e("TAG", "onLoadResource11: " + url);
                // Names containing .zip always report zip; otherwise the URL's extension is used
                // even when it differs from the header name's, e.g. header a.apk with URL guess
                // file.bin gives bin.
                String extension = fileName.contains(".zip") ? "zip" : urlExtension;
                BrowserFragment browserFragment = (BrowserFragment) callback;
                browserFragment.onMediaDetected(fileName, extension, url);
                browserFragment.setDownloadAvailable(true);
            }
        }
    }
}
