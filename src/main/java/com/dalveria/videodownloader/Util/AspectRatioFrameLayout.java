/*
 * A FrameLayout that reshapes its measured size to a width/height ratio given through
 * setAspectRatio, in one of five resize modes read from XML or set in code. onMeasure first
 * measures normally and then compares the content ratio with the view's own ratio. If they differ
 * by more than 1%, it derives a new width or height for the mode and measures again with exact
 * specs. getNextResizeMode cycles FIT, HEIGHT, WIDTH, FILL, ZOOM, then back to FIT.
 */
package com.dalveria.videodownloader.Util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.webview.media.StyleableIds;

public final class AspectRatioFrameLayout extends FrameLayout {
    public float aspectRatio;
    public int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only index 0 of the styleable set is read, as the resize mode; FIT is used when it is
        // absent.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.attrsSingle, 0, 0);
            try {
                resizeMode = a.getInt(0, RESIZE_MODE_FIT);
            } finally {
                a.recycle();
            }
        }
    }

    public void setAspectRatio(float widthHeightRatio) {
        // Layout is requested only on a real change, so setting the same ratio again does nothing.
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public int getNextResizeMode() {
        switch (getResizeMode()) {
            case RESIZE_MODE_FIT:
                return RESIZE_MODE_HEIGHT;
            case RESIZE_MODE_HEIGHT:
                return RESIZE_MODE_WIDTH;
            case RESIZE_MODE_WIDTH:
                return RESIZE_MODE_FILL;
            case RESIZE_MODE_FILL:
                return RESIZE_MODE_ZOOM;
            default:return RESIZE_MODE_FIT;
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // FILL keeps the parent's measure as it is, and a ratio of 0 (the initial value) or less
        // skips the adjustment.
        if (resizeMode == RESIZE_MODE_FILL || aspectRatio <= 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Example: ratio 16/9 ≈ 1.778 in a 1000x1000 view gives 1.778 / 1 - 1 = 0.778, so the
        // content is wider than the view. FIT then sets the height to 1000 / 1.778 = 562, while
        // ZOOM sets the width to 1777.
        float aspectDeformation = (aspectRatio / viewAspectRatio) - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            return;
        }

        switch (resizeMode) {
            case RESIZE_MODE_FIT:
            default:{
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
            }break;
            case RESIZE_MODE_ZOOM:{
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
            }break;
            // HEIGHT keeps the width and derives the height; WIDTH keeps the height and derives
            // the width, whichever way the ratio deviates.
            case RESIZE_MODE_HEIGHT:{
                height = (int) (width / aspectRatio);
            }break;
            case RESIZE_MODE_WIDTH:{
                width = (int) (height * aspectRatio);
            }break;
        }

        // The second pass fixes the children to the derived size exactly.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * These are the same ints the XML attribute stores, since the constructor reads it with
     * getInt.
     */
    public static final int
            RESIZE_MODE_FIT = 0,
            RESIZE_MODE_HEIGHT = 1,
            RESIZE_MODE_WIDTH = 2,
            RESIZE_MODE_FILL = 3,
            RESIZE_MODE_ZOOM = 4;

    /**
     * Relative mismatch of 1% below which the normal measure is kept.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

}
