/*
 * Reads the lock flag from private "MyPref" preferences; it reads false until true is stored under
 * "lock".
 */
package app.download.media;

import android.content.Context;
import android.content.SharedPreferences;

public class LockPreferences {
    public final SharedPreferences preferences;

    public LockPreferences(Context context) {
        preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    }


    public boolean isLocked() {
        return preferences.getBoolean("lock", false);
    }
}
