/*
 * Hides the retry callback's banner container, then asks AdManager to load a banner into that same
 * container again.
 */
package app.ads;

import android.view.View;

public class BannerReloadTask implements Runnable {
    public final FbBannerRetryCallback loader;

    public BannerReloadTask(FbBannerRetryCallback loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.container.setVisibility(View.GONE);
        AdManager.loadBannerAd(loader.activity,loader.container);
    }
}
