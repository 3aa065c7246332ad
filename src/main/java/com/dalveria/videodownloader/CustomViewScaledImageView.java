/*
 * ImageView that sizes itself to keep its drawable's aspect ratio: when the height is fixed
 * exactly the width follows from it, and in every other case the height follows from the offered
 * width.
 */
package com.dalveria.videodownloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomViewScaledImageView extends ImageView {


    public CustomViewScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable != null) {
            int width = 0;
            int height = 0;

            // With an exact height of 200 and a 400×100 drawable, the width is ceil(200 × 400 /
            // 100) = 800.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) Math.ceil((float) height * (float) drawable.getIntrinsicWidth() /
                        (float) drawable.getIntrinsicHeight());
            } else {
                // Used for any height mode except EXACTLY. With a width of 300 and a 400×100
                // drawable, the height is ceil(300 × 100 / 400) = 75; ceil rounds up any
                // fractional pixel.
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() /
                        (float) drawable.getIntrinsicWidth());
            }
            setMeasuredDimension(width, height);
        } else {
            // With no drawable there is no ratio to keep, so the standard ImageView measuring
            // applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
