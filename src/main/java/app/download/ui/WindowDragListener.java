/*
 * Drags the floating player window with the finger and toggles its playback controls on each
 * touch. ACTION_DOWN saves the window's layout offset and the raw screen touch point. Each
 * ACTION_MOVE then adds the finger's travel to that saved offset and pushes the new layout to the
 * window manager.
 */
package app.download.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalveria.videodownloader.Service.FloatingWindow;

public class WindowDragListener implements View.OnTouchListener {

    public final FloatingWindow window;
    public final WindowManager.LayoutParams layoutParams;

    public int startX, startY;

    public float touchX, touchY;

    public WindowDragListener(FloatingWindow window, WindowManager.LayoutParams layoutParams) {
        this.window = window;
        this.layoutParams = layoutParams;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Every touch-down flips controller visibility, so a drag also starts by toggling
                // the controls.
                if (window.playerView.isControllerVisible()) {
                    window.playerView.hideController();
                } else {
                    window.playerView.showController();
                }


                startX = layoutParams.x;
                startY = layoutParams.y;
                touchX = event.getRawX();
                touchY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a window at x 100 touched at raw x 300 with the finger now at 350 moves
                // to x 150.
                layoutParams.x = startX + (int) (event.getRawX() - touchX);
                layoutParams.y = startY + (int) (event.getRawY() - touchY);
                window.windowManager.updateViewLayout(window.popupView, layoutParams);
                return true;
            default:
                // Other actions, such as ACTION_UP, return false and leave the event unconsumed.
                return false;
        }
    }
}
