package app.webview.media;

import com.dalveria.videodownloader.AdsManager;

/**
 * Runs the splash's navigator on whatever thread executes this Runnable.
 */
public class PreloadTask implements Runnable {
    public PreloadTask() {
    }

    @Override
    public void run() {
        AdsManager.adFlowListener.navigate();
    }
}
