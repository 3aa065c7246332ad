package app.browser;

import android.util.Log;

import app.webview.media.FileExtensions;

import java.util.Map;
import java.util.Objects;

/**
 * Only does work when debugEnabled is set. It logs the URL and checks whether its content type is
 * "m3u8".
 */
public class M3u8CheckRunnable implements Runnable {
    public final BrowserFragment.SettingsPresenter settingsPresenter;
    public final boolean debugEnabled;
    public final String url;

    public M3u8CheckRunnable(BrowserFragment.SettingsPresenter settings, boolean isDebugEnabled, String url) {
        this.settingsPresenter = settings;
        this.debugEnabled = isDebugEnabled;
        this.url = url;
    }

    @Override
    public final void run() {
        if (debugEnabled) {
            Log.e("TAG", "run: " + url);
            BrowserFragment.SettingsPresenter settings = settingsPresenter;
            String url = this.url;
            Objects.requireNonNull(settings);
            boolean z = false;
            // Any exception from getContentType, including a null result reaching toLowerCase,
            // leaves z false.
            try {
                String extension = settings.getContentType(url);
                Map<String, FileExtensions.FileType> map = FileExtensions.extensionTypes;
                // The comparison ignores case, so "M3U8" also matches.
                z = extension.toLowerCase().equals("m3u8");
            } catch (Exception unused) {
            }
            if (z) {
                this.url.contains("m3u8?container=fmp4");
            }
        }
    }
}
