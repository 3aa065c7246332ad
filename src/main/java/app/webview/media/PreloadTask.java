package app.webview.media;

import com.dalveria.videodownloader.AdsManager;

/**
 * Runs handle() on whatever thread executes this Runnable.
 */
public class PreloadTask implements Runnable {
    public PreloadTask() {
    }

    @Override
    public void run() {
        AdsManager.crossMessageAdHandler.handle();
    }
}
