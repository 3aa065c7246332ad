/*
 * Dialog button that cancels its dialog and opens the system overlay-permission screen for this
 * app, using request code 2084, the same code ExoPlayerOverlayClickListener uses.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;

public class OverlayPermissionDialogListener implements DialogInterface.OnClickListener {

    public final ActivityViewExoPlayer player;

    public OverlayPermissionDialogListener(ActivityViewExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The intent is built only from Android M on.
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + player.getPackageName()));
        }
        player.startActivityForResult(intent, 2084);
    }
}
