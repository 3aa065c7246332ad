/*
 * Finds the 380 quality stream in the shared StreamFetchThread.parsedStreams list on a background
 * thread and reports it on the UI thread. onPreExecute empties the url map, doInBackground adds at
 * most one entry and sets the title, and onPostExecute hands the map and title to the callback.
 * With useDownloadManager false the callback always fires, even with an empty map; with it true an
 * empty map skips the callback.
 */
package app.download.ui;

import android.os.AsyncTask;
import android.util.Log;

import app.browser.DownloadLinkCallback;
import app.streamparser.StreamFetchThread;

import java.util.HashMap;
import java.util.Objects;

/*
    picks the 380p stream out of the parsed streams and hands its url and name to the callback
 */

public class DownloadUrlTask extends AsyncTask<Void, Void, Void> {

    public boolean useDownloadManager = false;
    public HashMap<String, String> urls;
    /**
     * Must also implement DownloadLinkCallback, because onPostExecute casts it to that type and a
     * mismatch throws ClassCastException.
     */
    public LinkCallback callback;
    public String title = "";

    public DownloadUrlTask(boolean useDownloadManager, LinkCallback callback) {
        this.useDownloadManager = useDownloadManager;
        this.callback = callback;
        urls = new HashMap<>();
    }

    @Override
    public void onPreExecute() {
        // This runs on the UI thread before doInBackground, so the lookup always starts from an
        // empty map.
        urls.clear();
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params) {

        Log.e(" hhhh ","dddd.....doInBackground :::  ");

        try {

            for (int i = 0; i< StreamFetchThread.parsedStreams.size(); i++){

                // Quality is compared as the text "380", and the loop returns at the first match,
                // so later matches are ignored.
                if(StreamFetchThread.parsedStreams.get(i).getQuality().equals(""+380)){

                    urls.put("380p",StreamFetchThread.parsedStreams.get(i).getUrl());
                    title = StreamFetchThread.parsedStreams.get(i).getName();

                    return null;
                }
            }


        } catch (Exception e) {
            // Any exception is only printed, and the task still reaches onPostExecute, with
            // whatever the map and title held at that point.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);

        Log.e(" hhhh ","dddd....DownloadFronDM----onPostExecute 0 ");

        /*  when download manager is disabled  */

        if (!useDownloadManager) {
            Log.e(" hhhh ","dddd....DownloadFronDM----onPostExecute 1 ");
            ((DownloadLinkCallback) callback).onLinkFound(urls, title);

         /*  when download manager is enabled  */
        }else {
            // An empty map means no matching stream was found, and in that case no callback is
            // made.
            if (urls == null || urls.size() <= 0) {

                Log.e(" hhhh ","dddd....DownloadFronDM----onPostExecute 2 ");
                Objects.requireNonNull((DownloadLinkCallback) callback);
            } else {
                Log.e(" hhhh ","dddd....DownloadFronDM----onPostExecute 3 ");
                ((DownloadLinkCallback) callback).onLinkFound(urls, title);
            }
        }

    }

    public interface LinkCallback {
        void onLinkFound(HashMap<String, String> urls, String title);
    }
}
