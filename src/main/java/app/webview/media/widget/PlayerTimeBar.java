package app.webview.media.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

/**
 * The player's progress bar (R.id.exo_progress): ExoPlayer's time bar showing the position, the
 * buffered position and the duration the player activity sets on it.
 */
public class PlayerTimeBar extends DefaultTimeBar {
    public ScrubListener listener;

    public PlayerTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrubListener listener) {
        this.listener = listener;
    }

    /**
     * The owner of the bar; it takes no scrub events.
     */
    public interface ScrubListener {
    }
}
