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

/**
 * Rebuilds bookmarkList from two JSON string arrays in "PREFERENCES" and attaches a new adapter.
 */
public class LoadBookmarksRunnable implements Runnable {

    public final BookmarkScreenFragment.LoadBookmarksTask task;

    public LoadBookmarksRunnable(BookmarkScreenFragment.LoadBookmarksTask task) {
        this.task = task;
    }

    @Override
    public void run() {


        Log.d("qqqqqqqqqqqqqq", "LoadBookmarks  doInBackground    ");

        SharedPreferences preferences = task.bookmarkFragment.getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String links=preferences.getString(BrowserFragment.linkKey, null);
        String titles=preferences.getString(BrowserFragment.titleKey, null);
        // Replaced on every run, so if the preferences are missing the list ends up empty rather
        // than holding old entries.
        BookmarkScreenFragment.list = new ArrayList<>();

        // Both keys must be present. If either is null, nothing is parsed and no adapter is set.
        if (links != null && titles != null) {

            Gson object = new Gson();

            Type type = new TypeToken<ArrayList<String>>() {}.getType();

            ArrayList<String> linkss = object.fromJson(links, type);
            ArrayList<String> titless = object.fromJson(titles, type);

            // Links and titles are paired by index. If titles is shorter than links, get(i) throws
            // IndexOutOfBoundsException.
            for (int i = 0; i < linkss.size(); i++) {
                // A new map for each entry. The static bookmarkItem is left holding the last one.
                BookmarkScreenFragment.map = new HashMap<>();

                // An empty title gets a 1-based fallback, so the third entry becomes "Bookmark 3".
                if (titless.get(i).length() == 0)
                    BookmarkScreenFragment.map.put("title", "Bookmark " + (i + 1));
                else
                    BookmarkScreenFragment.map.put("title", titless.get(i));

                BookmarkScreenFragment.map.put("link", linkss.get(i));


                BookmarkScreenFragment.list.add(BookmarkScreenFragment.map);

            }



            Log.d("qqqqqqqqqqqqqq", "listrow      "+BookmarkScreenFragment.list.size());

            if (BookmarkScreenFragment.bookmarks.isEmpty()){
                Log.d("qqqqqqqqqqqqqq", "listrow  iffff    "+BookmarkScreenFragment.list.size());
                task.bookmarkFragment.emptyList.setVisibility(View.VISIBLE);
            }

            task.bookmarkFragment.layoutManager = new GridLayoutManager(task.bookmarkFragment.getActivity(),1);
            task.bookmarkFragment.recyclerView.setLayoutManager(task.bookmarkFragment.layoutManager);

            BookmarkScreenFragment.bookmarkAdapter = task.bookmarkFragment.new BookmarkAdapter(task.bookmarkFragment.getActivity(), BookmarkScreenFragment.list, BookmarkScreenFragment.bookmarks);
            task.bookmarkFragment.recyclerView.setAdapter(BookmarkScreenFragment.bookmarkAdapter);
        }



        // Runs whether or not the preferences held data, so an empty bookmarks list shows
        // emptyLayout even when nothing was stored.
        if (BookmarkScreenFragment.bookmarks.isEmpty()){
            Log.d("qqqqqqqqqqqqqq", "  iffff visitedPages.isEmpty()   "+BookmarkScreenFragment.bookmarks.isEmpty());
            task.bookmarkFragment.emptyList.setVisibility(View.VISIBLE);
        }
    }
}
