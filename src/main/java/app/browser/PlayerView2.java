package app.browser;

/**
 * A setter-only contract for a player's progress display, with position, buffered position and
 * duration as longs.
 */
public interface PlayerView2 {
    void setBufferedPosition(long j);

    void setDuration(long j);

    void setEnabled(boolean z);

    void setListener(PlayerViewListener playerViewListener);

    void setPosition(long j);

    public interface PlayerViewListener {
    }
}
