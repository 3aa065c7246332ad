package app.webview.media;

import android.util.Log;

import com.dalveria.videodownloader.AdsManager;

/**
 * Shared stateless instance for consent failures. It only logs.
 */
public final class ConsentLogListener implements h.j.b.f.c.a {
    public static final ConsentLogListener instance;

    static {
        instance = new ConsentLogListener();
    }

    @Override
    public final void a(h.j.b.f.e_2 requestConsentError) {
        int i = AdsManager.lastAdCount;
        Log.w("TAG", String.format("%s: %s", requestConsentError.a, requestConsentError.b));
    }
}
