/*
 * Applies a saved language to this activity's resources each time it resumes, and looks up strings
 * in that language. onCreate sets activity to this object and creates the LockPreferences.
 * onResume reads the language, copies it to a second preferences file, updates the default Locale
 * and the resource configuration, and then records the resulting locale. getLocalizedString relies
 * on locale, which only onResume sets, so before the first resume it is still null.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import app.download.media.LockPreferences;

import java.util.Locale;

public class BaseLocaleActivity extends androidx.appcompat.app.AppCompatActivity {

    public String language = "en";

    public Locale locale;
    public LockPreferences prefs;
    public BaseLocaleActivity activity;

    /**
     * Builds a separate context from a copy of the configuration with the stored locale, so the
     * lookup uses that language without changing the activity's own resources.
     */
    public String getLocalizedString(int id) {
        Configuration conf = new Configuration(getResources().getConfiguration());
        conf.setLocale(locale);
        Context context = createConfigurationContext(conf);
        return context.getText(id).toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        prefs = new LockPreferences(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to "en" when no language has been saved.
        String savedLanguage = prefs.preferences.getString("DefaultLang", "en");
        language = savedLanguage;
        // Mirrors the same value into the "MyPref" file under the same key.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("DefaultLang", savedLanguage).apply();
        // Both branches set the default locale and layout direction and push the configuration;
        // they differ only in setLocale versus assigning the locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale newLocale = new Locale(savedLanguage);
            Locale.setDefault(newLocale);
            Configuration configuration = activity.getResources().getConfiguration();
            configuration.setLocale(newLocale);
            configuration.setLayoutDirection(newLocale);
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        } else {
            Locale newLocale = new Locale(savedLanguage);
            Locale.setDefault(newLocale);
            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = newLocale;
            configuration.setLayoutDirection(newLocale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // Read back after updateConfiguration so that getLocalizedString uses the locale that was
        // actually applied.
        locale = getResources().getConfiguration().locale;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
