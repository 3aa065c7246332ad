// Small replacement for material-dialogs' MaterialDialog 0.9 (com.afollestad.materialdialogs; the
// served 0.9.6.0 needs the pre-AndroidX support libraries, which are not served): a dialog showing
// a title and a content text beside a progress bar (a spinner when indeterminate, else a bar of
// 0..max, with a "progress/max" label when showMinMax).
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Unlike the library's dialog, which inflates its own themed layouts, this stub builds plain views
 * in code and has no way to change the progress after it is built, so the bar stays at 0 and any
 * min/max label stays at "0/max".
 */
public class MaterialDialog extends Dialog {
    protected final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int padding = dp(context, 24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, dp(context, 16));
            root.addView(title);
        }

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(builder.indeterminateProgress ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView content = new TextView(context);
        content.setText(builder.content);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (builder.indeterminateProgress) {
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(true);
            row.addView(spinner);
            content.setPadding(dp(context, 16), 0, 0, 0);
            row.addView(content);
        } else {
            row.addView(content);
            ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(builder.maxProgress);
            row.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (builder.showMinMax) {
                TextView minMax = new TextView(context);
                minMax.setText("0/" + builder.maxProgress);
                minMax.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                row.addView(minMax);
            }
        }
        root.addView(row);
        setContentView(root);
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected boolean indeterminateProgress;
        protected int maxProgress;
        protected boolean showMinMax;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder progress(boolean indeterminate, int max) {
            return progress(indeterminate, max, false);
        }

        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.indeterminateProgress = indeterminate;
            this.maxProgress = indeterminate ? 0 : max;
            this.showMinMax = showMinMax;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
