package app.download.media;

import android.content.Context;
import android.content.SharedPreferences;

public class LockPreferences {
    public final SharedPreferences preferences;

    public LockPreferences(Context context) {
        // Mode 0 is MODE_PRIVATE.
        preferences = context.getSharedPreferences("MyPref", 0);

    }


    public boolean isLocked() {
        // Reads as unlocked until "lock" has been written.
        return preferences.getBoolean("lock", false);
    }
}
