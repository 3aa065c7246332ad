/*
 * Stores one settings object as Gson JSON under KEY_SETTINGS in a private preferences file named
 * after the package. The constructor sets that name in a static field that all instances share,
 * and the extra methods all map onto loadSettings or saveSettings.
 */
package app.download.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.google.gson.Gson;

public class SettingsStore {
    public final Context context;
    public static String prefsName;

    public SettingsStore(Context context) {
        this.context = context;

        // Dots become underscores and the result is lowercased, e.g. a.b.C gives a_b_c.
        prefsName = context.getPackageName().replaceAll("\\.", "_").toLowerCase();
    }

    public Setting_Modal loadSettings() {
        Gson gson = new Gson();
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // With nothing saved the JSON is empty and Gson returns null, so callers get null before
        // the first save.
        String json = preferences.getString("KEY_SETTINGS", "");
        return gson.fromJson(json, Setting_Modal.class);
    }

    public void saveSettings(Setting_Modal settings) {
        Gson gson = new Gson();
        String settingsJson = gson.toJson(settings);
        SharedPreferences settingsPreferences = context
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsPreferences.edit();
        editor.putString("KEY_SETTINGS",
                settingsJson);
        editor.apply();
    }

    // The names the other screens give to loadSettings and saveSettings.

    public Setting_Modal getSettings() {
        return loadSettings();
    }

    public void save(Setting_Modal settings) {
        saveSettings(settings);
    }

    public void update(Setting_Modal settings) {
        saveSettings(settings);
    }

    public void updateSetting(Setting_Modal settings) {
        saveSettings(settings);
    }
}
