package app.browser;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.browservideo.smartbrowser.videodownloader.R;

import app.download.media.VideoDownloadDatabase;

import app.network.NetworkUtils;

/**
 * Turning mobile downloads on saves at once. Turning them off while downloads are active and a
 * network is available shows a dialog and saves nothing here.
 */
public class MobileSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment mainFragment;

    public MobileSwitchListener(SettingsFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Setting_Modal settingModal;
        boolean z = true;
        if (isChecked) {
            settingModal = mainFragment.settings;
        } else {
            if (VideoDownloadDatabase.getInstance(mainFragment.context).countActiveDownloads() != 0) {
                // addAll appends, so entries from earlier toggles stay in downloads.
                mainFragment.downloads.addAll(mainFragment.settingsHelper.getActiveDownloads());
                // If the list is empty, this returns without saving, and the switch keeps the
                // state the user gave it.
                if (mainFragment.downloads.size() <= 0) {
                    return;
                }
                // Without a network the dialog is skipped and the setting is saved as off.
                if (NetworkUtils.isNetworkAvailable(mainFragment.context)) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mainFragment.context);
                    builder.setTitle(R.string.alert);
                    builder.setIcon(R.drawable.logo);
                    builder.setMessage(mainFragment.context.getString(R.string.actived));
                    builder.setPositiveButton(mainFragment.context.getString(R.string.pauseoff), null);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setCancelable(true);
                    androidx.appcompat.app.AlertDialog openDialog = builder.create();
                    openDialog.setCancelable(false);
                    // ModeDialogShowListener is given the dialog. This method saves nothing on
                    // this path.
                    openDialog.setOnShowListener(new ModeDialogShowListener(mainFragment, openDialog));
                    openDialog.show();
                    return;
                }
            }
            settingModal = mainFragment.settings;
            z = false;
        }
        // z is true only when the switch was checked. The setting is stored first, and then the
        // switch is set to match.
        settingModal.setMobile(z);
        mainFragment.settingsStore.saveSettings(mainFragment.settings);
        mainFragment.mobileSwitch.setChecked(z);
    }
}
