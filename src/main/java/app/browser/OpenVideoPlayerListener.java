/*
 * Opens ActivityViewExoPlayer once an ad closes, passing the tapped video's path and index plus a
 * File list rebuilt from all rows.
 */
package app.browser;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;
import com.dalveria.videodownloader.Modals.VideoStatus_AllList;

import java.io.File;
import java.util.ArrayList;

import app.ads.AdCloseCallback;

public final class OpenVideoPlayerListener implements AdCloseCallback {
    public final String uri;
    public final int position;
    public final ArrayList videos;
    public final VideoDownloadFragment.VideoListAdapter adapter;

    public OpenVideoPlayerListener(VideoDownloadFragment.VideoListAdapter adapter, String uri, int position, ArrayList videos) {
        this.adapter = adapter;
        this.uri = uri;
        this.position = position;
        this.videos = videos;
    }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(adapter.context, ActivityViewExoPlayer.class);
        intent.putExtra("URI", uri);
        intent.putExtra("INT_VIDEO_POSITION", position);
        // Replaces the fragment's list on every call; each element of videos must be a Datum, or
        // the cast throws ClassCastException.
        adapter.getFragment().files = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            adapter.getFragment().files.add(new File(((VideoStatus_AllList.Datum) videos.get(i)).getVideo()));
        }
        // ArrayList<File> is Serializable, so it travels in the intent as a Serializable extra.
        intent.putExtra("Arrylist", adapter.getFragment().files);
        adapter.context.startActivity(intent);
    }
}
