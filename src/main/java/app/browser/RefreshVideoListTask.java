package app.browser;

import com.dalveria.videodownloader.Modals.Video_Item;

import java.util.List;

import app.ui.list.VideoListAdapter;

public class RefreshVideoListTask implements Runnable {
    public final BrowserFragment fragment;

    public RefreshVideoListTask(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoListAdapter videoAdapter = fragment.videoListAdapter;
        List<Video_Item> items = fragment.downloadStore.getGrabbedVideos();
        // Refills the adapter's existing list in place, so the adapter keeps the same list object,
        // then calls notifyDataSetChanged().
        videoAdapter.items.clear();
        videoAdapter.items.addAll(items);
        videoAdapter.notifyDataSetChanged();
    }
}
