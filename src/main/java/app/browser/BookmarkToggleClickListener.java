/*
 * Toggles a bookmark for the page shown in the browser's WebView. It keeps two stores in step: the
 * JSON link and title lists in preferences, and the bookmark database. It also swaps the toolbar
 * icon between its saved and unsaved images. A URL already stored is removed from both stores, and
 * a new one is appended to both. When no lists are stored yet, fresh one-item lists are written.
 */
package app.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalveria.videodownloader.Util.TextBuilder;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class BookmarkToggleClickListener implements View.OnClickListener {
    public final View bookmarkIcon;
    public final BrowserFragment browserHost;
    public BookmarkToggleClickListener(BrowserFragment browserHost, View bookmarkIcon) {
        this.browserHost = browserHost;
        this.bookmarkIcon = bookmarkIcon;
    }
    @Override
    public void onClick(View v) {
        Context ctx = browserHost.getActivity();
        // Uses the same PREFERENCES file and keys as BookmarkPageFragment, which reads these lists
        // back.
        SharedPreferences preferences = ctx.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String linkJson = preferences.getString(BrowserFragment.linkKey, null);
        String titleJson = preferences.getString(BrowserFragment.titleKey, null);
        // A page whose title has not come yet is saved under its address, as in the history.
        String title = TextUtils.isEmpty(browserHost.webView.getTitle()) ? browserHost.webView.getUrl() : browserHost.webView.getTitle();
        Log.d("llllllllllllllllllllll", TextBuilder.start("webview.getFavicon() :::  ").append(browserHost.webView.getFavicon()).toString());

        // Both keys must be present to take the update path. If either is missing, both keys are
        // overwritten with new lists.
        if (linkJson != null && titleJson != null) {
            Gson gson = new Gson();
            ArrayList<String> linkList = gson.fromJson(linkJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titleList = gson.fromJson(titleJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Membership is decided by the current URL alone, so the same address saved under a
            // different title still counts as bookmarked.
            if (linkList.contains(browserHost.webView.getUrl())) {
                int index = linkList.indexOf(browserHost.webView.getUrl());
                // Removing the string drops its first occurrence, which is the same entry indexOf
                // found.
                linkList.remove(browserHost.webView.getUrl());
                // The title at the link's index goes with it, so the two lists stay aligned
                // whatever the title is now.
                if (index < titleList.size()) titleList.remove(index);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(BrowserFragment.linkKey, new Gson().toJson(linkList));
                editor.putString(BrowserFragment.titleKey, new Gson().toJson(titleList));
                editor.apply();
                // The database row is deleted by URL, separately from the preference lists.
                BrowserFragment.bookmarkDatabase.deleteBookmark(browserHost.webView.getUrl());
                ((ImageView) bookmarkIcon.findViewById(R.id.img_book)).setImageResource(R.drawable.web_un_book);
                Toast.makeText(browserHost.getActivity(), "Bookmark Removed", Toast.LENGTH_SHORT).show();
            } else {
                // Appending to both lists keeps each link and its title at the same index, as
                // BookmarkPageFragment expects.
                linkList.add(browserHost.webView.getUrl());
                titleList.add(title.trim());
                SharedPreferences.Editor editor2 = preferences.edit();
                editor2.putString(BrowserFragment.linkKey, new Gson().toJson(linkList));
                editor2.putString(BrowserFragment.titleKey, new Gson().toJson(titleList));
                editor2.apply();
                ((ImageView) bookmarkIcon.findViewById(R.id.img_book)).setImageResource(R.drawable.web_sl_book);
                // The shared static bookmarkModal is filled in place and then saved, so any
                // earlier values in it are overwritten.
                BrowserFragment.bookmarkModal.link = browserHost.webView.getUrl();
                BrowserFragment.bookmarkModal.title = title.trim();
                BrowserFragment.bookmarkDatabase.saveBookmark(BrowserFragment.bookmarkModal);
                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "bookmark :::   " + titleList.toString());
                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "link :::   " + browserHost.webView.getUrl());
                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "getTitle() :::   " + title.trim());
                Toast.makeText(browserHost.getActivity(), "Bookmark saved", Toast.LENGTH_SHORT).show();
            }
        } else {
            // First bookmark: both lists start with one entry, replacing whatever either key held.
            ArrayList<String> linkList = new ArrayList<>();
            ArrayList<String> titleList = new ArrayList<>();
            linkList.add(browserHost.webView.getUrl());
            titleList.add(title);
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString(BrowserFragment.linkKey, new Gson().toJson(linkList));
            editor1.putString(BrowserFragment.titleKey, new Gson().toJson(titleList));
            editor1.apply();
            BrowserFragment.bookmarkModal.link = browserHost.webView.getUrl();
            BrowserFragment.bookmarkModal.title = title.trim();
            BrowserFragment.bookmarkDatabase.saveBookmark(BrowserFragment.bookmarkModal);
            ((ImageView) bookmarkIcon.findViewById(R.id.img_book)).setImageResource(R.drawable.web_sl_book);
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "bookmark :::else   " + titleList.toString());
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "link :::else   " + browserHost.webView.getUrl());
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "getTitle() :::else   " + browserHost.webView.getTitle());
            Toast.makeText(browserHost.getActivity(), "Bookmark saved", Toast.LENGTH_SHORT).show();
        }
    }
}
