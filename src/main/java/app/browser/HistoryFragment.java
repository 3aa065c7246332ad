/*
 * Shows browsing history loaded from HistoryStore, with a back button, a clear-all button and a
 * remove button on each row. onCreateView puts the loaded list into the static historyList. The
 * adapter and view holders index that list directly by adapter position, so each row position maps
 * straight to an entry in it. Tapping a row pops this screen, and a visible browser fragment, off
 * the back stack and opens the row's link. Removing a row asks for confirmation, deletes the link
 * from the store, removes the entry from historyList and notifies the adapter. Clear-all passes
 * its dialog buttons to ClearAllHistoryListener and CancelHistoryDialogListener.
 */
package app.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.media.HistoryStore;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.HistoryModal;
import com.browservideo.smartbrowser.videodownloader.R;

import java.util.List;

public class HistoryFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    public HistoryAdapter adapter;
    public ImageView backButton;
    /**
     * Builder for the clear-all dialog, created again on every tap of the delete button.
     */
    public androidx.appcompat.app.AlertDialog.Builder deleteDialogBuilder;
    /**
     * Made unclickable while the clear-all dialog is open. CancelHistoryDialogListener makes it
     * clickable again.
     */
    public ImageView deleteButton;
    /**
     * historyList and emptyView are static and reassigned on every onCreateView(). The adapter and view
     * holders read these statics, so they always see the most recently inflated view's data.
     */
    public static List<HistoryModal> historyList;
    /**
     * Created from the host activity in onCreateView. Row removal calls deleteHistory on it
     * through the adapter.
     */
    public HistoryStore historyStore;
    /**
     * Assigned only in onResume. The row-delete handler calls onResume on it after removing an
     * entry.
     */
    public ActivityViewMainMenu mainActivity;
    public TextView noHistoryText;
    public View rootView;
    public TextView titleText;
    public RelativeLayout overlayLayout;
    public RecyclerView recyclerView;
    public static LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);
        backButton = rootView.findViewById(R.id.back);
        titleText = rootView.findViewById(R.id.name);
        noHistoryText = rootView.findViewById(R.id.nohistory);
        TextView dateText = rootView.findViewById(R.id.dateTxt);
        backButton.setOnClickListener(this);
        deleteButton = rootView.findViewById(R.id.delete_history);
        recyclerView = rootView.findViewById(R.id.all_history);
        deleteButton.setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.emptyList);
        historyStore = new HistoryStore(getActivity());
        // The returned list object is stored in the static field and then also handed to the
        // adapter, so both refer to the same list.
        historyList = historyStore.getHistory();
        // Nothing in this class hides the empty view again.
        if (historyList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter = new HistoryAdapter(getActivity(), historyList);
        recyclerView.setAdapter(adapter);
        // A vertical LinearLayoutManager lays the rows out as a single list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        overlayLayout = rootView.findViewById(R.id.rvvvv);
        // Swallows clicks so they do not reach the views underneath.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back resumes the shared browser WebView when one exists, then pops this fragment from
        // the activity's back stack.
        if (id == R.id.back) {
            WebView webView = BrowserFragment.webView;
            if (webView != null) {
                webView.onResume();
            }
            ActivityViewMainMenu.fragmentManager.popBackStack();
        } else if (id == R.id.delete_history) {
            // With an empty history no dialog opens and only the toast below is shown.
            if (historyList.size() != 0) {
                // Disabled so that repeated taps cannot open several dialogs on top of each other.
                deleteButton.setClickable(false);
                deleteDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                deleteDialogBuilder.setTitle(R.string.delete);
                deleteDialogBuilder.setMessage(R.string.delete_his_str);
                // Not cancelable, so the dialog can only close through one of its two buttons.
                // That way the cancel path always runs its listener and makes deleteButton
                // clickable again.
                this.deleteDialogBuilder.setCancelable(false);
                this.deleteDialogBuilder.setPositiveButton(R.string.confirm, new ClearAllHistoryListener(this));
                this.deleteDialogBuilder.setNegativeButton(R.string.cancel, new CancelHistoryDialogListener(this));
                deleteDialogBuilder.create().show();
                // Returning here skips the empty-history toast.
                return;
            }
            Toast.makeText(getActivity(), "No any History...!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is cast to ActivityViewMainMenu, so this fragment must be hosted by that activity or
        // a ClassCastException is thrown.
        mainActivity = (ActivityViewMainMenu) getActivity();
        // Both texts are set again on every resume from the activity's getLocalizedString.
        titleText.setText(mainActivity.getLocalizedString(R.string.history));
        noHistoryText.setText(mainActivity.getLocalizedString(R.string.nohistory));
    }

    /**
     * Binds each history entry's title, link and initial to a row. Each view holder sets up its
     * own tap and remove handlers once, when it is created.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        /**
         * Builder for the single-row delete dialog, created again on each close-button tap.
         */
        public androidx.appcompat.app.AlertDialog.Builder deleteDialogBuilder;
        public Context context;
        /**
         * Rows are bound from this list, while the click handlers and getItemCount read the static
         * historyList.
         */
        public List<HistoryModal> items;

        public HistoryAdapter(Context hostContext, List<HistoryModal> historyItems) {
            items = historyItems;
            context = hostContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_history, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever creates HistoryViewHolder.
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
            // The first character is shown as an initial (a blank for an empty title), so
            // "Google" shows "G".
            char initial = items.get(position).title.isEmpty() ? ' ' : items.get(position).title.charAt(0);
            String tag = "bbbbbbbbbbbbbbbbb";
            Log.d(tag, "link ::::onBindViewHolder    " + items.get(position).link);
            Log.d(tag, "title : ::::onBindViewHolder    " + items.get(position).title);
            Log.d(tag, "Image : ::::onBindViewHolder    " + items.get(position).image);
            historyViewHolder.titleView.setText(items.get(position).title);
            historyViewHolder.linkView.setText(items.get(position).link);
            historyViewHolder.initialView.setText(String.valueOf(initial));
        }

        @Override
        public int getItemCount() {
            // The count is taken from the static historyList rather than items. Both are the same
            // list object when the adapter is built in onCreateView().
            return HistoryFragment.historyList.size();
        }

        /**
         * Gives the nested view holder access to the fragment's historyStore.
         */
        final HistoryFragment outerFragment() {
            return HistoryFragment.this;
        }

       /**
        * Finds the row's views and attaches the tap and close handlers. The handlers read
        * getAdapterPosition when clicked, not when bound, so they act on the row's current
        * position after earlier rows have been removed.
        */
       public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView closeButton;
            public TextView linkView;
            public TextView titleView;
            public TextView initialView;

            public HistoryViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.title11);
                linkView = view.findViewById(R.id.link);
                closeButton = view.findViewById(R.id.close);
                ImageView thumbView = view.findViewById(R.id.img_history);
                initialView = view.findViewById(R.id.textUrl);
                // INVISIBLE hides this view but keeps its space in the row layout.
                view.findViewById(R.id.view).setVisibility(View.INVISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the fragment tagged "Browser" is a BrowserFragment and is visible, it
                        // is popped from its own parent manager first.
                        androidx.fragment.app.Fragment fragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
                        if ((fragment instanceof BrowserFragment) && fragment.isVisible()) {
                            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                            fragment.getParentFragmentManager().popBackStack();
                        }
                        Log.d("lllllllllllllll", "onClick :::  ");
                        // The activity's manager then pops this history screen, and openBrowser
                        // receives the link of the tapped row.
                        ActivityViewMainMenu.fragmentManager.popBackStack();
                        ActivityViewMainMenu.openBrowser(HistoryFragment.historyList.get(HistoryViewHolder.this.getAdapterPosition()).link);
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The close button stays disabled while its dialog is open, and both
                        // dialog buttons make it clickable again.
                        HistoryViewHolder.this.closeButton.setClickable(false);
                        HistoryAdapter historyAdapter = HistoryAdapter.this;
                        historyAdapter.deleteDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(historyAdapter.context);
                        HistoryAdapter.this.deleteDialogBuilder.setTitle(R.string.delete);
                        // Not cancelable, so one of the two buttons always runs and restores the
                        // close button.
                        HistoryAdapter.this.deleteDialogBuilder.setCancelable(false);
                        HistoryAdapter.this.deleteDialogBuilder.setMessage(R.string.delete_history);
                        HistoryAdapter.this.deleteDialogBuilder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HistoryViewHolder.this.closeButton.setClickable(true);
                                // The link is read from historyList before the entry is removed.
                                // getAdapterPosition is read again for notifyItemRemoved, and it
                                // still gives the old index because the adapter is only told of
                                // the removal in that call. For example, removing row 2 deletes
                                // entry 2 and then notifies removal at 2.
                                HistoryViewHolder.this.outerAdapter().outerFragment().historyStore.deleteHistory(HistoryFragment.historyList.get(HistoryViewHolder.this.getAdapterPosition()).link);
                                HistoryFragment.historyList.remove(HistoryViewHolder.this.getAdapterPosition());
                                HistoryViewHolder historyViewHolder = HistoryViewHolder.this;
                                historyViewHolder.outerAdapter().notifyItemRemoved(historyViewHolder.getAdapterPosition());
                                // Removing the last row shows the empty view.
                                if (HistoryFragment.historyList.isEmpty()) {
                                    HistoryFragment.emptyView.setVisibility(View.VISIBLE);
                                }
                                // mainActivity is only assigned in onResume, so this relies on
                                // onResume having run.
                                HistoryFragment.this.mainActivity.onResume();
                                Toast.makeText(HistoryAdapter.this.context, "Delete History Sucessfully...!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        HistoryAdapter.this.deleteDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HistoryViewHolder.this.closeButton.setClickable(true);
                                dialog.dismiss();
                            }
                        });
                        HistoryAdapter.this.deleteDialogBuilder.create().show();
                    }
                });
            }

            /**
             * Gives the holder's listeners the adapter, for notifyItemRemoved and for reaching the
             * fragment.
             */
            final HistoryAdapter outerAdapter() {
                return HistoryAdapter.this;
            }
        }
    }
}
