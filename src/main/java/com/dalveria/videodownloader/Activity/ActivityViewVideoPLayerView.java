/*
 * VideoView that notifies ActivityViewPlayVideo on play and pause. start() begins its progress
 * loop and fades the play button out over 500 ms, and pause() calls showControls to fade it back
 * in. The listener is only a marker: both hooks cast it to ActivityViewPlayVideo, so any other
 * listener type throws ClassCastException.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.VideoView;

import app.ui.listeners.VideoFadeAnimationListener;

public class ActivityViewVideoPLayerView extends VideoView {
    public PlayPauseListener playPauseListener;

    public ActivityViewVideoPLayerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void pause() {
        // Super runs first, so playback is already paused when the controls appear.
        super.pause();

        if (playPauseListener != null) {
            ((ActivityViewPlayVideo) playPauseListener).showControls();
        }
    }

    @Override
    public void start() {
        super.start();

        if (playPauseListener != null) {
            ActivityViewPlayVideo videoPlayer = (ActivityViewPlayVideo) playPauseListener;
            videoPlayer.startProgressUpdates();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            videoPlayer.playPauseButton.startAnimation(alphaAnimation);
            // VideoFadeAnimationListener is given the player to act on the fade's events.
            alphaAnimation.setAnimationListener(new VideoFadeAnimationListener(videoPlayer));
        }
    }

    public void setOnPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    /**
     * Declares no methods; it only marks what may register.
     */
    public interface PlayPauseListener {
    }
}
