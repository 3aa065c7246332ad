/*
 * On a tap, clears the first selected language found, marks the tapped one as selected, refreshes
 * both rows and stores the position on the selection activity, which it reaches through the
 * adapter's listener.
 */
package app.ui.list;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewLanguageSelection;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The loop stops at the first selected entry; for example, with entries 1 and 3 selected,
        // only entry 1 is cleared.
        for (int i = 0; i < adapter.languages.size(); i++) {
            if (adapter.languages.get(i).isSelected()) {
                adapter.languages.get(i).setSelected(false);
                adapter.notifyItemChanged(i);
                break;
            }
        }
        adapter.languages.get(position).setSelected(true);
        ActivityViewLanguageSelection.LanguageClickHandler handler = (ActivityViewLanguageSelection.LanguageClickHandler) adapter.listener;
        handler.activity.languageAdapter.notifyItemChanged(position);
        handler.activity.selectedPosition = position;
        Log.i("POS==>", "onItemClick: posAdapter" + position);
    }
}
