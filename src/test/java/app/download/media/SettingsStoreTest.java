/*
 * Checks that settings saved through one store are read back by a new store on the same context,
 * including the incognito flag and the search engine. It also pins the shared-preferences name the
 * store uses.
 */
package app.download.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveria.videodownloader.Modals.Setting_Modal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void savedSettingsReadBackUnderThePackagePrefsName() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsStore store = new SettingsStore(context);
        Setting_Modal settings = new Setting_Modal();
        settings.setIncognitoOn(true);
        // Set through the public field; the check below reads it back through its getter.
        settings.SearchEngine = "Bing";
        store.saveSettings(settings);

        Setting_Modal loaded = new SettingsStore(context).loadSettings();
        assertTrue(loaded.getIncognitoOn());
        assertEquals("Bing", loaded.getSearchEngine());
        // The stored settings live under this name, so changing it would leave earlier saved
        // settings unread.
        assertEquals("com_browservideo_smartbrowser_videodownloader", SettingsStore.prefsName);
    }
}
