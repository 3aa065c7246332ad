package app.ads;

import android.content.DialogInterface;

import f.b.c.k_2;

public final class FinishAppDialogListener implements DialogInterface.OnClickListener {

    public final k_2 activity;

    public FinishAppDialogListener(k_2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Finishes this activity and the activities below it that share its affinity.
        activity.finishAffinity();
    }
}
