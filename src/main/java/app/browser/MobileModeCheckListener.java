/*
 * Handles the mobile-data switch of the main settings fragment. Turning it on is saved at once.
 * Turning it off is held back when downloads are active and the device is connected: a
 * non-cancelable alert is shown instead, and its show listener takes over. Whenever the new state
 * is saved, the switch is then set to match it.
 */
package app.browser;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;
import com.browservideo.smartbrowser.videodownloader.R;

import app.download.media.VideoDownloadDatabase;
import androidx.appcompat.app.AlertDialog;
import app.network.NetworkUtils;

public class MobileModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final FragmentViewMainSetting settingsFragment;

    public MobileModeCheckListener(FragmentViewMainSetting fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean onMobile) {
        if (onMobile) {
            settingsFragment.settingModal.setMobile(true);
        } else {
            // The active-download count comes from the database singleton, while the list is
            // filled from the fragment's own downloadDatabase field.
            if (VideoDownloadDatabase.getInstance(settingsFragment.context).countActiveDownloads() != 0) {
                settingsFragment.downloadList.addAll(settingsFragment.downloadDatabase.getDownloads());
                // Active downloads were counted but none were listed: the method returns before
                // anything is saved, so the model keeps its old value.
                if (settingsFragment.downloadList.size() <= 0) {
                    return;
                }
                if (NetworkUtils.isConnected(settingsFragment.context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.context);
                    builder.setTitle(R.string.alert);
                    builder.setIcon(R.drawable.logo);
                    builder.setMessage(settingsFragment.context.getString(R.string.actived));
                    builder.setPositiveButton(settingsFragment.context.getString(R.string.pauseoff), null);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setCancelable(true);
                    AlertDialog dialog = builder.create();
                    // setCancelable(false) on the built dialog overrides the builder's true, so
                    // neither the back key nor an outside touch closes it.
                    dialog.setCancelable(false);
                    dialog.setOnShowListener(new SettingsDialogShowListener(settingsFragment, dialog));
                    dialog.show();
                    return;
                }
            }
            // Reached when there are no active downloads, or when there are some but the device is
            // offline.
            settingsFragment.settingModal.setMobile(false);
        }
        FragmentViewMainSetting.settingsStore.saveSettings(settingsFragment.settingModal);
        // setChecked only calls the listener when the state changes, so matching the switch to
        // onMobile here doesn't re-enter this method.
        settingsFragment.mobileSwitch.setChecked(onMobile);
    }
}
