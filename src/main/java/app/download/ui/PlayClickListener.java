/*
 * Hands playback from the floating window to the full-screen ActivityViewExoPlayer. It then stops
 * the floating window service. The intent carries the player's current item index, the current
 * position, the file list and the path of the current file, and all of these are read from the
 * player before stopSelf runs.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;
import com.dalveria.videodownloader.Service.FloatingWindow;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class PlayClickListener implements View.OnClickListener {


    public final FloatingWindow window;
    public final List videoFiles;



    public PlayClickListener(FloatingWindow window, List videoFiles) {
        this.window = window;
        this.videoFiles = videoFiles;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(window.getApplicationContext(), ActivityViewExoPlayer.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("INT_VIDEO_POSITION", window.player.getCurrentWindowIndex());
        intent.putExtra("Arrylist", (Serializable) videoFiles);
        intent.putExtra("current", window.player.getCurrentPosition());
        // The list must be Serializable and its elements File objects, otherwise the casts throw.
        intent.putExtra("URI",((File) videoFiles.get(window.player.getCurrentWindowIndex())).getPath());
        window.startActivity(intent);
        window.stopSelf();

    }
}
