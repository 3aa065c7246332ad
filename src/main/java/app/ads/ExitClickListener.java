package app.ads;

import android.app.Dialog;
import android.view.View;

import f.b.c.k_2;

public class ExitClickListener implements View.OnClickListener {
    public final k_2 activity;
    public final Dialog dialog;

    public ExitClickListener(k_2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Finishes this activity and same-affinity activities below it, then dismisses the dialog.
        activity.finishAffinity();
        dialog.dismiss();
    }
}
