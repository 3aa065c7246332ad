package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.dalveria.videodownloader.Activity.ActivityViewPlayVideo;

/**
 * Shows the play/pause button while an animation runs and hides it when the animation ends, so the
 * button is visible only for the animation's duration.
 */
public class VideoFadeAnimationListener implements Animation.AnimationListener {

    public final ActivityViewPlayVideo video;

    public VideoFadeAnimationListener(ActivityViewPlayVideo video) {
        this.video = video;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        video.playPauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing restores visibility later; the button stays hidden until another animation starts.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        video.playPauseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
