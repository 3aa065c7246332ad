package app.download.media;

import android.content.Context;
import android.content.SharedPreferences;

public class LockPreferences {
    public final SharedPreferences prefs;

    public LockPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE.
        prefs = context.getSharedPreferences("MyPref", 0);

    }


    public boolean isLocked() {
        // Reads as unlocked until "lock" has been written.
        return prefs.getBoolean("lock", false);
    }
}
