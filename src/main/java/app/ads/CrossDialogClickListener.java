/*
 * Dialog button handler that opens the Google Play page of the app named by
 * CrossMessageStore.appPackageId. It then finishes this activity and those below it in the task
 * that share its affinity.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public final class CrossDialogClickListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;

    public CrossDialogClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + CrossMessageStore.appPackageId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the link, a toast explains why nothing opened; the app is
            // still closed below.
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        activity.finishAffinity();
    }
}
