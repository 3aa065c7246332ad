package app.ads;

import android.util.Log;

import h.j.b.f.e_2;

public final class ErrorLogListener implements h.j.b.f.c.a {

    /**
     * Shared stateless instance.
     */
    public static final ErrorLogListener instance = new ErrorLogListener();

    @Override
    public final void a(e_2 e) {
        // Logs the two fields joined as "a: b".
        Log.w("TAG", String.format("%s: %s", e.a, e.b));
    }
}
