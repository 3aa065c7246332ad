package app.player.control;

/**
 * Hooks for touch down, scrolling, and the direction once a touch ends.
 */
public interface ScrollViewCallbacks {
    void onUpOrCancelMotionEvent(Direction direction);
    void onDownMotionEvent();
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
}
