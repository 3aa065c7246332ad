/*
 * Turns touch events on a view into tap and one-axis swipe callbacks for the player screen. A
 * press records its start point; movement past 100 pixels on one axis locks the gesture to that
 * axis, calls onSwipeStart once, and then feeds onSwipe a direction and distance on each move. On
 * lift, a tap toggles the player controls, while a finished swipe applies the subclass's seek
 * target and hides the gesture indicators. The lift handling casts this listener to the player
 * activity's gesture listener, so no other subclass works here.
 */
package app.download.media;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;
import com.google.android.exoplayer2.C;

public abstract class SwipeTouchListener implements View.OnTouchListener {

    public float downX, downY;
    /**
     * 0 means no axis chosen yet, 1 horizontal, 2 vertical; a down event resets it.
     */
    public int swipeState = 0;
     public enum Direction {
        LEFT, RIGHT, UP, DOWN
    }
      /**
       * The pointer position where the axis locked; later deltas are measured from it.
       */
      public float lockedX = 0;
    public float lockedY = 0;

       // Called when swipe starts
    public abstract void onSwipeStart(Direction direction);

       // Called during swipe with delta value (distance moved)
    public abstract void onSwipe(Direction direction, float delta);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swipeState = 0;
                return true;

            case MotionEvent.ACTION_MOVE:
                float diffX = 0, diffY = 0;

                // Before locking, distance is from the down point; after, from the lock point.
                // E.g. down at x 0 and a move to 150 locks horizontal and sends RIGHT 150; a next
                // move to 170 sends RIGHT 20, and one back to 140 sends LEFT 10.
                if (swipeState == 0) {
                    diffX = event.getX() - downX;
                    diffY = event.getY() - downY;
                } else {
                    diffX = event.getX() - lockedX;
                    diffY = event.getY() - lockedY;
                }

                // Horizontal is tested first, so a move past 100 on both axes at once locks
                // horizontal.
                if (swipeState == 0 && Math.abs(diffX) > 100) {
                    swipeState = 1;
                    lockedX = event.getX();
                    lockedY = event.getY();
                    // Swipe Start Direction
                    if (diffX > 0) {
                        onSwipeStart(Direction.RIGHT);
                    } else {
                        onSwipeStart(Direction.LEFT);
                    }
                } else if (swipeState == 0 && Math.abs(diffY) > 100) {
                    swipeState = 2;
                    lockedX = event.getX();
                    lockedY = event.getY();
                    // Swipe Start Direction
                    if (diffY > 0) {
                        onSwipeStart(Direction.DOWN);
                    } else {
                        onSwipeStart(Direction.UP);
                    }
                }

                // Swipe Move with delta value (distance)
                if (swipeState == 1) {
                    if (diffX > 0) {
                        onSwipe(Direction.RIGHT, diffX);
                    } else {
                        onSwipe(Direction.LEFT, -diffX);
                    }
                } else if (swipeState == 2) {
                    if (diffY > 0) {
                        onSwipe(Direction.DOWN, diffY);
                    } else {
                        onSwipe(Direction.UP, -diffY);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Any other subclass throws ClassCastException here.
                ActivityViewExoPlayer.PlayerGestureListener listener = (ActivityViewExoPlayer.PlayerGestureListener) this;
                ActivityViewExoPlayer exoPlayer = listener.activity;
                if (swipeState == 0) {
                    // Tap: toggle the player controls
                    if (exoPlayer.isControlsVisible()) {
                        exoPlayer.removeCallback(exoPlayer.progressRunnable);
                        exoPlayer.removeCallback(exoPlayer.hideControlsRunnable);
                        exoPlayer.hideControls();
                    } else {
                        long hideAtMs = exoPlayer.controlsHideTime;
                        // A pending hide time is reposted with the time left. E.g. hideAtMs 5000
                        // at uptime 3000 posts the hide action in 2000 ms. A time already past hides at
                        // once.
                        if (hideAtMs != C.TIME_UNSET) {
                            long delayMs = hideAtMs - SystemClock.uptimeMillis();
                            if (delayMs <= 0L) {
                                exoPlayer.hideControls();
                            } else {
                                exoPlayer.controlRoot.postDelayed(exoPlayer.hideControlsRunnable, delayMs);
                            }
                        }
                        exoPlayer.showControls();
                        exoPlayer.updateControls();
                    }
                    return true;
                }

                // End of a swipe
                float seekPosition = listener.seekTarget;
                // A negative seek target skips seeking.
                if (seekPosition >= 0) {
                    exoPlayer.seekTo((long) seekPosition);
                }

                if (exoPlayer.indicatorImage.getDrawable() != null) {
                    exoPlayer.indicatorImage.setImageDrawable(null);
                }
                exoPlayer.indicatorImage.setVisibility(View.GONE);
                exoPlayer.gestureTextView.setVisibility(View.GONE);

                // The side comes from the original down point, not the lift point. The right
                // indicator is also the one hidden when the window is null.
                if (downX < exoPlayer.screenWidth / 2 && exoPlayer.window != null) {
                    exoPlayer.brightnessLayout.setVisibility(View.GONE);

                } else {
                    exoPlayer.volumeLayout.setVisibility(View.GONE);
                }

                // Cleared so a following lift without a new down reads as a tap.
                swipeState = 0;
                return true;
        }
        // Every event is consumed, including cancel, which leaves swipeState as it is until the
        // next down resets it.
        return true;
    }

}
