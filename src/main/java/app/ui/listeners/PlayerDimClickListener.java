/*
 * Each click flips the player window between half and full opacity, with isDimmed on the player
 * recording which state is current.
 */
package app.ui.listeners;

import android.view.View;
import android.view.WindowManager;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;

public class PlayerDimClickListener implements View.OnClickListener {

    public final ActivityViewExoPlayer player;

    public PlayerDimClickListener(ActivityViewExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (!this.player.isDimmed) {
            WindowManager.LayoutParams params = this.player.getWindow().getAttributes();
            // Window alpha 0.5 makes the whole window half transparent; 1.0 below restores it to
            // fully opaque.
            params.alpha = 0.5f;
            // setAttributes is needed because changing the fetched params alone does not update
            // the window.
            this.player.getWindow().setAttributes(params);
            this.player.isDimmed = true;
        } else {
            WindowManager.LayoutParams params = this.player.getWindow().getAttributes();
            params.alpha = 1.0f;
            this.player.getWindow().setAttributes(params);
            this.player.isDimmed = false;
        }
    }
}
