/*
 * Rebuilds the bookmark screen from stored preferences. run reads two JSON string arrays, links
 * and titles, from the "PREFERENCES" file and pairs them by index into title/link maps in the
 * static bookmarkList. It then gives the fragment's recycler a one-column grid and a new
 * BookmarkAdapter. emptyList is shown whenever the static bookmarks list is empty.
 */
package app.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class LoadBookmarksRunnable implements Runnable {

    public final BookmarkScreenFragment.LoadBookmarksTask task;

    public LoadBookmarksRunnable(BookmarkScreenFragment.LoadBookmarksTask task) {
        this.task = task;
    }

    @Override
    public void run() {


        Log.d("qqqqqqqqqqqqqq", "LoadBookmarks  doInBackground    ");

        // run touches views below, so it has to run on the thread that owns them, and
        // getActivity() must be non-null here.
        SharedPreferences preferences = task.bookmarkFragment.getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String links=preferences.getString(BrowserFragment.linkKey, null);
        String titles=preferences.getString(BrowserFragment.titleKey, null);
        // Reset before reading so an earlier load's rows never carry over, even when nothing is
        // stored.
        BookmarkScreenFragment.bookmarkList = new ArrayList<>();

        // Both keys must be present; if either is missing, no adapter is set and only the empty
        // check at the end runs.
        if (links != null && titles != null) {

            Gson gson = new Gson();

            Type type = new TypeToken<ArrayList<String>>() {}.getType();

            ArrayList<String> linkList = gson.fromJson(links, type);
            ArrayList<String> titleList = gson.fromJson(titles, type);

            // titleList is indexed by the link index, so it needs at least as many entries as
            // linkList or get(i) throws.
            for (int i = 0; i < linkList.size(); i++) {
                BookmarkScreenFragment.bookmarkItem = new HashMap<>();

                // A blank title gets a numbered name: the third entry (i = 2) with an empty title
                // becomes "Bookmark 3".
                if (titleList.get(i).length() == 0)
                    BookmarkScreenFragment.bookmarkItem.put("title", "Bookmark " + (i + 1));
                else
                    BookmarkScreenFragment.bookmarkItem.put("title", titleList.get(i));

                BookmarkScreenFragment.bookmarkItem.put("link", linkList.get(i));


                BookmarkScreenFragment.bookmarkList.add(BookmarkScreenFragment.bookmarkItem);

            }



            Log.d("qqqqqqqqqqqqqq", "listrow      "+BookmarkScreenFragment.bookmarkList.size());

            // The test is on bookmarks, the list also passed to the adapter, not on the
            // bookmarkList built above.
            if (BookmarkScreenFragment.bookmarks.isEmpty()){
                Log.d("qqqqqqqqqqqqqq", "listrow  iffff    "+BookmarkScreenFragment.bookmarkList.size());
                task.bookmarkFragment.emptyList.setVisibility(View.VISIBLE);
            }

            task.bookmarkFragment.layoutManager = new GridLayoutManager(task.bookmarkFragment.getActivity(),1);
            task.bookmarkFragment.recyclerView.setLayoutManager(task.bookmarkFragment.layoutManager);

            BookmarkScreenFragment.bookmarkAdapter = task.bookmarkFragment.new BookmarkAdapter(task.bookmarkFragment.getActivity(), BookmarkScreenFragment.bookmarkList, BookmarkScreenFragment.bookmarks);
            task.bookmarkFragment.recyclerView.setAdapter(BookmarkScreenFragment.bookmarkAdapter);
        }



        // Runs whether or not the preferences held data, so an empty bookmarks list shows
        // emptyList even when nothing was stored.
        if (BookmarkScreenFragment.bookmarks.isEmpty()){
            Log.d("qqqqqqqqqqqqqq", "  iffff visitedPages.isEmpty()   "+BookmarkScreenFragment.bookmarks.isEmpty());
            task.bookmarkFragment.emptyList.setVisibility(View.VISIBLE);
        }
    }
}
