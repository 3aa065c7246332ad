package app.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.browservideo.smartbrowser.videodownloader.R;

import f.b.c.AlertDialog;

/**
 * Listener pour effacer l'historique de navigation avec confirmation
 */
public class ClearHistoryClickListener3 implements View.OnClickListener {

    public final BrowserFragment browser;

    public ClearHistoryClickListener3(BrowserFragment fragment) {
        this.browser = fragment;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(browser.i());
        dialogBuilder.f(R.string.delete);
        dialogBuilder.b(R.string.delete_dialog);
        dialogBuilder.a.l = false;
        // Confirm clears historyStore, then shows the toast.
        dialogBuilder.d(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        browser.historyStore.clearHistory();
                        Toast.makeText(browser.i(), "Clear All History !! ", Toast.LENGTH_LONG).show();
                    }
                });
        dialogBuilder.c(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the dialog; history is left untouched.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.a();
        alertDialog.show();
    }
}
