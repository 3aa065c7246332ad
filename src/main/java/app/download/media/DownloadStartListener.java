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
     * Flag 2 is CASE_INSENSITIVE. The \1 back-reference requires a closing quote only when an
     * opening one was captured, and the name must end the header. Example: attachment;
     * filename="a.zip" gives a.zip.
     */
    public static final Pattern FILENAME_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", 2);
    public DownloadCallback callback;

    public interface DownloadCallback {
    }

    public DownloadStartListener(Activity activity, DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        String str = null;
        // blob: URLs are ignored entirely.
        if (!url.startsWith("blob:")) {
            try {
                if (contentDisposition != null && !contentDisposition.isEmpty()) {
                    Matcher matcher = FILENAME_PATTERN.matcher(contentDisposition);
                    if (matcher.find()) {
                        str = matcher.group(2);
                    }
                    // Names containing a path separator are discarded, and a name guessed from the
                    // URL is used instead.
                    if (str == null || str.contains("/") || str.contains("\\")) {
                        str = null;
                    }
                }
            } catch (Exception e) {
                str = null;
            }
            Log.e("TAG", "onDownloadStart: " + url + "bbbbbbb   " + str);
            if (str == null || str.isEmpty()) {
                str = URLUtil.guessFileName(url, null, null);
            }

            // This uses contains, not endsWith, so "a.apk.txt" also passes. ".zip" forces the
            // "zip" extension. Otherwise the URL-guessed extension is used, falling back to the
            // raw Content-Disposition text when that is empty.
            if (str.contains(".apk") || str.contains(".xapk") || str.contains(".zip")) {
                String guessFileName2 = URLUtil.guessFileName(url, null, null);
                String substring = guessFileName2.substring(guessFileName2.lastIndexOf(".") + 1);
                if (substring.isEmpty()) {
                    substring = contentDisposition;
                }
                Log.e("TAG", "onLoadResource11: " + url);
                String str2 = str.contains(".zip") ? "zip" : substring;
                // The callback must be a BrowserFragment, or this cast throws.
                BrowserFragment browserFragment = (BrowserFragment) callback;
                browserFragment.onMediaDetected(str, str2, url);
                browserFragment.setDownloadAvailable(true);
            }
        }
    }
}
