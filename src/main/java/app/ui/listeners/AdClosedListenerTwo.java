package app.ui.listeners;

import app.ads.AdCloseCallback;

/**
 * Stateless close callback that is shared; reuse INSTANCE instead of creating new ones.
 */
public final class AdClosedListenerTwo implements AdCloseCallback {

    public static final AdClosedListenerTwo INSTANCE = new AdClosedListenerTwo();

    @Override
    public final void onAdClosed() {
        // Nothing to do once the ad is closed.
    }
}
