/*
 * Handles the response to a request BrowserFragment makes for a candidate media URL. On success it
 * takes the Location header, or the original url when there is none, and derives a download link
 * from it. On the UI thread it asks MediaUtils for that link's extension. A video link not yet in
 * downloadStore is then added as a download, and the fragment is marked as having added one.
 */
package app.browser;

import android.util.Log;
import android.webkit.URLUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.download.media.MediaUtils;

public class VideoUrlCallback implements Callback {
    public final BrowserFragment fragment;
    public final String url;

    public VideoUrlCallback(BrowserFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure only cancels the call; no download is added.
        call.cancel();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only the status and the headers are read, so the body is closed at once and its
        // connection goes back to the pool.
        response.close();
        if (!response.isSuccessful()) {
            return;
        }
        // A one-element array, so the anonymous Runnable can replace the value while the captured
        // variable stays final.
        final String[] location = {response.header("Location")};
        // No UI work is posted when getActivity() returns null.
        if (fragment.getActivity() == null) {
            return;
        }
        // Runs on the UI thread
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (location[0] == null) {
                    location[0] = url;
                } else {
                    final int lastStartIndex = location[0].lastIndexOf("&bytestart");
                    final int firstStartIndex = location[0].indexOf("fbcdn");
                    if (firstStartIndex >= 0 && lastStartIndex > firstStartIndex) {
                        location[0] = "https://video.xx." + location[0].substring(firstStartIndex, lastStartIndex);
                    }
                }
                String extension = MediaUtils.getVideoExtension(location[0]);
                if (!extension.contains("novideo")) {
                    // The duplicate check and the stored link use the requested url, while the
                    // file name is guessed from the derived location.
                    if (fragment.downloadStore.isLinkAbsent(url)) {
                        String fileName = URLUtil.guessFileName(location[0], null, null);
                        // For the name "clip.mp4" this yields "mp4"; a name ending in a dot yields
                        // an empty type.
                        String nameExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
                        String type;
                        if (nameExtension.isEmpty()) {
                            type = "";
                        } else {
                            type = nameExtension;
                        }
                        Log.e("wwwwwwwwwwwwwwwwwww", "onLoadResource:..............AddDownload......33333333333333333333.. guessFileName   " + fileName);
                        Log.e("wwwwwwwwwwwwwwwwwww", "onLoadResource:..............AddDownload......33333333333333333333.. substring   " + nameExtension);
                        Log.e("wwwwwwwwwwwwwwwwwww", "onLoadResource:..............AddDownload......33333333333333333333.. str   " + url);
                        // Adds the new item to the downloads
                        fragment.addDownload(fileName, type, url);
                        fragment.setDownloadAdded(true);
                    }
                    return;
                }
                // Reached only when the extension contains "novideo".
                call.cancel();
            }
        });
    }
}
