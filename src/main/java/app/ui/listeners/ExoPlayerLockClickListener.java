/*
 * Locks the player's on-screen controls: it hides the top bar, the centre-left control and the
 * bottom bar, shows the unlock button, and saves the locked state in the player's preferences.
 */
package app.ui.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;
import com.browservideo.smartbrowser.videodownloader.R;

public class ExoPlayerLockClickListener implements View.OnClickListener {
    public final ActivityViewExoPlayer player;

    public ExoPlayerLockClickListener(ActivityViewExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // lockedFlag is inverted rather than set, while the stored "lock" value below is written
        // as true on every click.
        player.lockedFlag = !player.lockedFlag;
        player.findViewById(R.id.toprel).setVisibility(View.INVISIBLE);
        player.findViewById(R.id.center_left_control).setVisibility(View.INVISIBLE);
        player.findViewById(R.id.bottomll).setVisibility(View.INVISIBLE);
        player.unlockButton.setVisibility(View.VISIBLE);
        player.lockStore.preferences.edit().putBoolean("lock", true).apply();
    }
}
