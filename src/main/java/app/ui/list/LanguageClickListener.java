package app.ui.list;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewLanguageSelection;

/**
 * Makes the clicked language the only selected one.
 */
public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter language;
    public final int position;

    public LanguageClickListener(LanguageAdapter language, int position) {
        this.language = language;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clears only the first selected entry it finds, so at most one entry should be selected
        // at a time.
        for (int i = 0; i < language.languages.size(); i++) {
            if (language.languages.get(i).isSelected()) {
                language.languages.get(i).setSelected(false);
                language.notifyItemChanged(i);
                break;
            }
        }
        language.languages.get(position).setSelected(true);
        // The listener must be a LanguageClickHandler or the cast throws; the new selection is
        // redrawn through the activity's adapter.
        ActivityViewLanguageSelection.LanguageClickHandler handler = (ActivityViewLanguageSelection.LanguageClickHandler) language.listener;
        handler.activity.languageAdapter.notifyItemChanged(position);
        handler.activity.selectedPosition = position;
        Log.i("POS==>", "onItemClick: posAdapter" + position);
    }
}
