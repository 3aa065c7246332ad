/*
 * Robolectric tests of the settings tab embedded in the main menu, with AppStart.ServiceHost
 * handling any service binds and starts. Each test opens the tab through the bottom navigation,
 * taps a row or switch, answers any dialog, then checks what the tap left behind: saved settings,
 * the cache folder, the download database, a toast or a dialog. Several checked values are static
 * fields shared across the app (the main menu's search box, the incognito switch, the browser's
 * start URL), and the download database singleton is reset before each test.
 */
package com.dalveria.videodownloader.Fragment;

import static com.dalveria.videodownloader.Activity.ActivityViewSettingTest.idle;
import static com.dalveria.videodownloader.Activity.ActivityViewSettingTest.mainMenu;
import static com.dalveria.videodownloader.Activity.ActivityViewSettingTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Activity.ActivityViewSearchEngineList;
import com.dalveria.videodownloader.AppStart;
import com.dalveria.videodownloader.Modals.Download_Modal;

import app.browser.BrowserFragment;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings embedded in the main menu (bottom navigation "Settings"). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class FragmentViewMainSettingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityViewMainMenu menu;

    /** A new process: no download database helper is kept from an earlier test's application. */
    @Before
    public void newProcess() {
        // Cleared before any test code runs, so the getInstance calls below build their helper on
        // this test's application.
        VideoDownloadDatabase.instance = null;
    }

    /**
     * Also keeps the main menu in the menu field; the idle lets the fragment transaction from the
     * navigation click finish, so the lookup by the "Settings" tag finds the fragment.
     */
    private FragmentViewMainSetting settingsTab() {
        menu = mainMenu();
        menu.findViewById(R.id.navigation_settings).performClick();
        idle();
        return (FragmentViewMainSetting) menu.getSupportFragmentManager().findFragmentByTag("Settings");
    }

    // J70: the search-engine row opens the list; a tap saves the engine and the next search
    // typed in the main menu goes to it.
    @Test
    public void chosenSearchEngineAnswersTheNextSearch() {
        settingsTab().searchEngineLayout.performClick();
        // Runs the main looper so the engine list, started by the row click, is on record for
        // started() to return.
        idle();
        ActivityViewSearchEngineList engines = started(ActivityViewSearchEngineList.class);
        // The engine is checked before the back button, so the saving has to happen on the tap
        // itself, not when the list closes.
        engines.bingLayout.performClick();
        assertEquals("Bing", new SettingsStore(app).loadSettings().getSearchEngine());
        engines.backButton.performClick();
        idle();
        assertTrue(engines.isFinishing());

        ActivityViewMainMenu.searchEditText.setText("cats");
        // An ENTER key-up in the main menu's static search box starts the search; "cats" has to
        // end up as the q parameter of the Bing search URL.
        ActivityViewMainMenu.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("https://www.bing.com/search?q=cats", BrowserFragment.startUrl);
    }

    // J71: clear cache, confirmed, empties the cache folder.
    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // Nested in a subfolder, so passing needs the subfolder removed too, while the cache
        // folder itself must still exist for list() to return an empty array.
        File cached = new File(app.getCacheDir(), "page/cached.bin");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        FragmentViewMainSetting settings = settingsTab();

        settings.clearCacheText.performClick();
        idle();
        // The latest dialog is the clear-cache confirmation opened by the row click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals("Clear cache sucessfully...!", ShadowToast.getTextOfLatestToast());
    }

    // J69 in the main menu's copy: incognito is saved; Cancel on the mobile-data question keeps
    // mobile data on and the download running.
    @Test
    public void mobileDataQuestionCancelledKeepsDownloadsRunning() {
        // One download record whose URL points at a local address, so there is exactly one active
        // download for the Cancel below to leave alone.
        VideoDownloadDatabase.getInstance(app).saveDownload(0, new Download_Modal(0, "clip.mp4", "", "http://127.0.0.1:9/clip.mp4",
                7, 100, 10, 10, 10, 0, 0, app.getFilesDir() + "/clip.mp4", "0"), false);
        FragmentViewMainSetting settings = settingsTab();

        // incognitoSwitch is a static field of the fragment class, whereas mobileSwitch below
        // belongs to this instance.
        FragmentViewMainSetting.incognitoSwitch.performClick();
        assertTrue(new SettingsStore(app).loadSettings().getIncognitoOn());

        settings.mobileSwitch.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is Cancel: the switch must stay checked, the saved mobile setting
        // stay true, and the active count stay at 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertTrue(settings.mobileSwitch.isChecked());
        assertTrue(new SettingsStore(app).loadSettings().isMobile());
        assertEquals(1, VideoDownloadDatabase.getInstance(app).countActiveDownloads());
    }

    // J74 in the main menu's copy: the row runs the same update check.
    @Test
    public void checkForUpdateRowShowsTheUpdateDialog() {
        FragmentViewMainSetting settings = settingsTab();
        // With no version code stored yet, the check ends in a toast straight away, with no looper
        // run needed.
        settings.getView().findViewById(R.id.linear_check_for_update).performClick();
        assertEquals("No Update Available", ShadowToast.getTextOfLatestToast());

        // apply() updates the in-memory preferences at once, so the next click already reads
        // version code 16 and shows the update dialog instead of the toast.
        app.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0).edit().putInt("key_app_version_code", 16).apply();
        settings.getView().findViewById(R.id.linear_check_for_update).performClick();
        idle();
        assertEquals("Update Your App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
