/*
 * Single-method hook for code that only needs to hear that an ad closed.
 */
package app.ads;

public interface AdCloseCallback {
    void onAdClosed();
}
