package app.player.control;

/**
 * Hooks for changing direction, stopping, and moving with animation and notification flags.
 */
public interface PlayerCallback {
    void setDirection(Direction direction);
    void stop();
    void moveTo(int i, boolean animate, boolean notifyChange);
}
