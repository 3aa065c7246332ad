/*
 * Dialog button handler that only cancels its dialog; the player passed to the constructor is not
 * kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;

public class ExoPlayerCancelListener implements DialogInterface.OnClickListener {

    public ExoPlayerCancelListener(ActivityViewExoPlayer player) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
