/*
 * Customises the mobile-data confirmation dialog once it is shown: it colours both buttons and
 * replaces their click handlers. The positive button pauses every download in the fragment's
 * downloads list, turns the mobile setting off, saves the settings and unchecks the switch. The
 * negative button turns the setting back on and checks the switch. The buttons exist only after
 * the dialog is shown, which is why the listeners are set here.
 */
package app.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;

public class ModeDialogShowListener implements DialogInterface.OnShowListener {
    // fields, constructors
    public final SettingsFragment settingsFragment;
    public final AlertDialog dialog;

    public ModeDialogShowListener(SettingsFragment fragment, AlertDialog alertDialog) {
        this.settingsFragment = fragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        final Button btnPositive = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final Button btnNegative = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        btnPositive.setTextColor(settingsFragment.getResources().getColor(R.color.black));
        btnNegative.setTextColor(settingsFragment.getResources().getColor(R.color.blue));

        // A View listener set directly on the button replaces the dialog's own handling, so the
        // dialog no longer closes by itself and each handler must call dismiss.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Download_Modal download ;

                // Each download is marked paused and pushed to the download service one at a time.
                // With an empty list, only the setting changes.
                for (int i =0; i<settingsFragment.downloads.size(); i++ ){


                    download =settingsFragment.downloads.get(i);
                    download.setIsInPause(1);

                    WebApplication.getInstance().downloadService.updateDownload(settingsFragment.downloads.get(i), true);
                }

                settingsFragment.settings.setMobile(false);
                // Settings are written to the store before the switch is updated, so the saved
                // value and the UI agree.
                settingsFragment.settingsStore.saveSettings(settingsFragment.settings);

                settingsFragment.mobileSwitch.setChecked(false);
                dialog.dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsFragment.settings.setMobile(true);
                settingsFragment.settingsStore.saveSettings(settingsFragment.settings);

                settingsFragment.mobileSwitch.setChecked(true);
                dialog.dismiss();
            }
        });
    }
}
