/*
 * Confirms the clear-all dialog. It empties both JSON preference lists, deletes every row of the
 * visited_pages1 table through the bookmark database, clears the fragment's static bookmarks list
 * and starts a reload task. The activity refresh, the toast and the dismissal run even when either
 * preference string is missing, and in that case nothing is deleted.
 */
package app.browser;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ClearAllBookmarksListener implements DialogInterface.OnClickListener {
    public final BookmarkScreenFragment bookmarkFragment;

    public ClearAllBookmarksListener(BookmarkScreenFragment bookmarkFragment) {
        this.bookmarkFragment = bookmarkFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bookmarkFragment.deleteButton.setClickable(true);
        SharedPreferences sharedPreferences = bookmarkFragment.getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String linkJson = sharedPreferences.getString(BrowserFragment.linkKey, null);
        String titleJson = sharedPreferences.getString(BrowserFragment.titleKey, null);

        if (!(linkJson == null || titleJson == null)) {
            Gson gson = new Gson();
            ArrayList<String> linkList = gson.fromJson(linkJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titleList = gson.fromJson(titleJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            // The lists are parsed and then cleared, so each key is rewritten as "[]" rather than
            // removed, and later readers still get non-null strings.
            linkList.clear();
            titleList.clear();
            // Because this sits inside the preference check, database rows survive whenever either
            // preference string is missing.
            bookmarkFragment.bookmarkDatabase.database.execSQL("DELETE FROM visited_pages1");
            BookmarkScreenFragment.bookmarks.clear();
            // The task starts before the preferences are written; apply() updates the in-memory
            // values at once, so later reads of the keys already see the cleared lists.
            bookmarkFragment.new LoadBookmarksTask().execute(new String[0]);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(BrowserFragment.linkKey, new Gson().toJson(linkList));
            editor.putString(BrowserFragment.titleKey, new Gson().toJson(titleList));
            editor.apply();
        }
        bookmarkFragment.activityViewMainMenu.onResume();
        Toast.makeText(bookmarkFragment.getContext(), "Clear All Bookmark !! ", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
