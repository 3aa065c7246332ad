package app.browser;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Confirm handler for deleting one bookmark. Link, title and position are fixed when the dialog is
 * built.
 */
public class BookmarkDeleteListener implements DialogInterface.OnClickListener {
    public final BookmarkScreenFragment bookmarkFragment;
    public final ImageView target;
    public final String link;
    public final String title;

    public final int position;

    public BookmarkDeleteListener(BookmarkScreenFragment bookmarkFragment, ImageView imageView, String link, String title, int position) {
        this.bookmarkFragment = bookmarkFragment;
        this.target = imageView;
        this.link = link;
        this.title = title;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        target.setClickable(true);
        SharedPreferences sharedPreferences = bookmarkFragment.getActivity().getSharedPreferences("PREFERENCES", 0);
        String json = sharedPreferences.getString(BrowserFragment.linkKey, null);
        String json2 = sharedPreferences.getString(BrowserFragment.titleKey, null);
        Log.d("nnnnnnnnnnnnnnn", "WEB_LINKS ::: deleteBookmark  " + BrowserFragment.linkKey);
        Log.d("nnnnnnnnnnnnnnn", "WEB_TITLE ::: deleteBookmark  " + BrowserFragment.titleKey);

        // If either preference list is missing, nothing is deleted and the dialog just closes.
        if (!(json == null || json2 == null)) {
            Gson gson = new Gson();
            ArrayList<String> arrayList = gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            ArrayList<String> arrayList2 = gson.fromJson(json2, new TypeToken<ArrayList<String>>() {}.getType());

            // The title at the link's index goes with it, so the two lists stay aligned even
            // when another bookmark has the same title.
            int index = arrayList.indexOf(link);
            arrayList.remove(link);
            if (index >= 0 && index < arrayList2.size()) arrayList2.remove(index);

            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(BrowserFragment.linkKey, new Gson().toJson(arrayList));
            edit.putString(BrowserFragment.titleKey, new Gson().toJson(arrayList2));
            edit.apply();

            // The database row is deleted by link, but the in-memory list by the captured
            // position, which must still be in range.
            bookmarkFragment.bookmarkDatabase.deleteBookmark(link);
            BookmarkScreenFragment.bookmarks.remove(position);

            bookmarkFragment.activityViewMainMenu.onResume();
            Toast.makeText(bookmarkFragment.getContext(), "Delete Bookmark !! ", Toast.LENGTH_LONG).show();
            // Reloads the list after the preferences, the database and the in-memory list have all
            // been updated.
            bookmarkFragment.new LoadBookmarksTask().execute();
        }
        dialog.dismiss();
    }
}
