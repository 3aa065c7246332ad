/*
 * Starts the player's floating window, first sending the user to the system overlay-permission
 * screen when that permission is missing.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;

public class ExoPlayerOverlayClickListener implements View.OnClickListener {

    public final ActivityViewExoPlayer player;

    public ExoPlayerOverlayClickListener(ActivityViewExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // On Android M and later without overlay permission, opens the settings page for this
        // package with request code 2084, and the result returns to the player. Below M no check
        // is made and the window starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(player.getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + player.getPackageName()));
            player.startActivityForResult(intent, 2084);
        } else {
            player.startFloatingWindow();
        }
    }
}
