package app.download.media;

import com.dalveria.videodownloader.Util.MediationManager;

/**
 * Lets the splash's navigator, MediationManager.sharedConfig, run through anything that accepts a
 * Runnable.
 */
public class MediationStarter implements Runnable {

    @Override
    public void run() {
        MediationManager.sharedConfig.navigate();
    }
}
