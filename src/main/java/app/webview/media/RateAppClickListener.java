/*
 * Dialog button handler that clears AdsManager.AppOpenManager.showOnNextStart, opens the app's
 * store page with an ACTION_VIEW intent and shows a toast when no activity can handle that intent.
 */
package app.webview.media;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dalveria.videodownloader.AdsManager;

import androidx.appcompat.app.AppCompatActivity;

public class RateAppClickListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;

    public RateAppClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdsManager.AppOpenManager.showOnNextStart = false;
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.browservideo.smartbrowser.videodownloader");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }

        // Runs on both paths, after the store page was launched or the toast was shown, and
        // finishes every activity in the task that shares this affinity.
        activity.finishAffinity();
    }
}
