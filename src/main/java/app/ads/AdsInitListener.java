/*
 * Stateless completion listener that InitRunnable hands to MobileAds.initialize. It keeps no
 * state, so one shared instance serves every call.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {

    public static final AdsInitListener instance = new AdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The initialization status is not used.
    }
}
