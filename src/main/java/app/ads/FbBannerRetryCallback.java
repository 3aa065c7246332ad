/*
 * Banner ad callback that resets AdManager.bannerIndex to -1 when the ad closes. After a failed
 * load it schedules a BannerReloadTask 4000 ms later, which hides the container and requests a
 * banner again.
 */
package app.ads;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class FbBannerRetryCallback implements AdCallback {
    public final AppCompatActivity activity;
    public final ViewGroup container;

    public FbBannerRetryCallback(AppCompatActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdClosed() {

       AdManager.bannerIndex = -1;
    }

    @Override
    public void onAdFailedToLoad() {
        // The banner index is reset before the retry only when exactly one network is in the
        // order; otherwise it is left as it is.
        if (AdManager.getNetworkOrderCount(activity) == 1) {
            AdManager.bannerIndex = -1;
        }
        // A Handler built with no arguments binds to the calling thread's Looper, so this callback
        // must run on a thread that has one.
        new Handler().postDelayed(new BannerReloadTask(this), 4000);
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdStartLoading() {

    }
}
