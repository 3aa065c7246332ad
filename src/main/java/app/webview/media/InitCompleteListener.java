/*
 * Completion listener passed to MobileAds.initialize by AdsInitTask, shared as one static
 * instance. Completion starts no ad step here, since AdsInitTask shows the splash without waiting
 * for it.
 */
package app.webview.media;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    public static final InitCompleteListener instance = new InitCompleteListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int interstitialRequestCount = AdsManager.interstitialRequestCount;
    }
}
