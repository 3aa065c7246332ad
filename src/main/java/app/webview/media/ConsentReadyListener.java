package app.webview.media;

import android.app.Activity;

/**
 * When consent info is ready, passes the same activity and a new ConsentErrorListener to
 * h.j.b.e.a.M0.
 */
public final class ConsentReadyListener implements h.j.b.f.c.b {
    public final Activity activity;

    public ConsentReadyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        var activity = this.activity;
        ConsentErrorListener errorListener = new ConsentErrorListener(activity);
        h.j.b.e.a.M0(activity, errorListener);
    }
}
