/*
 * Negative-button listener for the clear-all history dialog: it makes the fragment's delete button
 * clickable again, since that button was disabled before the dialog opened, then cancels the
 * dialog.
 */
package app.browser;

import android.content.DialogInterface;

public class CancelHistoryDialogListener implements DialogInterface.OnClickListener {
   public final HistoryFragment historyFragment;

   public CancelHistoryDialogListener(HistoryFragment historyFragment) {
      this.historyFragment = historyFragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.historyFragment.deleteButton.setClickable(true);
      dialog.cancel();
   }
}
