/*
 * Shows the saved bookmarks in a one-column list and lets the user go back or clear them all.
 * onCreateView loads rows from the bookmark database into the static bookmarks list. It also
 * builds a parallel list of title/link maps from the JSON string lists in the "PREFERENCES" shared
 * preferences. The adapter takes its count from the maps and its text from the database rows. The
 * dialog listeners change the static bookmarks list in place and then run LoadBookmarksTask. Those
 * listeners call activityViewMainMenu, which is assigned only in onResume, so onResume must have
 * run first.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.media.BookmarkDatabase;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.BookmarkModal;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkScreenFragment extends Fragment implements View.OnClickListener {
    public ActivityViewMainMenu activityViewMainMenu;
    /**
     * Assigned only when both preference strings exist, so it can keep an adapter from an earlier
     * view when they don't.
     */
    public static BookmarkAdapter bookmarkAdapter;
    /**
     * Database rows read in onCreateView; static so BookmarkDeleteListener and
     * ClearAllBookmarksListener can remove from or clear it directly.
     */
    public static List<BookmarkModal> bookmarks;
    public BookmarkDatabase bookmarkDatabase;
    public ImageView backButton;
    public TextView emptyText;
    public TextView titleText;
    public RelativeLayout overlayLayout;
    public ImageView deleteButton;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public View rootView;
    /**
     * Title/link maps built from the preference lists; their number is the adapter's item count.
     */
    public static ArrayList<HashMap<String, String>> bookmarkList;
    /**
     * Reassigned for each entry in the loop, so after onCreateView it refers to the last map
     * added.
     */
    public static HashMap<String, String> bookmarkItem;
    public LinearLayout emptyList;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleText = rootView.findViewById(R.id.name);
        emptyText = rootView.findViewById(R.id.nobookmark);
        deleteButton = rootView.findViewById(R.id.delete_bookmark);
        deleteButton.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.all_bookmark);
        emptyList = rootView.findViewById(R.id.emptyList);
        bookmarkDatabase = new BookmarkDatabase(getActivity());
        bookmarks = bookmarkDatabase.getBookmarks();
        // i indexes the link list and the title list in step.
        int i = 0;
        // Same file and keys that ClearAllBookmarksListener and BookmarkDeleteListener rewrite.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String linkJson = sharedPreferences.getString(BrowserFragment.linkKey, null);
        String titleJson = sharedPreferences.getString(BrowserFragment.titleKey, null);
        bookmarkList = new ArrayList<>();
        if (!(linkJson == null || titleJson == null)) {
            Gson gson = new Gson();
            ArrayList<String> linkList = gson.fromJson(linkJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titleList = gson.fromJson(titleJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            // The loop is bounded by linkList alone, so titleList needs at least as many entries
            // or get(i) throws IndexOutOfBoundsException.
            while (i < linkList.size()) {
                bookmarkItem = new HashMap<>();
                // An empty stored title gets a numbered placeholder: an empty title at index 2
                // becomes "Bookmark 3".
                if (titleList.get(i).length() == 0) {
                    bookmarkItem.put("title", "Bookmark " + (i + 1));
                } else {
                    bookmarkItem.put("title", titleList.get(i));
                }
                bookmarkItem.put("link", linkList.get(i));
                bookmarkList.add(bookmarkItem);
                i++;
            }
            Log.d("qqqqqqqqqqqqqq", "listrow      " + bookmarkList.size());
            // The empty view depends on the database rows, not on the
            // preference lists.
            if (bookmarks.isEmpty()) {
                Log.d("qqqqqqqqqqqqqq", "listrow  iffff    " + bookmarkList.size());
                emptyList.setVisibility(View.VISIBLE);
            }
            // A span count of 1 makes the grid a single column.
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            // getItemCount() counts entries in bookmarkList, while onBindViewHolder reads bookmarks at the same position, so
            // bookmarks needs at least as many entries as bookmarkList.
            bookmarkAdapter = new BookmarkAdapter(getActivity(), bookmarkList, bookmarks);
            recyclerView.setAdapter(bookmarkAdapter);
        }
        // Also runs when the preference strings are missing, so an empty database still shows the
        // empty view; this method only ever makes it visible.
        if (bookmarks.isEmpty()) {
            Log.d("qqqqqqqqqqqqqq", "  iffff visitedPages.isEmpty()   " + bookmarks.isEmpty());
            emptyList.setVisibility(View.VISIBLE);
        }
        overlayLayout = rootView.findViewById(R.id.rvvvv);
        // The empty listener makes the overlay clickable, so it consumes taps and they don't reach
        // the views beneath it.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        // marks the lifecycle callback as handled
        super.onResume();
        // Assigned here rather than in onCreateView, so the delete listeners that call its
        // onResume depend on this having run.
        activityViewMainMenu = (ActivityViewMainMenu) getActivity();
        // Labels are fetched through the activity's getLocalizedString on every resume, so they
        // follow the language the activity reports at that moment.
        titleText.setText(activityViewMainMenu.getLocalizedString(R.string.bookmarks));
        emptyText.setText(activityViewMainMenu.getLocalizedString(R.string.nobookmark));
    }

    /**
     * Binds each position to the database row at the same index; the maps passed as items decide
     * only how many rows exist.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter {
        public final BookmarkScreenFragment bookmarkFragment = BookmarkScreenFragment.this;
        public ArrayList<HashMap<String, String>> bookmarkItems;
        public List<BookmarkModal> bookmarkModels;

        public BookmarkAdapter(FragmentActivity context, ArrayList<HashMap<String, String>> items, List<BookmarkModal> models) {
            this.bookmarkItems = items;
            this.bookmarkModels = models;
        }

        @Override
        public int getItemCount() {
            Log.d("qqqqqqqqqqqqqq", "getItemCount ::arrayList.size():   " + this.bookmarkItems.size());
            return this.bookmarkItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;

            // charAt(0) throws StringIndexOutOfBoundsException for an empty title, so every
            // database row needs a non-empty title.
            char initial = this.bookmarkModels.get(position).title.charAt(0);
            Log.d("qqqqqqqqqqqqqq", "onBindViewHolder :::   ");
            bookmarkViewHolder.titleView.setText(this.bookmarkModels.get(position).title);
            bookmarkViewHolder.linkView.setText(this.bookmarkModels.get(position).link);
            bookmarkViewHolder.initialView.setText(String.valueOf(initial));
            // Both listeners capture the position at bind time and keep it until the row is bound
            // again.
            bookmarkViewHolder.itemView.setOnClickListener(new BookmarkOpenListener(this, position));

            bookmarkViewHolder.closeButton.setOnClickListener(new BookmarkDeletePromptListener(this, position, bookmarkViewHolder));
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d("qqqqqqqqqqqqqq", "onCreateViewHolder :::   ");
            // attachToRoot is false so RecyclerView adds the row itself, while parent still
            // supplies the layout params.
            return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bookmark, parent, false));
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView initialView;
            public TextView linkView;
            public ImageView closeButton;

            public BookmarkViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.title);
                // Receives the first character of the title in onBindViewHolder.
                initialView = view.findViewById(R.id.textUrl);
                linkView = view.findViewById(R.id.link);
                closeButton = view.findViewById(R.id.close);
            }
        }
    }

    /**
     * Its only work is to post LoadBookmarksRunnable back to the UI thread; the result is always
     * null and onPostExecute does nothing with it.
     */
    public class LoadBookmarksTask extends AsyncTask<String, String, String> {
        public final BookmarkScreenFragment bookmarkFragment = BookmarkScreenFragment.this;

        @Override
        public void onPostExecute(String result) {
        }

        LoadBookmarksTask() {
        }

        @Override
        public void onPreExecute() {
            Log.d("qqqqqqqqqqqqqq", "LoadBookmarks  onPreExecute    ");
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            // Views may be touched only on the main thread, so the background step just hands the
            // runnable to runOnUiThread; getActivity() must still return the activity when this
            // runs.
            BookmarkScreenFragment.this.getActivity().runOnUiThread(new LoadBookmarksRunnable(this));
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Popping the activity's shared back stack returns to the screen below this one.
                ActivityViewMainMenu.fragmentManager.popBackStack();
                return;
            case R.id.delete_bookmark:
                // With no database rows, a toast is shown instead of the dialog.
                if (bookmarks.size() != 0) {
                    // Stays disabled until one of the dialog buttons enables it again, so repeated
                    // taps can't open a second dialog.
                    deleteButton.setClickable(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.delete);
                    // dialog is not cancelable
                    builder.setCancelable(false);
                    builder.setMessage(R.string.delete_all_bm);
                    // Confirm clears everything and cancel only restores the button; both
                    // listeners receive this fragment so they can reach its fields.
                    builder.setPositiveButton(R.string.confirm, new ClearAllBookmarksListener(this));
                    builder.setNegativeButton(R.string.cancel, new BookmarkCancelListener(this));
                    builder.show();
                    return;
                }
                Toast.makeText(getActivity(), "No any Bookmark...!", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
