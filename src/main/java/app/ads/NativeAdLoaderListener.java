/*
 * Ad listener that only forwards a native-ad load failure to AdCallback.onAdFailedToLoad; other
 * events keep AdListener's default behavior.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeAdLoaderListener extends AdListener {

    public final AdCallback callback;

    public NativeAdLoaderListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        callback.onAdFailedToLoad();
    }
}
