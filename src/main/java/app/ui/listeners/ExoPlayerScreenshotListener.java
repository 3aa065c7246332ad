/*
 * Saves the frame at the current playback position as a JPEG in a DCIM subfolder named after the
 * app, then passes the file to the media scanner. The source file comes from player.fileList at
 * currentIndex, and the position comes from the shared static exoPlayer.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;
import com.browservideo.smartbrowser.videodownloader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExoPlayerScreenshotListener implements View.OnClickListener {
    public final ActivityViewExoPlayer player;

    public ExoPlayerScreenshotListener(ActivityViewExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Points the retriever at the file currently playing.
        player.metadataRetriever.setDataSource(player, Uri.parse(player.fileList.get(player.currentIndex).getPath()));
        // getCurrentPosition is in milliseconds and getFrameAtTime takes microseconds, so 2500 ms
        // becomes 2,500,000 µs. A null frame makes compress below throw, which the catch handles.
        Bitmap frame = player.metadataRetriever.getFrameAtTime(ActivityViewExoPlayer.exoPlayer.getCurrentPosition() * 1000L);
        OutputStream fOut = null;
        // Folder is DCIM/<app_name>/. If it already exists, mkdirs simply changes nothing.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + player.getResources().getString(R.string.app_name) + "/");
        folder.mkdirs();
        // The name keeps the source name with its extension, so "clip.mp4" gives
        // "clip.mp4_<timestamp>.jpg". The timestamp goes down to hundredths of a second.
        File outFile = new File(folder, player.fileList.get(player.currentIndex).getName() + "_" + new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()) + ".jpg");
        try {
            fOut = new FileOutputStream(outFile);
            // Quality 100 is the highest JPEG setting.
            frame.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            // The stream is closed here and again in finally; closing an already closed
            // FileOutputStream has no effect.
            fOut.close();
            Toast.makeText(player.getApplicationContext(), "Saved to " + outFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            // No frame or a failed write: the user is told, and no file is handed to the scanner.
            Toast.makeText(player.getApplicationContext(), R.string.alt_01, Toast.LENGTH_LONG).show();
            return;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only reached on success, because the catch returns early. The completion listener does
        // nothing with the result.
        MediaScannerConnection.scanFile(player.getApplicationContext(),
                new String[]{outFile.toString()}, null, new MediaScanCompletedListener(player));
    }
}
