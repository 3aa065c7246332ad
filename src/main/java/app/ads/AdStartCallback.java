package app.ads;

import android.app.Activity;

public final class AdStartCallback implements h.j.b.f.c.b {
    public final Activity activity;

    public AdStartCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Runs when a() fires, passing the activity and a ConsentFormListener to M0.
        h.j.b.e.a.M0(activity, new ConsentFormListener(activity));
    }
}
