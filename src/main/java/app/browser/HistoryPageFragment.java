/*
 * Shows the stored browsing history as a list, where a tap reopens a page in the browser and a
 * confirmed dialog deletes an entry. onCreateView loads every entry from HistoryStore into the
 * static historyList, which the adapter also holds as historyItems, so the adapter, the view
 * holders and the delete code all work on one list. A row tap pops the back stacks and hands the
 * entry's link to ActivityViewMainMenu.openBrowser. A confirmed delete removes the entry from the
 * store, then from historyList, then notifies the adapter. onResume sets the localized empty text,
 * so onCreateView must have run first.
 */
package app.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.media.HistoryStore;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.HistoryModal;
import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * History screen, filled from HistoryStore each time the view is created.
 */
public class HistoryPageFragment extends Fragment {
    /**
     * The listener set in onCreateView does nothing, but setting it makes the overlay clickable,
     * so it takes any tap within its bounds.
     */
    public RelativeLayout overlayLayout;
    public View rootView;
    /**
     * Set in onResume by casting the host activity, a cast that throws unless the host is an
     * ActivityViewMainMenu.
     */
    public ActivityViewMainMenu activityViewMainMenu;
    /**
     * Static so the adapter and view holder click handlers can reach them without a fragment
     * reference.
     */
    public static RecyclerView historyRecycler;
    /**
     * Shared with the delete handler, which shows it once the last entry is gone.
     */
    public static LinearLayout emptyLayout;
    /**
     * Replaced by a fresh list from the store on every onCreateView; row taps and deletes index
     * into it by adapter position.
     */
    public static List<HistoryModal> historyList;
    public static HistoryAdapter historyAdapter;
    public TextView emptyText;
    /**
     * Kept so the delete handler removes entries from the same store the list was read from.
     */
    public HistoryStore historyStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmentmain_history, container, false);
        // Assigned through this although the field is static, so each newly created view replaces
        // the recycler held before.
        this.historyRecycler = rootView.findViewById(R.id.all_history);
        TextView dateText = rootView.findViewById(R.id.dateTxt);
        emptyLayout = rootView.findViewById(R.id.emptyList);
        this.emptyText = rootView.findViewById(R.id.nohistory);
        historyStore = new HistoryStore(getActivity());
        historyList = historyStore.getAllHistory();

        // Only ever made visible here; it is never hidden again.
        if (historyList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // The adapter receives the same list object as historyList, so removals from historyList
        // are seen by historyItems.
        historyAdapter = new HistoryAdapter(getActivity(), historyList);
        this.historyRecycler.setAdapter(historyAdapter);
        // A vertical LinearLayoutManager stacks one row per entry.
        this.historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.overlayLayout = rootView.findViewById(R.id.rvvvv);
        this.overlayLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        // marks the lifecycle callback as handled
        super.onResume();
        // Cast here rather than in onCreateView; the next line needs emptyText, which only
        // onCreateView assigns.
        activityViewMainMenu = (ActivityViewMainMenu) getActivity();
        emptyText.setText(activityViewMainMenu.getLocalizedString(R.string.nohistory));
    }


    /**
     * Binds each HistoryModal to a row; dialogBuilder is rebuilt on every close-button tap and
     * kept as a field so the nested listeners can reach it.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        public List<HistoryModal> historyItems;
        public Context context;
        public AlertDialog.Builder dialogBuilder;

        public HistoryAdapter(Context context, List<HistoryModal> historyItems) {
            this.historyItems = historyItems;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Counts historyList, not historyItems; the two agree only while they are the same
            // list.
            return historyList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Every holder comes from onCreateViewHolder below, so this cast always succeeds.
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            // The initial is the title's first character, a blank for an empty title.
            char charAt = this.historyItems.get(position).title.isEmpty() ? ' ' : this.historyItems.get(position).title.charAt(0);
            // Logs the bound entry's link, title and dateTime, though the row shows no dateTime.
            Log.d("bbbbbbbbbbbbbbbbb", "link ::::onBindViewHolder    " + this.historyItems.get(position).link);
            Log.d("bbbbbbbbbbbbbbbbb", "title : ::::onBindViewHolder    " + this.historyItems.get(position).title);
            Log.d("bbbbbbbbbbbbbbbbb", "datetime : ::::onBindViewHolder    " + this.historyItems.get(position).dateTime);
            holder.initialView.setText(String.valueOf(charAt));
            holder.titleView.setText(this.historyItems.get(position).title);
            holder.linkView.setText(this.historyItems.get(position).link);
            // The page link is loaded as an image, and each bind creates a new target bound to
            // this holder.
            Glide.with(this.context).asBitmap().load(this.historyItems.get(position).link).into(new BitmapTarget(this, holder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            // attachToRoot is false because RecyclerView adds the row itself, and parent is passed
            // only so the row's layout params resolve.
            return new HistoryViewHolder(layoutInflater.inflate(R.layout.adapter_history, parent, false));
        }

        /**
         * Wires the tap and delete handlers once, at creation; the handlers read the adapter
         * position when they fire, so a recycled holder acts on whichever entry it shows at that
         * moment.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView linkView;
            public ImageView closeButton;
            public ImageView thumbView;
            public TextView initialView;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.title11);
                // Looked up but not kept, so the row's date field is never filled.
                TextView datetime = itemView.findViewById(R.id.datetime);
                this.linkView = itemView.findViewById(R.id.link);
                this.closeButton = itemView.findViewById(R.id.close);
                this.thumbView = itemView.findViewById(R.id.img_history);
                this.initialView = itemView.findViewById(R.id.textUrl);
                // Hidden on every row when the holder is created.
                this.closeButton.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Finds the browser by its "Browser" tag; when it is showing, its parent's
                        // back stack is popped first and the rows refreshed.
                        Fragment browserFragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
                        if (browserFragment instanceof BrowserFragment && browserFragment.isVisible()) {
                            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                            browserFragment.getParentFragmentManager().popBackStack();

                            HistoryPageFragment.historyAdapter.notifyDataSetChanged();
                        }
                        Log.d("lllllllllllllll", "onClick :::  ");
                        // Pops the main back stack to leave this screen before opening the
                        // browser; for example, tapping the third row reads
                        // historyList.get(2).link, passes it to openBrowser, then refreshes all
                        // rows.
                        ActivityViewMainMenu.fragmentManager.popBackStack();
                        // The link is read from historyList using the position at tap time, not at
                        // bind time.
                        ActivityViewMainMenu.openBrowser(HistoryPageFragment.historyList.get(HistoryViewHolder.this.getAdapterPosition()).link);

                        HistoryPageFragment.historyAdapter.notifyDataSetChanged();
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Disabled while the dialog is open so a second tap can't stack another
                        // dialog; both buttons turn it back on, and since Back and outside taps
                        // can't cancel the dialog, one of them always runs.
                        HistoryViewHolder.this.closeButton.setClickable(false);
                        dialogBuilder = new AlertDialog.Builder(context);
                        HistoryAdapter.this.dialogBuilder.setTitle(R.string.delete);
                        // dialog is not cancelable
                        HistoryAdapter.this.dialogBuilder.setCancelable(false);
                        HistoryAdapter.this.dialogBuilder.setMessage(R.string.delete_history);
                        HistoryAdapter.this.dialogBuilder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                HistoryViewHolder.this.closeButton.setClickable(true);
                                // Deletes from the store first, while the link can still be read
                                // at this position in historyList.
                                HistoryPageFragment.this.historyStore.deleteHistory(HistoryPageFragment.historyList.get(HistoryViewHolder.this.getAdapterPosition()).link);
                                // Removes from the shared list, which is also historyItems, so the
                                // item count and later binds no longer include the entry.
                                HistoryPageFragment.historyList.remove(HistoryViewHolder.this.getAdapterPosition());
                                HistoryAdapter.this.notifyItemRemoved(HistoryViewHolder.this.getAdapterPosition());
                                // Shows the empty view after the last row is removed.
                                if (HistoryPageFragment.historyList.isEmpty()) {
                                    HistoryPageFragment.emptyLayout.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(context, "Delete History Sucessfully...!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        HistoryAdapter.this.dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                HistoryViewHolder.this.closeButton.setClickable(true);
                                dialog.dismiss();
                            }
                        });
                        // create() builds a new dialog from the builder on each tap, and show()
                        // displays it.
                        HistoryAdapter.this.dialogBuilder.create().show();
                    }
                });
            }
        }
    }
}
