/*
 * Draws one of two things on a canvas: a prepared StaticLayout of text, or a bitmap scaled into
 * bounds. Text can carry a background, a highlight behind each line, and an outline or shadow
 * effect. Callers assign the public layout, position, padding, colour and effectType fields before
 * calling draw. The constructor only reads line-spacing theme attributes, derives a density-scaled
 * corner radius and sets up the two paints. The effects change the output only when the layout was
 * built with textPaint, because each pass works by changing that paint's colour, style and shadow
 * between layout.draw calls.
 */
package app.download.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

public final class OutlinedTextRenderer {

    public int textColor;
    public int outlineColor;
    public int backgroundColor;
    public float marginX;
    public float marginY;

    public final float strokeWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public int minWidth;
    public int minHeight;
    public float cornerScale;
    public float textScale;
    public float textSize;

    public final float cornerRadius;
    public float spacing;
    public boolean hasBackground;
    public boolean hasOutline;
    public int lineCount;
    public int highlightColor;

    public int effectType;

    public final float lineSpacingMultiplier, lineSpacingExtra;
    public Bitmap bitmap;
    public Rect bitmapBounds;
    public final RectF lineRect = new RectF();
    public final Paint shapePaint;
    public final TextPaint textPaint;
    public CharSequence text;
    public Alignment alignment;
    public int width;
    public int height;
    public int gravity;
    public int maxLines;
    public int padding;
    public int layoutX;
    public int layoutY;
    public StaticLayout layout;

    public OutlinedTextRenderer(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(null,
                new int[]{android.R.attr.lineSpacingExtra,
                        android.R.attr.lineSpacingMultiplier}, 0, 0);
        // When the theme sets no values, the defaults are 0 extra pixels and a multiplier of 1.0.
        lineSpacingExtra = attributes.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = attributes.getFloat(1, 1.0f);
        attributes.recycle();

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final int dpi = displayMetrics.densityDpi;
        // 2dp rounded to whole pixels: at 480 dpi, 2*480/160 = 6 px; at 160 dpi it is 2 px. The
        // stroke width, shadow radius and shadow offset all share this value.
        cornerRadius = Math.round(2 * dpi / 160f);
        strokeWidth = shadowRadius = shadowOffset = cornerRadius;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        shapePaint.setStyle(Style.FILL);
    }

    public void draw(Canvas canvas, boolean isText) {
        if (isText) {
            // Nothing is drawn until a layout has been assigned.
            if (layout == null)
                return;

            // Shifts the origin so all layout coordinates are relative to layoutX and layoutY;
            // restoreToCount below undoes the shift and any other canvas change.
            int saveCount = canvas.save();
            canvas.translate(layoutX, layoutY);

            // Draw background.
            if (Color.alpha(backgroundColor) > 0) {
                shapePaint.setColor(backgroundColor);

                canvas.drawRect(-padding, 0,
                        layout.getWidth() + padding,
                        layout.getHeight(),
                        shapePaint);
            }

            // Draw one highlight background for each line of the text.
            if (Color.alpha(highlightColor) > 0) {
                shapePaint.setColor(highlightColor);

                // Each line's rectangle starts at the previous line's bottom, so the rounded boxes
                // stack without gaps. Each box's width follows that line's own text extent plus
                // padding.
                float lineTop = layout.getLineTop(0);
                for (int i = 0, n = layout.getLineCount(); i < n; i++) {
                    lineRect.left = layout.getLineLeft(i) - padding;
                    lineRect.right = layout.getLineRight(i) + padding;
                    lineRect.top = lineTop;
                    lineRect.bottom = layout.getLineBottom(i);
                    lineTop = lineRect.bottom;
                    canvas.drawRoundRect(lineRect, cornerRadius, cornerRadius, shapePaint);
                }
            }

            // The outline is a stroked pass in outlineColor. The plain fill pass below is drawn on
            // top of it, leaving a rim about strokeWidth/2 wide around each glyph.
            if (effectType == 1) {
                // Draw textView outline.
                textPaint.setStrokeJoin(Join.ROUND);
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setColor(outlineColor);
                textPaint.setStyle(Style.FILL_AND_STROKE);
                layout.draw(canvas);
            } else if (effectType == 2) {
                // Draw textView shadow.
                textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, outlineColor);
            } else if (effectType == 3 || effectType == 4) {
                // Draw textView drop or raise shadow.
                final boolean raise = effectType == 3;
                final int clockwiseColor = raise ? Color.WHITE : outlineColor;
                final int counterClockwiseColor = raise ? outlineColor : Color.WHITE;
                final float offset = shadowRadius / 2f;
                textPaint.setColor(textColor);
                textPaint.setStyle(Style.FILL);
                textPaint.setShadowLayer(shadowRadius, -offset, -offset, clockwiseColor);
                layout.draw(canvas);
                textPaint.setShadowLayer(shadowRadius, offset, offset, counterClockwiseColor);
            }

            // Draw textView.
            textPaint.setColor(textColor);
            textPaint.setStyle(Style.FILL);
            layout.draw(canvas);
            // Clears the shadow so the next draw starts without one; the stroke width and join
            // keep their last values.
            textPaint.setShadowLayer(0, 0, 0, 0);

            canvas.restoreToCount(saveCount);
        } else {
            // A null source rectangle draws the whole bitmap, scaled into bitmapBounds; this path
            // needs both fields to be set.
            canvas.drawBitmap(bitmap, null, bitmapBounds, null);
        }
    }
}
