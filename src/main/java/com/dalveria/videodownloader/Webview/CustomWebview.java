/*
 * Tracks this WebView's vertical scroll offset and direction, and passes gesture starts, scroll
 * changes and gesture ends to a ScrollViewCallbacks. onInterceptTouchEvent marks the start of a
 * gesture. onScrollChanged reports each offset and works out the direction. onTouchEvent reports
 * the last direction on up or cancel, and during a downward drag at the top of the page it offers
 * the move to an ancestor. The flags dragging and scrollPending and the field scrollDirection
 * carry state from one callback to the next, and SavedState keeps the two offsets across
 * recreation.
 */
package com.dalveria.videodownloader.Webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.player.control.Direction;
import app.player.control.ScrollViewCallbacks;

/**
 * WebView that reports its vertical scroll to a ScrollViewCallbacks and, when a drag reaches the top of
 * the page, can hand the gesture to an ancestor ViewGroup. With no callbacks set, every override
 * defers to WebView unchanged.
 */
public class CustomWebview extends WebView {

    public ScrollViewCallbacks scrollViewCallbacks;
    /**
     * Latest offset stored by onScrollChanged. It stays 0 until a scroll is reported while
     * callbacks are set, and the top-of-page test in onTouchEvent reads it through
     * getCurrentScrollY.
     */
    public int scrollY;
    /**
     * Offset from the previous onScrollChanged, compared with the new offset to choose
     * scrollDirection.
     */
    public int prevScrollY;

    /**
     * True from a down event until the next scroll change, so only the first scroll of a gesture
     * reaches the callbacks with fromTop true.
     */
    public boolean scrollPending;
    public boolean dragging;
    /**
     * Null until the first scroll change; onUpOrCancelMotionEvent receives whatever value the
     * latest scroll left here.
     */
    public Direction scrollDirection;

    /**
     * Copy of the previous move event in the current gesture, used as the base for diffY.
     */
    public MotionEvent lastEvent;
    /**
     * Set once the ancestor has taken the gesture. While it is true, moves at the top return false
     * without asking the ancestor again; up or cancel clears it.
     */
    public boolean interceptedTouch;
    /**
     * When this is null, the direct parent is asked to intercept instead.
     */
    public ViewGroup touchInterceptionViewGroup;

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context.createConfigurationContext(new Configuration()), attrs);
    }

    public final boolean hasNoCallbacks() {
        return scrollViewCallbacks == null;
    }

    public int getCurrentScrollY() {
        return scrollY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every path here returns super's result, so this view never claims a gesture itself; it
        // only records that one has begun.
        if (hasNoCallbacks()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // dragging stays true until an up or cancel in onTouchEvent clears it.
                dragging = true;
                scrollPending = true;
                if (CustomWebview.this.scrollViewCallbacks != null) {
                    CustomWebview.this.scrollViewCallbacks.onDownMotionEvent();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below. Both offsets are
        // restored before the WebView's own state.
        SavedState ss = (SavedState) state;
        prevScrollY = ss.lastScrollY;
        scrollY = ss.currentScrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // SavedState writes and reads these two fields in this order.
        ss.lastScrollY = prevScrollY;
        ss.currentScrollY = scrollY;
        return ss;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (hasNoCallbacks()) {
            return;
        }

        scrollY = y;
        // Read before scrollPending is cleared below, so only the first change after a down event
        // reports true.
        boolean fromTop = scrollPending;
        if (CustomWebview.this.scrollViewCallbacks != null) {
            CustomWebview.this.scrollViewCallbacks.onScrollChanged(y, fromTop, dragging);
        }

        if (scrollPending) {
            scrollPending = false;
        }
        // The offset grows as content moves up. For example, with prev 100, y 140 gives UP, y 60
        // gives DOWN and y 100 gives STOP.
        if (prevScrollY < y) {
            scrollDirection = Direction.UP;
        } else if (y < prevScrollY) {
            scrollDirection = Direction.DOWN;
        } else {
            scrollDirection = Direction.STOP;
        }
        // Stored after the direction is chosen, so the next call compares against this offset.
        prevScrollY = y;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hasNoCallbacks()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture is measured from its own first move, not from the last one's end.
                lastEvent = null;
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // On the first move of a gesture the event is compared with itself, so diffY is 0.
                if (lastEvent == null) {
                    lastEvent = ev;
                }
                // Positive when the finger moves down. For example, previous y 300 and current y
                // 320 give diffY 20, and with scrollY 10 the test below gives 10 - 20 = -10, which
                // counts as the top.
                float diffY = ev.getY() - lastEvent.getY();
                lastEvent = MotionEvent.obtainNoHistory(ev);
                // At the top of the page the intercepting parent may take over the gesture
                if (getCurrentScrollY() - diffY <= 0) {

                    if (interceptedTouch) {
                        return false;
                    }

                    final ViewGroup vg = touchInterceptionViewGroup == null ? (ViewGroup) getParent() : touchInterceptionViewGroup;
                    float translationX = 0;
                    float translationY = 0;
                    View current = this;
                    // Adds each view's position minus its scroll, from this view up to vg, to turn
                    // this view's coordinates into vg's. For example, this view at top 50 inside a
                    // frame at top 20, neither scrolled, shifts y by 70. The walk assumes vg is an
                    // ancestor.
                    while (current != null && current != vg) {
                        translationX += current.getLeft() - current.getScrollX();
                        translationY += current.getTop() - current.getScrollY();
                        current = (View) current.getParent();
                    }
                    // The offset is applied to a copy, so ev, which the WebView still receives on
                    // other paths, stays unchanged.
                    final MotionEvent event = MotionEvent.obtainNoHistory(ev);
                    event.offsetLocation(translationX, translationY);

                    if (vg.onInterceptTouchEvent(event)) {
                        interceptedTouch = true;
                        // The copy is rewritten as a down and dispatched on a later message-loop
                        // pass, so vg sees the taken-over gesture begin with a down at the current
                        // point.
                        event.setAction(MotionEvent.ACTION_DOWN);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                vg.dispatchTouchEvent(event);
                            }
                        });
                        return false;
                    }
                }
                return super.onTouchEvent(ev);
            // Up and cancel fall out of the switch to the code below, which clears dragging and
            // reports the direction. Every other action returns early.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                interceptedTouch = false;
                break;
            default:
                return super.onTouchEvent(ev);
        }
        dragging = false;
        if (CustomWebview.this.scrollViewCallbacks != null) {
            CustomWebview.this.scrollViewCallbacks.onUpOrCancelMotionEvent(scrollDirection);
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollViewCallbacks(ScrollViewCallbacks scrollViewCallbacks) {
        this.scrollViewCallbacks = scrollViewCallbacks;
    }

    /**
     * Specifies a ViewGroup that can take over this view's touch events.
     */
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        this.touchInterceptionViewGroup = viewGroup;
    }

    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int lastScrollY;
        public int currentScrollY;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            lastScrollY = in.readInt();
            currentScrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The super state goes first and is read first by the Parcel constructor; the two ints
            // must keep the same order on both sides.
            super.writeToParcel(out, flags);
            out.writeInt(lastScrollY);
            out.writeInt(currentScrollY);
        }


    }
}
