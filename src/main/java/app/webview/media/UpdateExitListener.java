package app.webview.media;

import android.content.DialogInterface;

import f.b.c.k_2;

/**
 * Dialog button that closes this activity and every activity below it in the task.
 */
public final class UpdateExitListener implements DialogInterface.OnClickListener {
    public final k_2 activity;

    public UpdateExitListener(k_2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finishAffinity();
    }
}
