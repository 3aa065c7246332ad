/*
 * Closes the clear-history dialog without clearing, first re-enabling clearHistoryText, as
 * ClearHistoryDialogListener also does.
 */
package app.browser;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;

/**
 * Cancel button of the clear-history dialog.
 */
public class SettingDialogCancelListener implements DialogInterface.OnClickListener {

    public final FragmentViewMainSetting settingFragment;

    public SettingDialogCancelListener(FragmentViewMainSetting fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settingFragment.clearHistoryText.setClickable(true);
        // cancel also runs any cancel listener set on the dialog before dismissing it.
        dialog.cancel();
    }
}
