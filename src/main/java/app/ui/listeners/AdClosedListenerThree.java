package app.ui.listeners;

import app.ads.AdCloseCallback;

/**
 * Stateless close callback that is shared; reuse INSTANCE instead of creating new ones.
 */
public final class AdClosedListenerThree implements AdCloseCallback {

    public static final AdClosedListenerThree INSTANCE = new AdClosedListenerThree();

    @Override
    public final void onAdClosed() {
        // Nothing to do once the ad is closed.
    }
}
