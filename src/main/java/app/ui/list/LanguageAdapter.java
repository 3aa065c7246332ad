/*
 * Binds a list of LanguageModel entries to item_language rows, one row per entry. The selected
 * entry gets the selected background, white text and a visible check mark; the others get the
 * unselected look. Each bind attaches a LanguageClickListener that holds the row position. That
 * listener changes the selection flags and requests rebinds, and this adapter only draws the flags
 * it finds.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.LanguageModel;
import com.browservideo.smartbrowser.videodownloader.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    public final List<LanguageModel> languages;
    public final Activity activity;
    /**
     * Held so that LanguageClickListener can cast it back to the activity's handler; the interface
     * itself declares nothing.
     */
    public final LanguageAdapter.LanguageCallback listener;


    public LanguageAdapter(Activity activity, List<LanguageModel> languages, LanguageCallback listener) {
        this.activity = activity;
        this.languages = languages;

        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return languages == null ? 0 : languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        LanguageViewHolder holder = (LanguageViewHolder) viewHolder;
        LanguageModel lang = languages.get(position);

        holder.title.setText(lang.getLanguage());

        // Both branches set all three views, because a recycled row would otherwise keep the
        // previous row's styling.
        if (lang.isSelected()) {
            holder.container.setBackgroundResource(R.drawable.box_selected);
            holder.title.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.drawable.box_unselected_language);
            holder.title.setTextColor(ContextCompat.getColor(activity, R.color.black));
            holder.check.setVisibility(View.GONE);
        }
        // A new listener on each bind captures the current position, so rows must be rebound when
        // positions shift.
        holder.itemView.setOnClickListener(new LanguageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageAdapter.LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    public interface LanguageCallback {
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout container;
        public ImageView check;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text1);
            check = itemView.findViewById(R.id.ivCheck);
            container = itemView.findViewById(R.id.rvMain);

        }
    }
}
