/*
 * Starts a download for one quality row of the video download dialog when that row's button is
 * tapped. It first checks for an active network; without one it only shows a toast and the dialog
 * stays open. Otherwise it builds a download folder from the host fragment's string resources and
 * reduces the dialog's editable name field to a bare file name. It then confirms the resolved file
 * stays inside that folder, queues the URL with the application's download manager, and closes the
 * dialog.
 */
package app.download.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.browser.TabCallbackWrapper;

import com.dalveria.videodownloader.Modals.UrlInformation;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class DownloadClickListener implements View.OnClickListener {
    /**
     * Gives access to the owning dialog's context, name field and listener.
     */
    public final VideoDownloadDialog.QualityAdapter adapter;
    public final UrlInformation urlInfo;

    public DownloadClickListener(VideoDownloadDialog.QualityAdapter adapter, UrlInformation urlInfo) {
        this.adapter = adapter;
        this.urlInfo = urlInfo;
    }

    @Override
    public void onClick(View view) {
        ConnectivityManager cm = (ConnectivityManager) adapter.dialog.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no network is available at all, so it counts as not
        // connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            StringBuilder message = new StringBuilder().append("item.getUrl()===");
            String itemUrl = urlInfo.getUrl();
            message.append(itemUrl);
            String name = adapter.dialog.nameView.getText().toString();
            int defaultValue = VideoDownloadDialog.DEFAULT_VALUE;
            Log.e("eeeeeeeeeeeeeeeeeeee", "urlInformation.getUrl(),...........    " + urlInfo.getUrl());

            VideoDownloadDialog dialog = adapter.dialog;
            String url = urlInfo.getUrl();
            String videoName = dialog.nameView.getText().toString();
            // The dialog's listener must be a TabCallbackWrapper, because its host fragment
            // supplies the folder-name strings; any other type throws ClassCastException here.
            TabCallbackWrapper callback = (TabCallbackWrapper) dialog.listener;
            Objects.requireNonNull(callback);
            // Download folder inside the app's external files directory
            String folderPath = "storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/"
                    + callback.host.fragment.getString(R.string.app_name) + callback.host.fragment.getString(R.string.video);
            File folder = new File(folderPath);
            if (!folder.exists()) {
                // Creates any missing parent folders as well.
                folder.mkdirs();
            }
            // getName keeps only the last path segment, so a typed "clips/x.mp4" becomes "x.mp4".
            String fileName = new File("" + videoName).getName();
            File file = new File(folder, fileName);
            // Catches names that still escape the folder. For example, ".." resolves to the parent
            // folder, and an empty name resolves to the folder itself; neither starts with folder
            // plus separator, so the dialog closes without downloading.
            if (!isInsideFolder(folder, file)) {
                Log.e("bbbbbbbbbbbbbbbbbb", "invalid file name.......................  " + videoName);
                dialog.dismiss();
                return;
            }
            WebApplication.getInstance().downloadManager.addDownload(url, "", fileName, file.getPath());
            Log.e("bbbbbbbbbbbbbbbbbb", "sb2.......................  " + fileName);
            Log.e("bbbbbbbbbbbbbbbbbb", "str.......................  " + url);
            Log.e("bbbbbbbbbbbbbbbbbb", "str2.......................  " + videoName);
            dialog.dismiss();
        } else {
            Toast.makeText(adapter.dialog.context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The separator is appended before the prefix test so that a sibling such as
     * ".../Video2/a.mp4" does not pass as inside ".../Video". Canonical paths resolve "..". If
     * resolution throws IOException, the file counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }
}
