/*
 * Confirms clearing all history. It re-enables the delete button, empties the store and the shared
 * list, refreshes the list view and shows the empty view.
 */
package app.browser;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

public class ClearAllHistoryListener implements DialogInterface.OnClickListener {
    public final HistoryFragment fragment;
    public ClearAllHistoryListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteButton.setClickable(true);
        fragment.historyStore.clear();
        HistoryFragment.historyList.clear();
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
        if (HistoryFragment.historyList.isEmpty()) HistoryFragment.emptyView.setVisibility(View.VISIBLE);
        // Invokes the main activity's onResume directly once the data is cleared.
        fragment.mainActivity.onResume();
        Toast.makeText(fragment.getActivity(), "Clear All History...!", Toast.LENGTH_SHORT).show();
    }
}
