package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;

// Called once the saved screenshot has been scanned; nothing to do here
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * The player argument is not kept, because the callback needs no state.
     */
    public MediaScanCompletedListener(ActivityViewExoPlayer player) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
