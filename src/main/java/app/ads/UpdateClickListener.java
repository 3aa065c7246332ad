/*
 * Dialog button handler that opens this app's own Google Play page so the user can update. It then
 * finishes the activity and those below it in its task that share its affinity.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateClickListener implements DialogInterface.OnClickListener {

    public final AppCompatActivity activity;

    public UpdateClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.browservideo.smartbrowser.videodownloader"));

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can open the link, a toast says so; the app is closed either way.
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

        activity.finishAffinity();
    }
}
