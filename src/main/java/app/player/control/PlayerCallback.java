package app.player.control;

/**
 * Hooks for changing direction, stopping, and moving with animation and notification flags.
 */
public interface PlayerCallback {
    void setDirection(Direction direction);
    void stop();
    void moveTo(int scrollY, boolean firstScroll, boolean dragging);
}
