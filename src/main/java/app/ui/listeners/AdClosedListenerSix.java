package app.ui.listeners;

import app.ads.AdCloseCallback;

/**
 * Stateless close callback that is shared; reuse INSTANCE instead of creating new ones.
 */
public final class AdClosedListenerSix implements AdCloseCallback {

    public static final AdClosedListenerSix INSTANCE = new AdClosedListenerSix();

    @Override
    public final void onAdClosed() {
        // Nothing to do once the ad is closed.
    }
}
