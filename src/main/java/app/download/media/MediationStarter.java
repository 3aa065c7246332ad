package app.download.media;

import com.dalveria.videodownloader.Util.MediationManager;

/**
 * Lets MediationManager.instance.start() run through anything that accepts a Runnable.
 */
public class MediationStarter implements Runnable {

    @Override
    public void run() {
        MediationManager.instance.start();
    }
}
