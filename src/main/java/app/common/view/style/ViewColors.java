/*
 * Static helpers that resolve a colour resource through the given context and apply it to a view's
 * text or background.
 */
package app.common.view.style;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Applies colour resources to views.
 */
public class ViewColors {

    /**
     * ContextCompat.getColor throws Resources.NotFoundException if colorRes is not a colour
     * resource.
     */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setBackgroundColorRes(Context context, int colorRes, View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }
}
