/*
 * Re-enables the settings screen's clear-history text, empties the history through historyStore,
 * and shows a long toast.
 */
package app.browser;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;

/**
 * Confirm button of the clear-history dialog: clears the history.
 */
public class ClearHistoryDialogListener implements DialogInterface.OnClickListener {

    public final FragmentViewMainSetting settingFragment;

    public ClearHistoryDialogListener(FragmentViewMainSetting fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // SettingDialogCancelListener re-enables the same text, so whichever dialog button is
        // pressed leaves it tappable again.
        settingFragment.clearHistoryText.setClickable(true);

        settingFragment.historyStore.clearHistory();

        Toast.makeText(settingFragment.getActivity(), "Clear All History !! ", Toast.LENGTH_LONG).show();
    }
}
