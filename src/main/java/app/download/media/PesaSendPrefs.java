/*
 * Reads boolean flags, false by default, from the private PESASEND_PREFS file through the
 * constructor's context; hasKey returns that same flag, so a key stored false looks absent.
 */
package app.download.media;

import android.content.Context;
import android.content.SharedPreferences;

public class PesaSendPrefs {

    public Context context;
    public PesaSendPrefs(Context context) {
       this.context = context;
    }

    public boolean isPesaSendEnabled(String key) {
        SharedPreferences pesaSendPreferences = context.getSharedPreferences("PESASEND_PREFS", Context.MODE_PRIVATE);
        return pesaSendPreferences.getBoolean(key, false);
    }

    public boolean hasKey(String key) {
        return isPesaSendEnabled(key);
    }
}
