package app.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.browservideo.smartbrowser.videodownloader.R;

import util.NetworkUtils;

/**
 * Asks for confirmation and then deletes the app's cache directory.
 */
public class ClearCacheClickListener implements View.OnClickListener {
    public final SettingsFragment parentFragment;

    public ClearCacheClickListener(SettingsFragment settings) {
        parentFragment = settings;
    }

    @Override
    public void onClick(View view) {
        f.b.c.h_2.a builder = new f.b.c.h_2.a(parentFragment.context);
        String title = parentFragment.J(R.string.dia_clr);
        builder.a.e = title;
        String message = parentFragment.J(R.string.dia_clrde);
        builder.a.g = message;
        builder.e(parentFragment.J(R.string.clr), null);
        builder.c(R.string.cancel, null);
        builder.a.l = true;
        final f.b.c.h_2 dialog = builder.a();
        // While not cancelable, back press and outside touches do not close the dialog; only the
        // two buttons do.
        dialog.setCancelable(false);
        // The builder's buttons get null listeners. The real handlers are attached here, once the
        // dialog is showing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.f(-1);
                Button negativeButton = dialog.f(-2);
                positiveButton.setTextColor(ClearCacheClickListener.this.parentFragment.F().getColor(R.color.colorAccent));
                negativeButton.setTextColor(ClearCacheClickListener.this.parentFragment.F().getColor(R.color.colorAccent));
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Context context = ClearCacheClickListener.this.parentFragment.context;
                            // A failed delete is only logged, and the success toast is still
                            // shown.
                            try {
                                NetworkUtils.deleteDir(context.getCacheDir());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(ClearCacheClickListener.this.parentFragment.i(), "Clear cache sucessfully...!", 0).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Runs even if clearing or the toast throws, because both are caught.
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
