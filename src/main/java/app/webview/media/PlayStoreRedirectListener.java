/*
 * Dialog button handler that opens the Play Store listing for AdsManager.CrossMessageHolder.pkg,
 * then closes the activity and the activities below it in its task with finishAffinity. If no
 * activity can handle the view intent, a toast is shown instead.
 */
package app.webview.media;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dalveria.videodownloader.AdsManager;

import androidx.appcompat.app.AppCompatActivity;

public final class PlayStoreRedirectListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;

    public PlayStoreRedirectListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String playStoreUrl = "https://play.google.com/store/apps/details?id=" + AdsManager.CrossMessageHolder.pkg;
        Uri uri = Uri.parse(playStoreUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        // Reached after the store opens and after the toast alike, so the app closes in both
        // cases.
        activity.finishAffinity();
    }
}
