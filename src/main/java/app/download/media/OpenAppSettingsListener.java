/*
 * Click handler that closes the shared permission dialog and opens this app's details page in
 * system settings, where the user can grant permissions. If no activity handles that screen, it
 * falls back to the general list of applications.
 */
package app.download.media;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class OpenAppSettingsListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    @Override
    public final void onClick(View view) {


        AppUtils.permissionDialog.dismiss();
        final String packageName = activity.getPackageName();
        try {
            Intent secondaryIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI selects which app's details page opens.
            secondaryIntent.setData(Uri.parse("package:" + packageName));
            activity.startActivity(secondaryIntent);
        } catch (ActivityNotFoundException e) {
            // Fallback intent.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }

    public OpenAppSettingsListener(AppCompatActivity activity) {
        this.activity = activity;
    }



}
