/*
 * Sets up the two buttons of a settings confirmation dialog once it is shown. Confirming marks
 * every entry in the settings fragment's download list as paused and passes each one to the
 * download service. It then stores the mobile setting as false and unchecks the switch. Cancelling
 * stores true and checks the switch. Both paths save through the shared settings store before
 * dismissing.
 */
package app.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;

public class SettingsDialogShowListener implements DialogInterface.OnShowListener {
    public final FragmentViewMainSetting settingsFragment;
    public final AlertDialog dialog;

    public SettingsDialogShowListener(FragmentViewMainSetting settingsFragment, AlertDialog alertDialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // getButton returns the dialog's buttons only after the dialog has been shown, which is
        // why this setup runs in onShow.
        Button buttonOK = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button buttonCancel = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonOK.setTextColor(settingsFragment.getResources().getColor(R.color.black));
        buttonCancel.setTextColor(settingsFragment.getResources().getColor(R.color.blue));

        // Setting the button's own click listener replaces the dialog's automatic dismissal, so
        // the dialog closes only through the explicit dismiss calls below.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < settingsFragment.downloadList.size(); i++) {
                    // Each entry is marked with setIsInPause(1) and then passed to updateDownload,
                    // one at a time in list order.
                    settingsFragment.downloadList.get(i).setIsInPause(1);
                    WebApplication.getInstance().downloadService.updateDownload(settingsFragment.downloadList.get(i), true);
                }
                // The model, the stored settings and the switch are all set to the same value, so
                // the three agree after the dialog closes.
                settingsFragment.settingModal.setMobile(false);
                FragmentViewMainSetting.settingsStore.saveSettings(settingsFragment.settingModal);
                settingsFragment.mobileSwitch.setChecked(false);
                SettingsDialogShowListener.this.dialog.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing cancel keeps the setting on and saves it, and checks the switch to
                // match.
                settingsFragment.settingModal.setMobile(true);
                FragmentViewMainSetting.settingsStore.saveSettings(settingsFragment.settingModal);
                settingsFragment.mobileSwitch.setChecked(true);
                SettingsDialogShowListener.this.dialog.dismiss();
            }
        });
    }
}
