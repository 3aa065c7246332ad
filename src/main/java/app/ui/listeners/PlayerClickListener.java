/*
 * Passes every click on its view to the player's handlePlayerClick; it holds no state besides the
 * activity.
 */
package app.ui.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;

public class PlayerClickListener implements View.OnClickListener {
    public final ActivityViewExoPlayer player;

    public PlayerClickListener(ActivityViewExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.handlePlayerClick();
    }
}
