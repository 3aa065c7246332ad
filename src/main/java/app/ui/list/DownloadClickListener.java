/*
 * Handles a tap on a detected item's download button. It first checks connectivity, then builds
 * the file name from the edited name plus the item's extension. It picks an image, audio or video
 * folder by extension under a fixed external storage path and creates that folder if needed. An
 * empty name, an existing file or taken name, or a full download queue is reported through
 * BrowserFragment.showDownloadError. Otherwise the download starts through the application's
 * download service, the button switches to the done icon and the fragment is told.
 */
package app.ui.list;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Modals.Video_Item;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;

import app.browser.BrowserFragment;
import app.download.media.FileTypes;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.util.Objects;

public class DownloadClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;
    public final String extension;
    public final Video_Item videoItem;
    /**
     * The limit is read from settings by VideoListAdapter on each bind and compared with the
     * number of active downloads in storage.
     */
    public final int maxDownloads;

    public DownloadClickListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder,  String extension, Video_Item videoItem, int maxDownloads) {
        this.adapter = adapter;
        this.holder = holder;

        this.extension = extension;
        this.videoItem = videoItem;
        this.maxDownloads = maxDownloads;
    }

    @Override
    public void onClick(View view) {
        // Offline taps only show a toast, so nothing is written to disk and nothing is checked.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, and that case counts as
        // offline.
        boolean connected = networkInfo != null && networkInfo.isConnected();

        if (connected) {

            String folderPath;
            // Store the application context
            // The downloader keeps the application context rather than the activity, so it does
            // not hold the activity.
            FileDownloadHelper.holdContext(adapter.context.getApplicationContext());
            // requireNonNull throws if the field yields no Editable, before any folder or file
            // work happens.
            Editable text = holder.nameInput.getText();
            Objects.requireNonNull(text);
            String name = text.toString();
            // For example, name "clip" with extension "mp4" gives "clip.mp4".
            String fileName = new StringBuilder().append(name).append(".").append(extension).toString();
            Log.e("wwwwwwwwwwwww", "onClick: sb............."+fileName);

            // jpg, webp, png and bin go to the image folder; mp3, apk, xapk and zip go to the
            // audio folder; any other extension goes to the video folder. Each folder is the
            // app-name string joined directly to that resource string.
            if (extension.equals("jpg") || extension.equals("webp") || extension.equals("png") || extension.equals("bin")){
                folderPath = new StringBuilder().append("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/").append(adapter.context.getString(R.string.app_name)).append(adapter.context.getString(R.string.image)).toString();
            }
            else if(extension.equals("mp3") || extension.equals("apk") || extension.equals("xapk") || extension.equals("zip")){
                folderPath = new StringBuilder().append("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/").append(adapter.context.getString(R.string.app_name)).append(adapter.context.getString(R.string.audio)).toString();
            }
            else{
                folderPath = new StringBuilder().append("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/").append(adapter.context.getString(R.string.app_name)).append(adapter.context.getString(R.string.video)).toString();
            }

            File folder = new File(folderPath);
            // mkdirs also creates missing parents, so the first download of a type can set up the
            // whole path.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file = new File(folder, fileName);
            Log.e("wwwwwwwwwwwww", "onClick: file............."+file);
            Log.e("wwwwwwwwwwwww", "onClick: videoItem.getLink()............."+videoItem.getLink());

            // An empty name gets showError(1); the existence and limit checks run only for a
            // non-empty name.
            if (!name.isEmpty()) {
                // A file already on disk or a name already recorded in storage is rejected with
                // showError(0).
                if (new File(new File(file.getPath()).getAbsolutePath()).exists() || !this.adapter.storage.isNameAvailable(fileName)) {
                    showError(0);

                } else if (FileTypes.hasSupportedExtension(fileName)) {
                    // With maxDownloads 3 and 3 active downloads, the click is rejected with
                    // showError(2).
                    if (this.adapter.storage.countActiveDownloads() >= this.maxDownloads) {
                        showError(2);
                    } else {
                        Log.e("wwwwwwwwwwwww", "onClick:................. videoItem.getLink().............." + videoItem.getLink());
                        Log.e("wwwwwwwwwwwww", "onClick:.................: sb.............." + fileName);
                        Log.e("wwwwwwwwwwwww", "onClick:.................: file.getPath().............." + file.getPath());

                        // The item link is the source and the computed full path is the
                        // destination; the button then shows the check icon for this holder.
                        WebApplication.getInstance().downloadService.startDownload(videoItem.getLink(), "", fileName, file.getPath());
                        this.adapter.glideRequest.load(R.drawable.ic_correct).into(this.holder.doneButton);
                        ((BrowserFragment) this.adapter.callback).onDownloadStarted();
                    }
                } else if (!FileTypes.hasSupportedExtension(fileName)) {
                    if (this.adapter.storage.countActiveDownloads() >= this.maxDownloads) {
                        showError(2);
                    } else {
                        Log.e("wwwwwwwwwwwww", "onClick:................. videoItem.getLink().............." + videoItem.getLink());
                        Log.e("wwwwwwwwwwwww", "onClick:.................: sb.............." + fileName);
                        Log.e("wwwwwwwwwwwww", "onClick:.................: file.getPath().............." + file.getPath());

                        WebApplication.getInstance().downloadService.startDownload(videoItem.getLink(), "", fileName, file.getPath());
                        this.adapter.glideRequest.load(R.drawable.ic_correct).into(this.holder.doneButton);
                        ((BrowserFragment) this.adapter.callback).onDownloadStarted();
                    }
                }
            } else {
                showError(1);
            }

        } else {
            Toast.makeText(this.adapter.context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Forwards the code to the fragment, where 0, 1 and 2 get their meaning; the cast requires the
     * adapter's callback to be a BrowserFragment.
     */
    private void showError(int errorCode) {
        ((BrowserFragment) this.adapter.callback).showDownloadError(errorCode);
    }
}
