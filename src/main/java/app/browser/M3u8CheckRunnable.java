/*
 * When debugEnabled is true, logs the URL and asks the type reader for its content type to decide
 * whether it is m3u8. When debugEnabled is false, run() returns without doing anything.
 */
package app.browser;

import android.util.Log;

import app.webview.media.FileExtensions;

import java.util.Map;
import java.util.Objects;

public class M3u8CheckRunnable implements Runnable {
    public final BrowserFragment.UrlTypeReader typeReader;
    public final boolean debugEnabled;
    public final String url;

    public M3u8CheckRunnable(BrowserFragment.UrlTypeReader typeReader, boolean debugEnabled, String url) {
        this.typeReader = typeReader;
        this.debugEnabled = debugEnabled;
        this.url = url;
    }

    @Override
    public final void run() {
        if (debugEnabled) {
            Log.e("TAG", "run: " + url);
            BrowserFragment.UrlTypeReader reader = typeReader;
            String url = this.url;
            Objects.requireNonNull(reader);
            boolean isM3u8 = false;
            // Any exception from getContentType, including a null result reaching toLowerCase,
            // leaves isM3u8 false.
            try {
                String extension = reader.getContentType(url);
                Map<String, FileExtensions.FileType> map = FileExtensions.extensionTypes;
                // The returned value is lowercased before the comparison, so "M3U8" matches as
                // well as "m3u8".
                isM3u8 = extension.toLowerCase().equals("m3u8");
            } catch (Exception unused) {
            }
            if (isM3u8) {
                this.url.contains("m3u8?container=fmp4");
            }
        }
    }
}
