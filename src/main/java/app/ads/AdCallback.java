package app.ads;

/**
 * Outcome hooks for ads. onAdReady also signals that a full-screen ad was dismissed.
 */
public interface AdCallback {
    void onAdFailed();

    void onAdReady();

    void onAdReset();

    void onAdShown();
}
