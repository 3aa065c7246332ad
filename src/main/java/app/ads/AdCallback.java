package app.ads;

/**
 * Outcome hooks for ads. onAdClosed also signals that a full-screen ad was dismissed.
 */
public interface AdCallback {
    void onAdFailedToLoad();

    void onAdClosed();

    void onAdStartLoading();

    void onAdShow();
}
