/*
 * Handles links found for the current page. It picks one URL from the map, derives a file name and
 * extension from it, and reloads the fragment's video list from the download store. It then adds
 * the link to the fragment's items unless an item with the same file name is already there.
 * Nothing happens when the map is null or empty.
 */
package app.browser;

import android.util.Log;
import android.webkit.URLUtil;

import app.download.ui.DownloadUrlTask;
import app.ui.list.VideoListAdapter;

import com.dalveria.videodownloader.Modals.Video_Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadLinkCallback implements DownloadUrlTask.LinkCallback {
    // fields, constructors
    public final BrowserFragment browserFragment;
    public DownloadLinkCallback(BrowserFragment fragment) {
        browserFragment = fragment;
    }

    @Override
    public void onLinkFound(HashMap<String ,String> urls,String title) {
        Log.e(" hhhh ", "dddd.... str: " + title);
        Log.e(" hhhh ", "dddd.... Hasmap " + urls);

        if (
                urls!= null ) {
            if (!urls.isEmpty()) {
                String ext = null;
                String link = null;
                // HashMap iteration order is unspecified, so which URL ends up last does not
                // follow the order in which the links were put into the map.
                List<String> values = new ArrayList<String>(urls.values());
                // the last value of the map is used as the link
                for (int i = 0; i < urls.size(); i++) {
                    link = values.get(i);
                }
                String fileName = URLUtil.guessFileName(link, null, null);
                // The extension is the text after the last dot, for example "clip.mp4" gives
                // "mp4". With no dot, lastIndexOf returns -1, so the whole name, such as "video",
                // becomes the extension.
                ext = fileName.substring(fileName.lastIndexOf(".") + 1);

                // A name ending in a dot, such as "clip.", yields an empty string, which is stored
                // as null.
                if (ext.isEmpty()) ext = null;
                VideoListAdapter adapter = browserFragment.videoListAdapter ;
                // The adapter's list is replaced wholesale by the store's grabbed videos before
                // any new item is added.
                List<Video_Item> videoItems = browserFragment.downloadStore.getGrabbedVideos();
                adapter.items.clear();
                adapter.items.addAll(videoItems);
                // refresh the list
                adapter.notifyDataSetChanged();
                boolean itemFound = false;
                Log.e("wwwwwwwwwwwwwwwwww", "items.size().....................  " + browserFragment.items.size());
                for (int i=0;i<browserFragment.items.size();i++){
                    Log.e("wwwwwwwwwwwwwwwwww", "items.get(i).link........  " +browserFragment.items.get(i).getName());
                    Log.e("wwwwwwwwwwwwwwwwww", "link..................... "+" "+fileName);

                    // Duplicates are matched only by exact, case-sensitive file name, not by link.
                    if (browserFragment.items.get(i).getName().equals(fileName)){

                    itemFound = true;
                    break;
                    }
                }
                if (!itemFound){
                    browserFragment.addItem(fileName, ext, link);
                }
            }
        }
    }
}
