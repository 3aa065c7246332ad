/*
 * Shows a confirmation dialog for clearing the app's cache. The buttons are built with null
 * listeners and replaced once the dialog is shown. Clear deletes the cache directory through
 * NetworkUtils.deleteDir, shows a toast and dismisses, while Cancel only dismisses. Both button
 * texts take colorAccent.
 */
package app.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;
import com.browservideo.smartbrowser.videodownloader.R;

import androidx.appcompat.app.AlertDialog;
import app.network.NetworkUtils;

/**
 * Clears the cache once confirmed.
 */
public class SettingClearCacheClickListener implements View.OnClickListener {

    public final FragmentViewMainSetting settingFragment;

    public SettingClearCacheClickListener(FragmentViewMainSetting fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(settingFragment.context);
        String title = settingFragment.getString(R.string.dia_clr);
        builder.setTitle(title);
        String message = settingFragment.getString(R.string.dia_clrde);
        builder.setMessage(message);
        String clearText = settingFragment.getString(R.string.clr);
        // A null listener here still makes the button appear; its real handler is attached in
        // onShow.
        builder.setPositiveButton(clearText, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // Overrides the builder's cancelable flag, so back presses and outside taps leave the
        // dialog open.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the buttons only once the dialog is shown, which is why this
                // code lives in the show listener.
                final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                positiveButton.setTextColor(settingFragment.getResources().getColor(R.color.colorAccent));
                negativeButton.setTextColor(settingFragment.getResources().getColor(R.color.colorAccent));
                // A listener set directly on the button replaces the dialog's own handling, so the
                // dialog no longer closes by itself and dismiss must be called.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The inner catch keeps a failed delete from skipping the toast; the
                            // outer one keeps a failed toast from skipping dismiss.
                            try {
                                NetworkUtils.deleteDir(settingFragment.context.getCacheDir());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Toast.makeText(settingFragment.getActivity(), "Clear cache sucessfully...!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }
}
