/*
 * Shows the saved bookmarks as a single-column list with an empty-state view. onCreateView reads
 * the database rows and the two preference lists, and pairs each link with its title into
 * bookmarkList. It hands both lists to BookmarkAdapter: the row count comes from the pairs, while
 * each row's text comes from the database entry at the same index. Tapping a row goes through
 * BookmarkItemClickListener, which opens the link. The localized empty message is set again on
 * every resume.
 */
package app.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.BookmarkModal;
import com.dalveria.videodownloader.Util.TextBuilder;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.download.media.BookmarkDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists bookmarks from two sources. Rows are counted from bookmarkList, which is built from the
 * JSON link and title lists in preferences. They are bound from the database list bookmarks. Both
 * must match in length and order.
 */
public class BookmarkPageFragment extends Fragment {

    /**
     * Static, so it outlives the fragment. After onCreateView it holds the map from the loop's
     * last pass, or keeps its old value when no lists are stored.
     */
    public static HashMap<String, String> bookmarkItem;
    @SuppressLint({"StaticFieldLeak", "UseRequiresApi"})
    public static List<BookmarkModal> bookmarks;
    @SuppressLint({"StaticFieldLeak", "UseRequiresApi"})
    public static BookmarkAdapter bookmarkAdapter;
    public static ArrayList<HashMap<String, String>> bookmarkList;
    public View rootView;
    public RecyclerView recyclerView;
    public RelativeLayout contentLayout;
    public LinearLayout emptyView;
    public BookmarkDatabase bookmarkDatabase;
    public RecyclerView.LayoutManager layoutManager;
    public TextView emptyText;
    public ActivityViewMainMenu mainMenu;

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmentmain_bookmark, container, false);
        recyclerView = rootView.findViewById(R.id.all_bookmark);
        emptyView = rootView.findViewById(R.id.emptyList);
        emptyText = rootView.findViewById(R.id.nobookmark);
        bookmarkDatabase = new BookmarkDatabase(getActivity());
        // Read before the preference lists, because it drives both the empty view and the text of
        // every row.
        bookmarks = bookmarkDatabase.getBookmarks();
        // This is the same PREFERENCES file and keys that BookmarkToggleClickListener writes, so
        // both sides see one pair of JSON lists.
        SharedPreferences preferences = getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String linkJson = preferences.getString(BrowserFragment.linkKey, null);
        String titleJson = preferences.getString(BrowserFragment.titleKey, null);
        bookmarkList = new ArrayList<>();
        // When either key is missing, no layout manager or adapter is attached. The list then
        // shows no rows, and only the empty check below runs.
        if (linkJson != null && titleJson != null) {
            Gson gson = new Gson();
            ArrayList<String> linkList = gson.fromJson(linkJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titleList = gson.fromJson(titleJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Walks by link count and indexes titles with the same i, so the title list must be at
            // least as long as the link list.
            for (int i = 0; i < linkList.size(); i++) {
                // Each pass replaces the static bookmarkItem, so it ends up holding the last
                // entry.
                bookmarkItem = new HashMap<>();
                if (titleList.get(i).length() == 0) {
                    // An empty title gets a 1-based label: at i = 0 the row is titled Bookmark 1,
                    // and at i = 2 it is Bookmark 3.
                    bookmarkItem.put("title", TextBuilder.start("Bookmark ").append(i + 1).toString());
                } else {
                    bookmarkItem.put("title", titleList.get(i));
                }
                bookmarkItem.put("link", linkList.get(i));
                bookmarkList.add(bookmarkItem);
            }
            Log.d("qqqqqqqqqqqqqq", TextBuilder.start("listrow      ").append(bookmarkList.size()).toString());
            // Empty state follows the database list, not bookmarkList.
            if (bookmarks.isEmpty()) {
                Log.d("qqqqqqqqqqqqqq", TextBuilder.start("listrow  iffff    ").append(bookmarkList.size()).toString());
                emptyView.setVisibility(View.VISIBLE);
            }
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(layoutManager);
            bookmarkAdapter = new BookmarkAdapter(getActivity(), bookmarkList, bookmarks);
            recyclerView.setAdapter(bookmarkAdapter);
        }
        // Repeats the empty check for the case where the preference lists were absent and the
        // block above was skipped.
        if (bookmarks.isEmpty()) {
            Log.d("qqqqqqqqqqqqqq", TextBuilder.start("  iffff visitedPages.isEmpty()   ").append(bookmarks.isEmpty()).toString());
            emptyView.setVisibility(View.VISIBLE);
        }
        contentLayout = rootView.findViewById(R.id.rvvvv);
        // Setting a listener, even one that does nothing, makes the layout clickable, so it takes
        // the taps that land on it.
        contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }

        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be an ActivityViewMainMenu.
        mainMenu = (ActivityViewMainMenu) getActivity();
        // Set here rather than in onCreateView, so the message is looked up again each time the
        // screen returns.
        emptyText.setText(mainMenu.getLocalizedString(R.string.nobookmark));
    }

    /**
     * Keeps references to the two lists it is given, not copies. The activity argument is not
     * stored.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<HashMap<String, String>> items;
        public List<BookmarkModal> bookmarks;

        public BookmarkAdapter(FragmentActivity activity, ArrayList<HashMap<String, String>> items, List<BookmarkModal> bookmarks) {
            this.items = items;
            this.bookmarks = bookmarks;
        }

        @Override
        public int getItemCount() {
            Log.d("qqqqqqqqqqqqqq", TextBuilder.start("getItemCount ::arrayList.size():   ").append(this.items.size()).toString());
            // The row count comes from the preference pairs, so bookmarks must hold at least this
            // many entries or binding a row fails.
            return this.items.size();
        }

        @SuppressLint({"WrongViewCast", "CutPasteId", "SetTextI18n", "RecyclerView"})
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
            // The first character of the database title becomes the letter badge. An empty title
            // has no character at index 0, so titles must be non-empty.
            char firstChar = bookmarks.get(index).title.charAt(0);
            Log.d("qqqqqqqqqqqqqq", "onBindViewHolder :::   ");
            bookmarkViewHolder.titleText.setText(bookmarks.get(index).title);
            bookmarkViewHolder.linkText.setText(bookmarks.get(index).link);
            // The delete icon is hidden, although a delete listener is still attached below.
            bookmarkViewHolder.deleteButton.setVisibility(View.GONE);
            bookmarkViewHolder.initialLetter.setText(String.valueOf(firstChar));
            // The listeners are created anew on each bind, so they carry the index this holder is
            // showing now.
            bookmarkViewHolder.itemView.setOnClickListener(new BookmarkItemClickListener(this, index));
            bookmarkViewHolder.deleteButton.setOnClickListener(new BookmarkPageDeleteClickListener(this, index, bookmarkViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d("qqqqqqqqqqqqqq", "onCreateViewHolder :::   ");
            // attachToRoot false gives the row layout params from the list without adding it to
            // the parent, which RecyclerView does itself.
            return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bookmark, parent, false));
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView initialLetter;
            public TextView linkText;
            public ImageView deleteButton;
            public TextView titleText;

            public BookmarkViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleText = itemView.findViewById(R.id.title);
                this.initialLetter = itemView.findViewById(R.id.textUrl);
                this.linkText = itemView.findViewById(R.id.link);
                this.deleteButton = itemView.findViewById(R.id.close);
            }
        }
    }
}
