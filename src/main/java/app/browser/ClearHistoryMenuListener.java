/*
 * On each tap, builds a fresh confirmation dialog over the fragment's activity; only the positive
 * button reaches the fragment's history store, so clearing happens only after the user's choice.
 */
package app.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.browservideo.smartbrowser.videodownloader.R;

import androidx.appcompat.app.AlertDialog;

/**
 * The menu's Clear history row: clears the browsing history once confirmed.
 */
public class ClearHistoryMenuListener implements View.OnClickListener {

    /**
     * Supplies the dialog's context and the history store reached when the user confirms.
     */
    public final BrowserFragment browser;

    public ClearHistoryMenuListener(BrowserFragment fragment) {
        this.browser = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(browser.getActivity());
        dialogBuilder.setTitle(R.string.delete);
        dialogBuilder.setMessage(R.string.delete_dialog);
        // Not cancelable, so back or an outside tap can't close it; the user has to choose one of
        // the two buttons.
        dialogBuilder.setCancelable(false);
        // Confirm clears historyStore, then shows the toast.
        dialogBuilder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        browser.historyStore.clearHistory();
                        Toast.makeText(browser.getActivity(), "Clear All History !! ", Toast.LENGTH_LONG).show();
                    }
                });
        dialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the dialog; history is left untouched.
                        dialog.cancel();
                    }
                });
        // A new dialog is built and shown on every click; none is kept in a field.
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
