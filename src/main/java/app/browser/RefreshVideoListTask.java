package app.browser;

import com.dalveria.videodownloader.Modals.Video_Item;

import java.util.List;

import app.webview.media.list.VideoItemAdapter;

public class RefreshVideoListTask implements Runnable {
    public final BrowserFragment fragment;

    public RefreshVideoListTask(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        VideoItemAdapter videoAdapter = fragment.videoAdapter;
        List<Video_Item> items = fragment.downloadStore.getAllVideos();
        // Refills the adapter's existing list in place, so the adapter keeps the same list object,
        // then calls a_4.b().
        videoAdapter.items.clear();
        videoAdapter.items.addAll(items);
        videoAdapter.a_4.b();
    }
}
