package app.ads;

import android.os.Handler;
import android.view.ViewGroup;

import f.b.c.k_2;

public class FbBannerLoader implements AdCallback {
    public final k_2 activity;
    public final ViewGroup container;

    public FbBannerLoader(k_2 activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdReady() {

       AdManager.bannerIndex = -1;
    }

    @Override
    public void onAdFailed() {
        // With only one network in the order, the index is reset before that retry.
        if (AdManager.getNetworkOrderCount(activity) == 1) {
            AdManager.bannerIndex = -1;
        }
        // Every failure schedules this: after 4000 ms the container is hidden and a new banner
        // load starts for it.
        new Handler().postDelayed(new DelayedHideTask(this), 4000);
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdReset() {

    }
}
