/*
 * Forwards the unlock button's click to the player activity it was built with; the listener keeps
 * no other state and leaves all the work to unlockControls.
 */
package app.webview.media.player;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;

/**
 * The player's unlock button: brings the locked controls back.
 */
public class UnlockClickListener implements View.OnClickListener {
    public final ActivityViewExoPlayer player;

    public UnlockClickListener(ActivityViewExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.unlockControls();
    }
}
