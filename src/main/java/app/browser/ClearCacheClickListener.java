/*
 * Asks for confirmation and then empties the app's cache directory when a settings view is
 * clicked. The dialog is built from the fragment's strings, and its buttons are wired in an
 * OnShowListener because AlertDialog only creates its button views once the dialog is shown. The
 * positive button deletes the cache directory through NetworkUtils.deleteDir, shows a toast and
 * dismisses. The negative button only dismisses.
 */
package app.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.browservideo.smartbrowser.videodownloader.R;

import app.network.NetworkUtils;

public class ClearCacheClickListener implements View.OnClickListener {
    public final SettingsFragment parentFragment;

    public ClearCacheClickListener(SettingsFragment settings) {
        parentFragment = settings;
    }

    @Override
    public void onClick(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(parentFragment.context);
        String title = parentFragment.getString(R.string.dia_clr);
        builder.setTitle(title);
        String message = parentFragment.getString(R.string.dia_clrde);
        builder.setMessage(message);
        // Both buttons get null listeners here. The real handlers are set on the button views in
        // onShow, and a handler set directly on a button view does not close the dialog by itself,
        // so each one calls dismiss() explicitly.
        builder.setPositiveButton(parentFragment.getString(R.string.clr), null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(true);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        // The built dialog is made non-cancelable, which overrides the builder's
        // setCancelable(true). Back presses and outside taps then leave it open, so only the two
        // buttons close it.
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                // Both buttons take the accent colour from the fragment's resources, which needs
                // the fragment to still be attached when the dialog is shown.
                positiveButton.setTextColor(ClearCacheClickListener.this.parentFragment.getResources().getColor(R.color.colorAccent));
                negativeButton.setTextColor(ClearCacheClickListener.this.parentFragment.getResources().getColor(R.color.colorAccent));
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Context context = ClearCacheClickListener.this.parentFragment.context;
                            // A failure inside deleteDir is printed and swallowed here. The
                            // success toast below is still shown and the dialog is still dismissed
                            // even when the deletion threw.
                            try {
                                NetworkUtils.deleteDir(context.getCacheDir());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(ClearCacheClickListener.this.parentFragment.getActivity(), "Clear cache sucessfully...!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }
}
