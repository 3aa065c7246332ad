/*
 * Click handler that asks for confirmation before wiping browsing history. Confirming clears the
 * activity's historyStore, closes the menu popup and then rebuilds the history UI through
 * HistoryPageFragment's static fields (list, empty layout, adapter, recycler), which must already
 * be set or the calls on them throw NullPointerException. Cancelling only closes the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.browservideo.smartbrowser.videodownloader.R;

import app.browser.HistoryPageFragment;

public class ClearHistoryListener implements View.OnClickListener {
    public final ActivityViewMainMenu owner;

    public ClearHistoryListener(ActivityViewMainMenu owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(owner);
        dialogbuilder.setTitle(R.string.delete);
        dialogbuilder.setMessage(R.string.delete_dialog);
        // Not cancelable, so Back or an outside tap cannot close it; only the two buttons end it.
        dialogbuilder.setCancelable(false);

        dialogbuilder.setPositiveButton(
                R.string.confirm,   // get String from xml file
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Clears historyStore and HistoryPageFragment's shared static list, then shows
                        // the empty-state layout.
                        owner.historyStore.clear();

                        Toast.makeText(owner, "Clear All History !! ", Toast.LENGTH_LONG).show();
                        owner.popupWindow.dismiss();
                       // This instance is created only because HistoryAdapter is an inner class
                       // and must be built through an enclosing fragment object.
                       HistoryPageFragment historyFragment = new HistoryPageFragment();

                       HistoryPageFragment.historyList.clear();
                        // The list was just cleared, so this check always passes and the
                        // empty-state layout is always shown.
                        if (HistoryPageFragment.historyList.isEmpty()) {
                            HistoryPageFragment.emptyLayout.setVisibility(View.VISIBLE);
                        }

                        // A new adapter over the same, now empty, static list replaces the static
                        // field and is set on the recycler along with a fresh vertical
                        // LinearLayoutManager.
                        HistoryPageFragment.historyAdapter = historyFragment.new HistoryAdapter(historyFragment.getContext(), HistoryPageFragment.historyList);
                        HistoryPageFragment.historyRecycler.setAdapter(HistoryPageFragment.historyAdapter);
                        HistoryPageFragment.historyRecycler.setLayoutManager(new LinearLayoutManager(historyFragment.getContext()));

                    }
                });

        dialogbuilder.setNegativeButton(
                R.string.cancel,   // get String from xml file
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // cancel() also fires any cancel listener set on the dialog, unlike
                        // dismiss().
                        dialog.cancel();
                    }
                });

        AlertDialog alert = dialogbuilder.create();
        alert.show();

    }
}
