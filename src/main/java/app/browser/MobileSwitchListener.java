/*
 * Handles the mobile setting switch. Checking the switch stores true right away. Unchecking it
 * while active downloads exist and a network is available opens an alert, and the rest of the
 * handling is left to ModeDialogShowListener, with nothing saved here. In the other unchecked
 * cases false is stored and the switch is set to match.
 */
package app.browser;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.browservideo.smartbrowser.videodownloader.R;

import app.download.media.VideoDownloadDatabase;

import app.network.NetworkUtils;

public class MobileSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment settingsFragment;

    public MobileSwitchListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Setting_Modal settingModal;
        boolean mobileOn = true;
        if (isChecked) {
            settingModal = settingsFragment.settings;
        } else {
            // The active-download count comes from the database singleton, while the list below is
            // filled from the fragment's own downloadDatabase.
            if (VideoDownloadDatabase.getInstance(settingsFragment.context).countActiveDownloads() != 0) {
                settingsFragment.downloads.addAll(settingsFragment.downloadDatabase.getActiveDownloads());
                // If downloads were counted but the list is still empty, the method returns and
                // leaves both the setting and the switch as they were.
                if (settingsFragment.downloads.size() <= 0) {
                    return;
                }
                // With no network available, the code falls through and stores the setting as off.
                if (NetworkUtils.isNetworkAvailable(settingsFragment.context)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settingsFragment.context);
                    builder.setTitle(R.string.alert);
                    builder.setIcon(R.drawable.logo);
                    builder.setMessage(settingsFragment.context.getString(R.string.actived));
                    builder.setPositiveButton(settingsFragment.context.getString(R.string.pauseoff), null);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setCancelable(true);
                    androidx.appcompat.app.AlertDialog openDialog = builder.create();
                    // Non-cancelable, so the alert closes only through the buttons wired in
                    // ModeDialogShowListener.
                    openDialog.setCancelable(false);
                    openDialog.setOnShowListener(new ModeDialogShowListener(settingsFragment, openDialog));
                    openDialog.show();
                    return;
                }
            }
            settingModal = settingsFragment.settings;
            mobileOn = false;
        }
        // mobileOn is true only when the switch was checked. The setting is stored first, and then the
        // switch is set to match.
        settingModal.setMobile(mobileOn);
        settingsFragment.settingsStore.saveSettings(settingsFragment.settings);
        settingsFragment.mobileSwitch.setChecked(mobileOn);
    }
}
