/*
 * Tests that drive the settings screen under Robolectric by clicking its views and checking what
 * it saves, shows and starts. The helpers run the user's path: mainMenu builds the main menu and
 * starts its download service by hand, openSettings goes through the ⋮ popup, and started builds
 * whichever screen the app asked for from the intent it recorded. settingsScreen skips the menu
 * and keeps its ActivityController in a field, so a test can later pause and resume the screen or
 * ask whether it is finishing. The download database singleton is cleared before each test. Remote
 * values are seeded in the preferences named after the package.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.AppStart;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.HistoryModal;
import com.dalveria.videodownloader.WebApplication;

import app.browser.SettingsFragment;
import app.download.media.HistoryStore;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The settings screen opened from the main menu's ⋮ "Setting" row (ActivityViewSetting, SettingsFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class ActivityViewSettingTest {

    /**
     * Robolectric builds a new application for each test, so the stores and preferences opened on
     * it start empty in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A new process: no download database helper is kept from an earlier test's application. */
    @Before
    public void newProcess() {
        // Without this, getInstance could hand back a helper built on an earlier test's
        // application instead of this one.
        VideoDownloadDatabase.instance = null;
    }

    public static void idle() {
        // Runs the tasks due on the paused main looper, so dialogs, toasts and activity starts
        // posted by a click exist before the assertions look for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the activity the app started last, from the intent it sent. */
    public static <T extends Activity> T started(Class<T> type) {
        // This takes the oldest recorded start and removes it, so the next call sees the next one.
        // It returns null if nothing was started, and the next line then throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent passes its extras to the new activity, and setup()
        // drives it to the resumed state.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The main menu, with the download service it binds started as the system would start it. */
    public static ActivityViewMainMenu mainMenu() {
        ActivityViewMainMenu menu = Robolectric.buildActivity(ActivityViewMainMenu.class).setup().get();
        idle();
        // Robolectric only records a started service and never runs it. onStartCommand is
        // therefore called directly with the intent the application kept, with flags 0 and start
        // id 1.
        WebApplication.getInstance().downloadService.onStartCommand(WebApplication.getInstance().downloadServiceIntent, 0, 1);
        return menu;
    }

    private SettingsFragment openSettings() {
        ActivityViewMainMenu menu = mainMenu();
        // The home menu icon opens a popup, and its "Setting" row starts ActivityViewSetting;
        // started() then builds that screen.
        menu.findViewById(R.id.imgHomeMenu).performClick();
        menu.popupView.findViewById(R.id.relSetting).performClick();
        idle();
        ActivityViewSetting settings = started(ActivityViewSetting.class);
        // The fragment is looked up by the tag "setting"; under any other tag this returns null.
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("setting");
    }

    // J69: incognito is saved at once; turning mobile data off while a download runs asks first,
    // and OK pauses the download and saves the setting off.
    @Test
    public void mobileDataOffAsksThenPausesRunningDownloads() {
        // Seeds one download record before the screen opens, so the mobile-data switch has a
        // download to act on.
        VideoDownloadDatabase.getInstance(app).saveDownload(0, new Download_Modal(0, "clip.mp4", "", "http://127.0.0.1:9/clip.mp4",
                7, 100, 10, 10, 10, 0, 0, app.getFilesDir() + "/clip.mp4", "0"), false);
        SettingsFragment settings = openSettings();

        settings.incognitoSwitch.performClick();
        // A fresh SettingsStore reads the stored value, so this proves the switch saved incognito
        // at once, not just toggled its view.
        assertTrue(new SettingsStore(app).loadSettings().getIncognitoOn());

        settings.mobileSwitch.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open the stored value is still true, so nothing is saved before the
        // user confirms.
        assertTrue(new SettingsStore(app).loadSettings().isMobile());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertFalse(settings.mobileSwitch.isChecked());
        assertFalse(new SettingsStore(app).loadSettings().isMobile());
        // After confirming, the switch is unchecked, the setting is saved off and no download is
        // counted as active.
        assertEquals(0, VideoDownloadDatabase.getInstance(app).countActiveDownloads());
    }

    /**
     * Set only by settingsScreen(); tests that open settings through the menu leave it null.
     */
    private ActivityController<ActivityViewSetting> controller;

    /** The settings screen as SettingsAdClosedListener starts it. */
    private SettingsFragment settingsScreen() {
        controller = Robolectric.buildActivity(ActivityViewSetting.class, new Intent(app, ActivityViewSetting.class)).setup();
        idle();
        return (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentByTag("setting");
    }

    // J72: clear browsing history, confirmed, empties the history store.
    @Test
    public void clearBrowserHistoryEmptiesTheHistoryStore() {
        HistoryModal visit = new HistoryModal();
        visit.title = "Example";
        visit.link = "http://127.0.0.1/page";
        // One saved visit, so clearing has something to remove.
        new HistoryStore(app).saveHistory(visit);
        SettingsFragment settings = settingsScreen();

        settings.clearHistoryLabel.performClick();
        // The label stops taking clicks while the confirmation is pending; the final assertions
        // show it takes them again once the clear has run.
        assertFalse(settings.clearHistoryLabel.isClickable());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(new HistoryStore(app).getAllHistory().isEmpty());
        assertTrue(settings.clearHistoryLabel.isClickable());
        // Compared exactly, including the two exclamation marks and the trailing space.
        assertEquals("Clear All History !! ", ShadowToast.getTextOfLatestToast());
    }

    // J73: "How to use" opens the guide: four pages with a dot each, Next walks them, the last
    // says Start and closes the guide.
    @Test
    public void howToUseWalksFourPagesAndStartCloses() {
        settingsScreen().getView().findViewById(R.id.lbl_how_to_use).performClick();
        idle();
        ActivityViewHowToDownload guide = started(ActivityViewHowToDownload.class);

        assertEquals(4, guide.viewPager.getAdapter().getCount());
        // Next advances one page per click. After click k the current item is k, dot k uses
        // ic_line and dot k-1 reverts to ic_line_unfill; after click 1, for example, dots[1] is
        // filled and dots[0] is empty.
        for (int page = 1; page <= 3; page++) {
            guide.nextText.performClick();
            idle();
            assertEquals(page, guide.viewPager.getCurrentItem());
            // getCreatedFromResId reports the drawable resource the dot's image was inflated from.
            assertEquals(R.drawable.ic_line, shadowOf(guide.dots.get(page).getDrawable()).getCreatedFromResId());
            assertEquals(R.drawable.ic_line_unfill, shadowOf(guide.dots.get(page - 1).getDrawable()).getCreatedFromResId());
        }
        // On page index 3, the last of four, the button reads Start, and the next click finishes
        // the guide instead of paging.
        assertEquals(guide.getString(R.string.start), guide.nextText.getText().toString());
        assertFalse(guide.isFinishing());
        guide.nextText.performClick();
        assertTrue(guide.isFinishing());
    }

    // J15: the language row opens the language screen in settings mode; a change is saved and
    // applies when the settings screen comes back.
    @Test
    public void languageRowChangesTheAppLanguage() {
        settingsScreen().languageLayout.performClick();
        idle();
        ActivityViewLanguageSelection language = started(ActivityViewLanguageSelection.class);
        assertTrue(language.fromSettings);
        assertTrue(language.cancelButton.isShown());

        // Position 1 is the entry the later assertions expect to be Hindi ("hi").
        language.languageList.findViewHolderForAdapterPosition(1).itemView.performClick();
        language.changeButton.performClick();
        idle();

        assertTrue(language.isFinishing());
        // A change made in settings mode finishes the language screen and starts the main menu.
        assertEquals(ActivityViewMainMenu.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming the kept settings screen runs its resume path, which is where the
        // saved language reaches Locale's default and the label.
        controller.pause().resume();
        idle();
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals("हिन्दी", ((SettingsFragment) controller.get().getSupportFragmentManager().findFragmentByTag("setting")).currentLanguageLabel.getText().toString());
    }

    // J74: a remote version code above the app's shows the update dialog; Update opens the store
    // page and closes the app.
    @Test
    public void checkForUpdateOffersTheStorePage() {
        // A stored remote version code of 16 is above the build's own, and that is what makes the
        // update dialog appear.
        app.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0).edit().putInt("key_app_version_code", 16).apply();
        settingsScreen().getView().findViewById(R.id.linear_check_for_update).performClick();
        idle();

        // This is the framework AlertDialog, which ShadowAlertDialog tracks, not the androidx one
        // used elsewhere in this class.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Your App", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.browservideo.smartbrowser.videodownloader", store.getDataString());
        // Choosing Update also finishes the settings screen.
        assertTrue(controller.get().isFinishing());
    }

    // J74: no newer version: only the toast; with one, Exit closes the app.
    @Test
    public void checkForUpdateWithoutNewerVersionSaysSoAndExitCloses() {
        View row = settingsScreen().getView().findViewById(R.id.linear_check_for_update);
        row.performClick();
        idle();
        assertEquals("No Update Available", ShadowToast.getTextOfLatestToast());
        // With no version stored, no framework alert dialog has been created in this test, only
        // the toast.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        app.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0).edit().putInt("key_app_version_code", 16).apply();
        row.performClick();
        idle();
        // The negative button, Exit, finishes the screen and starts nothing, as the null start
        // below shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    // J75: rate opens the store, share sends the store link, feedback mails the developer,
    // the policy opens its page; the version and download location are shown.
    @Test
    public void appInfoRowsOpenStoreShareMailAndPolicy() {
        // The feedback address and policy page are read from these preference keys; the values are
        // local and never contacted.
        app.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0).edit()
                .putString("key_dev_email", "dev@example.org").putString("key_policy_url", "http://127.0.0.1/policy").apply();
        SettingsFragment settings = settingsScreen();
        assertEquals("1.0", settings.versionLabel.getText().toString());
        // The shown location has no leading slash.
        assertEquals("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/Browser", settings.downloadDescLabel.getText().toString());

        settings.rateUsLabel.performClick();
        // Rate uses the market: scheme, while Share below sends the https store link.
        assertEquals("market://details?id=com.browservideo.smartbrowser.videodownloader", shadowOf(app).getNextStartedActivity().getDataString());

        settings.shareLabel.performClick();
        // Share and feedback start a chooser, and the intent the user picks from travels in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.browservideo.smartbrowser.videodownloader"));

        settings.feedbackLabel.performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto: URI the scheme-specific part is the bare address.
        assertEquals("dev@example.org", mail.getData().getSchemeSpecificPart());

        settings.privacyLabel.performClick();
        assertEquals("http://127.0.0.1/policy", shadowOf(app).getNextStartedActivity().getDataString());
    }

    // J75: with no remote address or policy set, feedback and policy say so instead of opening.
    @Test
    public void feedbackAndPolicyWithoutRemoteValuesOnlyToast() {
        SettingsFragment settings = settingsScreen();
        settings.feedbackLabel.performClick();
        assertEquals("No email found.", ShadowToast.getTextOfLatestToast());
        settings.privacyLabel.performClick();
        assertEquals("No policy URL found.", ShadowToast.getTextOfLatestToast());
        // Neither row starts anything when its preference is absent.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
