/*
 * Background thread that connects to a candidate media URL and branches on the response
 * content-type. A direct video or audio response is left alone. Vimeo player JSON reruns this same
 * run on the UI thread. An HLS playlist is scanned line by line, and each #EXT-X-STREAM-INF line
 * carrying PROGRESSIVE-URI becomes a Get_VideoModel with a name, quality and URL. Each model found
 * notifies the BrowserFragment, publishes the list through the static parsedStreams and starts a
 * DownloadUrlTask.
 */
package app.streamparser;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dalveria.videodownloader.Modals.Get_VideoModel;
import com.browservideo.smartbrowser.videodownloader.R;

import app.browser.BrowserFragment;
import app.browser.DownloadLinkCallback;
import app.download.ui.DownloadUrlTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamFetchThread extends Thread {
    public Context context;
    /**
     * Counts fetches in progress. It is raised before connecting and lowered at the end of run, in
     * both cases only when the resource array is non-empty.
     */
    public int activeRequests;
    /**
     * Holds the models this thread has found. The playlist branch runs only while this list is
     * still empty, so a rerun after a find skips parsing.
     */
    public ArrayList<Get_VideoModel> streamModels;
    /**
     * Shared by all instances. Each find points it at this thread's own list object, so later
     * additions to that list show through it.
     */
    public static ArrayList<Get_VideoModel> parsedStreams = new ArrayList<>();
    public String url;
    public String sourceUrl;
    public BrowserFragment presenter;

    public StreamFetchThread(BrowserFragment presenter, Context context, String url, String sourceUrl, String userAgent) {
        this.presenter = presenter;
        activeRequests = 0;
        streamModels = new ArrayList<>();
        this.context = context;
        this.url=url;
        this.sourceUrl=sourceUrl;
    }

    @Override
    public void run() {

        String lowerUrl = url.toLowerCase();

        // Fetching goes ahead only when this array has at least one element.
        String[] strings = context.getResources().getStringArray(R.attr.SharedValueId);
        if (strings.length > 0) {

            Log.e("TAG1212", "run2: "+lowerUrl );


            activeRequests++;
            URLConnection connection = null;
            // If openConnection throws, connection stays null and all parsing is skipped. If
            // connect throws, its trace is printed and processing carries on with that connection.
            try {
                connection = new URL(url).openConnection();
                try {
                    connection.connect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) { }
            if (connection != null) {

                String contentType = connection.getHeaderField("content-type");
                Log.e("TAG1212", "run1: "+contentType );

                if (contentType != null) {
                    // Lowercasing lets the substring checks match regardless of header case. The
                    // playlist test uses equals, so "application/x-mpegurl; charset=utf-8" does
                    // not match it.
                    contentType = contentType.toLowerCase();
                    Log.e("TAG1212", "run2: "+contentType );
                    // Direct media responses fall into an empty branch and produce no models.
                    if (contentType.contains("video") || contentType.contains("audio")) {


                    } else if (contentType.contains("application/json")) {
                        // JSON is acted on only for a Vimeo source page together with a
                        // player.vimeo.com/video URL; any other JSON is ignored.
                        if (sourceUrl.contains("vimeo.com")) {
                            // context must be an Activity here, or the cast throws on this thread.
                            // Exceptions from the rerun itself are caught and printed by
                            // SafeRunnable.
                            if (url.startsWith("https://player.vimeo.com/video")) {
                                // runs this fetch again on the UI thread
                                ((Activity) context).runOnUiThread(new SafeRunnable(this));
                            }

                        }
                    } else if ((contentType.equals("application/x-mpegurl") || contentType.equals("application/vnd.apple.mpegurl"))
                            && streamModels.size() <= 0) {

                        try{
                            InputStream inputStream = connection.getInputStream();
                            InputStreamReader isReader = new InputStreamReader(inputStream);
                            // Closing the reader closes the connection's stream, whether the read ends or fails.
                            try (BufferedReader reader = new BufferedReader(isReader)) {

                            // The map is created only after the #EXTM3U header line. Stream-info
                            // lines seen before that header are skipped by the null check below.
                            HashMap<String, Integer> variantBandwidths = null;

                            String line;

                            // Matches the first run of digits on the line. For
                            // "#EXT-X-STREAM-INF:BANDWIDTH=1280000,..." that run is 1280000.
                            Pattern bandwidthPattern = Pattern.compile("\\d+");

                            while ((line = reader.readLine()) != null) {
                                if ((line.equals("#EXTM3U"))) {
                                    variantBandwidths = new HashMap<>();
                                } else if ((line.contains("#EXT-X-STREAM-INF"))) {
                                    Matcher matcher = bandwidthPattern.matcher(line);

                                    matcher.find();
                                    if (variantBandwidths == null) continue;


                                    // The map is keyed by the whole line, so identical stream-info
                                    // lines share one entry.
                                    variantBandwidths.put(line, Integer.parseInt(matcher.group(0)));
                                    if(line.contains("PROGRESSIVE-URI")){

                                        // the 5th attribute holds the quality, the 6th the progressive URI
                                        String[] playlistValues = line.split(",");

                                        // For an attribute such as X="720p", splitting on "="
                                        // gives X and "720p", and index 1 with its quotes removed
                                        // is 720p.
                                        String[] qualityPair = playlistValues[4].split("=");
                                        String[] qualityPairCopy = playlistValues[4].split("=");
                                        // Index 1 is only the text between the first and second
                                        // "=", so a URI with a query string is cut at its next
                                        // "=".
                                        String[] uriPair = playlistValues[5].split("=");
                                        // and the closing quote of the quoted URI too
                                        uriPair[1] = uriPair[1].replaceAll("\"$", "");

                                        Get_VideoModel model = new Get_VideoModel();
                                        // substring(1) drops the opening quote left by the split,
                                        // giving the bare URL, whose last path segment becomes the
                                        // name.
                                        String name = Uri.parse(uriPair[1].substring(1)).getLastPathSegment();
                                        model.setName(name);
                                        String quality = qualityPair[1].replace("\"", "");
                                                model.setQuality(quality);
                                                model.setUrl(uriPair[1].substring(1));

                                        Log.e("TAG1121", "run: "+model.getUrl() );
                                        Log.e("TAG1121", "run: "+model.getQuality() );
                                        Log.e("TAG1121", "run: "+model.getName() );
                                        streamModels.add(model);
                                        Objects.toString(streamModels);
                                        // The fragment is notified from this background thread,
                                        // once for each progressive variant found.
                                        presenter.setVideoAvailable(true);
                                        presenter.onStreamFound();
                                        // the task reads the streams found so far
                                        parsedStreams = streamModels;
                                        DownloadLinkCallback callback = new DownloadLinkCallback(presenter);
                                        // A new DownloadUrlTask is executed for every variant,
                                        // each one only after parsedStreams has been updated.
                                        new DownloadUrlTask(false, callback).execute(new Void[0]);
                                    }

                                } else {
                                    continue;
                                }
                            }
                            // Assigned again after the loop, so a playlist with no PROGRESSIVE-URI
                            // line still leaves parsedStreams as this thread's empty list.
                            parsedStreams = streamModels;
                            }

                        }catch(IOException e){
                            e.printStackTrace();
                        }

                    }
                }
            }

            // Balances the increment above once the content-type branches finish.
            activeRequests--;
        }
    }

}
