package app.browser;

import android.content.DialogInterface;
import android.widget.Toast;

public class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public ClearHistoryClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Re-enables the label as CancelClickListener does, then clears everything in historyStore
     * and confirms with a toast.
     */
    @Override
    public void onClick(final DialogInterface dialog, int id) {
        fragment.clearHistoryLabel.setClickable(true);
        fragment.historyStore.clearAll();
        Toast.makeText(fragment.getActivity(), "Clear All History !! ", Toast.LENGTH_LONG).show();
    }
}
