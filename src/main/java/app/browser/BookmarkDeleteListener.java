/*
 * Confirms removal of one bookmark. It drops the link and its title from the two JSON string lists
 * in the "PREFERENCES" shared preferences, deletes the matching database row and removes the item
 * at the given position from the fragment's static bookmarks list. It then refreshes the activity
 * and starts a reload task. When either preference string is missing, only the button re-enable
 * and the dismissal happen.
 */
package app.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class BookmarkDeleteListener implements DialogInterface.OnClickListener {
    public final BookmarkScreenFragment bookmarkFragment;
    public final ImageView closeButton;
    public final String link;
    public final String title;

    public final int position;

    public BookmarkDeleteListener(BookmarkScreenFragment bookmarkFragment, ImageView closeButton, String link, String title, int position) {
        this.bookmarkFragment = bookmarkFragment;
        this.closeButton = closeButton;
        this.link = link;
        this.title = title;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Re-enabled before anything else, so the button works again even when the stored lists
        // are absent.
        closeButton.setClickable(true);
        SharedPreferences sharedPreferences = bookmarkFragment.getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String linkJson = sharedPreferences.getString(BrowserFragment.linkKey, null);
        String titleJson = sharedPreferences.getString(BrowserFragment.titleKey, null);
        Log.d("nnnnnnnnnnnnnnn", "WEB_LINKS ::: deleteBookmark  " + BrowserFragment.linkKey);
        Log.d("nnnnnnnnnnnnnnn", "WEB_TITLE ::: deleteBookmark  " + BrowserFragment.titleKey);

        if (!(linkJson == null || titleJson == null)) {
            Gson gson = new Gson();
            ArrayList<String> linkList = gson.fromJson(linkJson, new TypeToken<ArrayList<String>>() {}.getType());
            ArrayList<String> titleList = gson.fromJson(titleJson, new TypeToken<ArrayList<String>>() {}.getType());

            // The title at the link's index goes with it, so the two lists stay aligned even
            // when another bookmark has the same title.
            int index = linkList.indexOf(link);
            // remove(Object) deletes only the first equal link; with links [a, b, a] and link a,
            // the list becomes [b, a] and the title at index 0 goes with it.
            linkList.remove(link);
            // The bounds check skips the title removal when the link was not found (index -1) or
            // the title list is shorter than the link list.
            if (index >= 0 && index < titleList.size()) titleList.remove(index);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(BrowserFragment.linkKey, new Gson().toJson(linkList));
            editor.putString(BrowserFragment.titleKey, new Gson().toJson(titleList));
            // apply() writes to disk in the background, but the in-memory preferences hold the new
            // lists at once for the next read.
            editor.apply();

            bookmarkFragment.bookmarkDatabase.deleteBookmark(link);
            // position is the index captured when the row was bound, so it must still point at the
            // same row in bookmarks when the user confirms.
            BookmarkScreenFragment.bookmarks.remove(position);

            bookmarkFragment.activityViewMainMenu.onResume();
            Toast.makeText(bookmarkFragment.getContext(), "Delete Bookmark !! ", Toast.LENGTH_LONG).show();
            bookmarkFragment.new LoadBookmarksTask().execute();
        }
        // Dismissed on every path, including when the preference lists were never written.
        dialog.dismiss();
    }
}
