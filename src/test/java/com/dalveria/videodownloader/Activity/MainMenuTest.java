/*
 * Robolectric tests that drive the main menu activity through its real views while it runs
 * offline. reset() must run before start(): it clears the static tab list, the database singleton
 * and the browser fragment's static WebView and start URL, and it registers a live DownloadService
 * binder for the menu's bind call. A test may seed the history, bookmark, download or preference
 * stores before calling start(), which builds the activity and waits for its single home tab. The
 * helpers click views, type into the search box and tap popup items, and they idle the main looper
 * after each action so queued UI work runs. Assertions then read fragments by tag, the static
 * fields of ActivityViewMainMenu and BrowserFragment, stored rows, toasts and the intents the
 * activity started.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Modals.TabModel;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.WebApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.browser.BookmarkPageFragment;
import app.browser.BookmarkScreenFragment;
import app.browser.BrowserFragment;
import app.browser.HistoryFragment;
import app.browser.HistoryPageFragment;
import app.download.media.AppUtils;
import app.download.media.BookmarkDatabase;
import com.dalveria.videodownloader.Modals.BookmarkModal;
import com.dalveria.videodownloader.Modals.HistoryModal;
import app.download.media.HistoryStore;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;
import app.tabs.TabDatabase;

/**
 * The main menu (jobs J17-J34), started as the app starts it (a plain intent), offline, with the download service
 * bound as the system binds it. Robolectric's WebView loads nothing: the checks read the fragment shown, the start
 * URL, the rows stored and the intents sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The controller is kept so a test can drive the activity through pause, stop and destroy and
     * then check the clean-up that happens on leaving.
     */
    private Application app;
    private ActivityController<ActivityViewMainMenu> controller;
    private ActivityViewMainMenu menu;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // A fresh process: the app's singletons start empty.
        TabDatabase.instance = null;
        // The menu keeps its tabs and current position in static fields, so the state a previous
        // test left there is replaced before each start.
        ActivityViewMainMenu.tabs = new ArrayList<>();
        ActivityViewMainMenu.currentTabPosition = 0;
        BrowserFragment.webView = null;
        BrowserFragment.startUrl = null;
        // With no active network reported by the ConnectivityManager, the menu starts in its
        // offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The service is created for real, and its onBind binder is registered for that component,
        // so the menu's bindService call gets a working connection. The unbinding check on exit
        // depends on this connection.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent(app, DownloadService.class)));
    }

    @After
    public void leave() {
        // Work still queued on the main looper runs here, so callbacks from one test cannot fire
        // during the next.
        ShadowLooper.idleMainLooper();
        TabDatabase.instance = null;
    }

    private void start() {
        // setup() runs create, start, resume and makes the activity visible, so views have been
        // laid out before any click.
        controller = Robolectric.buildActivity(ActivityViewMainMenu.class, new Intent(app, ActivityViewMainMenu.class)).setup();
        menu = controller.get();
        // Tabs load asynchronously. Every test counts on exactly one home tab existing before it
        // acts.
        waitFor(() -> ActivityViewMainMenu.tabs.size() == 1);
    }

    /** Runs the main looper until the condition holds (Room and AsyncTask work on background threads). */
    private static void waitFor(BooleanSupplier condition) {
        // The loop runs up to 500 rounds of looper idling plus a 10 ms sleep, which gives
        // background threads about 5 s of real time. It stops as soon as the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs the callbacks that the finished background work posted. After that,
        // the condition must still hold or the test fails.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private void click(int id) {
        // performClick returns true only when a click listener is attached, so a view with no
        // listener fails the test instead of passing silently.
        assertTrue(menu.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    private void popup(int id) {
        // The popup is opened fresh each time because its actions dismiss it, as the copy test
        // asserts.
        click(R.id.imgHomeMenu);
        assertTrue(menu.popupWindow.isShowing());
        menu.popupView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps an item of the menu (an AppCompat PopupMenu) the last window shows. */
    private void tapPopupMenuItem(int index) {
        // A PopupMenu is drawn in its own window, outside the activity's view tree. Its list is
        // therefore searched among the views the window manager holds, and the last one added is
        // taken as the newest window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(menu.getWindowManager())).getViews();
        ListView list = findList(windows.get(windows.size() - 1));
        // The row view, its position and its adapter id are passed as a real tap would pass them,
        // so the menu's item listener sees the same arguments.
        list.performItemClick(list.getChildAt(index), index, list.getAdapter().getItemId(index));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first pre-order search that returns the first ListView found, or null when there is
     * none. Because the loop condition includes the instanceof check, a leaf that is not a
     * ViewGroup ends the search at once.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The activity adds its fragments with the tags "Browser", "History", "Bookmark" and
     * "Download", and these tests look them up by those tags.
     */
    private Fragment shown(String tag) {
        return menu.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * This checks three things: the browser fragment is shown, its static start URL was set, and
     * the shadow WebView received that URL in its last loadUrl call. No page is actually fetched.
     */
    private void assertBrowserOpened(String url) {
        assertTrue(shown("Browser") instanceof BrowserFragment);
        assertEquals(url, BrowserFragment.startUrl);
        assertEquals(url, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
    }

    /**
     * The text is set directly, then an ENTER press and release are sent so the box's key handling
     * sees a full key stroke. Idling afterwards lets the fragment transaction it causes run.
     */
    private static void enter(String text) {
        ActivityViewMainMenu.searchEditText.setText(text);
        ActivityViewMainMenu.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ActivityViewMainMenu.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The shortcut tiles request this pair of media permissions. Granting or denying both in the
     * shadow application decides whether a tap opens a site or asks the user first.
     */
    private static void grantStorage(boolean granted) {
        String[] media = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(media);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(media);
        }
    }

    /**
     * The DAO query runs on a separate thread that is joined before returning, so it never runs on
     * the main thread. The one-element array carries the result out of the lambda.
     */
    private List<TabModel> storedTabs() throws Exception {
        List<TabModel>[] rows = new List[1];
        Thread reader = new Thread(() -> rows[0] = TabDatabase.getInstance(app).appDatabase.tabDao().getAllTabs());
        reader.start();
        reader.join();
        return rows[0];
    }

    // J17
    @Test
    public void searchBoxOpensUrlSearchesWordsWithTheEngineAndRejectsEmpty() {
        start();
        enter("https://example.org/page");
        assertBrowserOpened("https://example.org/page");

        SettingsStore store = new SettingsStore(menu);
        Setting_Modal settings = store.loadSettings();
        settings.setSearchEngine(menu.getString(R.string.bing));
        store.saveSettings(settings);
        enter("funny cats");
        assertBrowserOpened("https://www.bing.com/search?q=funny%20cats");
        // After a search the box is emptied.
        assertEquals("", ActivityViewMainMenu.searchEditText.getText().toString());

        // With empty text, no browser opens and only a toast is shown.
        enter("");
        assertEquals("Please enter your link", ShadowToast.getTextOfLatestToast());
    }

    // J17: the words are encoded, so '&', '#', '+' and spaces reach the engine as typed.
    @Test
    public void searchWordsReachTheEngineEncoded() {
        start();
        enter("tom & jerry #1+2");
        // Traced with the default Google engine: each space becomes %20, '&' becomes %26, '#'
        // becomes %23 and '+' becomes %2B.
        assertBrowserOpened("https://www.google.com/search?q=tom%20%26%20jerry%20%231%2B2");
    }

    // J18
    @Test
    public void micStartsSpeechRecognitionAndTheResultSearchesAfterTheDelay() {
        start();
        click(R.id.voice_img);
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // The activity matches the recognizer's answer by this request code, so the result below
        // must come back under the same request.
        assertEquals(1111, request.requestCode);

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("funny cats")));
        // receiveResult passes the result to the activity's onActivityResult.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("funny cats", ActivityViewMainMenu.searchEditText.getText().toString());
        // The recognized words reach the box at once, but the browser opens only after a delay.
        // Advancing the looper clock by 1500 ms is enough to pass it.
        assertNull(shown("Browser"));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertBrowserOpened("https://www.google.com/search?q=funny%20cats");
    }

    // J19
    @Test
    public void eachSiteShortcutOpensItsSite() {
        // With the media permissions already granted, each tap opens its site directly without a
        // request.
        grantStorage(true);
        start();
        // Tiles and URLs are paired by index, so both arrays must keep the same order and length.
        int[] tiles = {R.id.linearGoogle, R.id.facebook, R.id.linearInstagram, R.id.linearTumblr, R.id.linearTiktok, R.id.dailymotion, R.id.vimeo};
        String[] sites = {"https://www.google.com/", "https://m.facebook.com/", "https://www.instagram.com/instagram/?hl=en",
                "https://www.tumblr.com/", "https://www.tiktok.com/", "https://www.dailymotion.com/in", "https://publish.twitter.com"};
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            assertBrowserOpened(sites[i]);
        }
    }

    // J20
    @Test
    public void shortcutAsksForMediaPermissionAndOpensTheSiteOnceGranted() {
        // With the permissions denied, the tap requests them under request code 1 and does not
        // open the browser.
        grantStorage(false);
        start();
        click(R.id.linearInstagram);
        assertNull(shown("Browser"));
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), Arrays.asList(request.requestedPermissions));

        // The permissions are granted in the shadow before the callback runs, because the callback
        // may check them again before opening the site.
        grantStorage(true);
        // The result callback is called directly, as the system would call it after its dialog,
        // with both permissions granted.
        menu.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertBrowserOpened("https://www.instagram.com/instagram/?hl=en");
    }

    @Test
    public void refusedForGoodTheShortcutOffersTheAppSettings() {
        grantStorage(false);
        start();
        click(R.id.facebook);
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // This first refusal answers the request that the first tap made.
        menu.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // "Don't ask again": the system shows no rationale any more and answers every request with a refusal.
        shadowOf(menu).clearNextStartedActivities();
        // The second tap, with the permissions still refused, shows the app's dialog offering the
        // settings screen instead of opening the site.
        click(R.id.facebook);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.tv_go_to_settings).performClick();
        // The started-activity queue was cleared above, so the next intent taken from it is the
        // one the settings button sent.
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a "package:" data URI.
        assertEquals("package:" + menu.getPackageName(), settings.getDataString());
        assertNull(shown("Browser"));
    }

    // J21
    @Test
    public void homePagesListHistoryAndBookmarksAndATapOpensTheEntry() {
        HistoryModal visited = new HistoryModal();
        visited.title = "Visited page";
        visited.link = "http://127.0.0.1:9/visited";
        new HistoryStore(app).saveHistory(visited);
        BookmarkModal bookmark = new BookmarkModal();
        bookmark.title = "Saved page";
        bookmark.link = "http://127.0.0.1:9/saved";
        new BookmarkDatabase(app).saveBookmark(bookmark);
        // Besides the database row, the bookmark is also stored as single-element JSON arrays
        // under BrowserFragment's link and title keys in the PREFERENCES file.
        app.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString(BrowserFragment.linkKey, "[\"http://127.0.0.1:9/saved\"]")
                .putString(BrowserFragment.titleKey, "[\"Saved page\"]").commit();
        start();

        RecyclerView history = HistoryPageFragment.historyRecycler;
        assertEquals(1, history.getAdapter().getItemCount());
        // getChildAt works here because setup laid out the RecyclerView, so its first row already
        // exists as a view.
        View row = history.getChildAt(0);
        assertEquals("Visited page", ((TextView) row.findViewById(R.id.title11)).getText().toString());
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertBrowserOpened("http://127.0.0.1:9/visited");
        // Back closes the browser and returns to the home pages before the bookmark tab is opened.
        menu.onBackPressed();
        ShadowLooper.idleMainLooper();

        click(R.id.txt_bookmark);
        // The view pager keeps bookmarks at index 1 and history at index 0.
        assertEquals(1, menu.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, menu.bookmarkView.getVisibility());
        RecyclerView bookmarks = menu.viewPager.findViewById(R.id.all_bookmark);
        View bookmarkRow = bookmarks.getChildAt(0);
        assertEquals("Saved page", ((TextView) bookmarkRow.findViewById(R.id.title)).getText().toString());
        bookmarkRow.performClick();
        ShadowLooper.idleMainLooper();
        assertBrowserOpened("http://127.0.0.1:9/saved");

        click(R.id.txt_history);
        assertEquals(0, menu.viewPager.getCurrentItem());
    }

    // J21: a history entry with an empty title is listed too.
    @Test
    public void historyEntryWithAnEmptyTitleIsListed() {
        HistoryModal untitled = new HistoryModal();
        untitled.title = "";
        untitled.link = "http://127.0.0.1:9/untitled";
        new HistoryStore(app).saveHistory(untitled);
        start();
        View row = HistoryPageFragment.historyRecycler.getChildAt(0);
        // With an empty title the row is still shown, and its link view carries the URL.
        assertEquals("http://127.0.0.1:9/untitled", ((TextView) row.findViewById(R.id.link)).getText().toString());
    }

    // J22
    @Test
    public void popupCopiesAndSharesTheSearchLink() {
        start();
        ActivityViewMainMenu.searchEditText.setText("kittens");
        popup(R.id.relCopyLink);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.google.com/search?q=kittens", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Each popup action closes the popup.
        assertFalse(menu.popupWindow.isShowing());

        popup(R.id.relShare);
        // Sharing wraps an ACTION_SEND intent in a chooser, and the inner intent is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.google.com/search?q=kittens", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // J23
    @Test
    public void popupAddsAHomeTab() throws Exception {
        start();
        popup(R.id.reladdbookmark);
        // The tab is added asynchronously. The start tab and the new one are both home tabs, which
        // is why every stored row is expected to have the HOME_SCREEN title, an empty URL and a
        // snapshot.
        waitFor(() -> ActivityViewMainMenu.tabs.size() == 2);
        List<TabModel> rows = storedTabs();
        assertEquals(2, rows.size());
        for (TabModel tab : rows) {
            assertEquals(menu.getString(R.string.HOME_SCREEN), tab.getTitle());
            assertEquals("", tab.getUrl());
            assertNotNull(tab.getBitmap());
        }
        // The tab counter shows the count as text.
        assertEquals("2", ActivityViewMainMenu.tabCountText.getText().toString());
    }

    // J24
    @Test
    public void popupSwitchesSaveIncognitoAndDesktopMode() {
        start();
        // Each switch starts off, so one tap turns it on and closes the popup. The saved values
        // are then re-read through a new SettingsStore.
        popup(R.id.switchIncognitoMode);
        assertFalse(menu.popupWindow.isShowing());
        popup(R.id.switchDesktopMode);
        Setting_Modal saved = new SettingsStore(app).loadSettings();
        assertTrue(saved.getIncognitoOn());
        assertTrue(saved.getDesktopModeOn());
    }

    // J25
    @Test
    public void popupClearsTheHistoryAfterConfirming() {
        HistoryModal visited = new HistoryModal();
        visited.title = "Visited page";
        visited.link = "http://127.0.0.1:9/visited";
        new HistoryStore(app).saveHistory(visited);
        start();
        assertEquals(1, HistoryPageFragment.historyRecycler.getAdapter().getItemCount());
        popup(R.id.relClearHistory);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with the positive button clears the stored history, the list's adapter and
        // the page's empty state in one step.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new HistoryStore(app).getAllHistory().isEmpty());
        assertEquals(0, HistoryPageFragment.historyRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, HistoryPageFragment.emptyLayout.getVisibility());
    }

    // J26
    @Test
    public void popupOpensHistoryBookmarksAndSettings() {
        start();
        popup(R.id.relHistory);
        assertTrue(shown("History") instanceof HistoryFragment);
        // Back pops the history fragment, so the lookup by tag comes back null.
        menu.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(shown("History"));
        popup(R.id.relBookmars);
        assertTrue(shown("Bookmark") instanceof BookmarkScreenFragment);
        menu.onBackPressed();
        ShadowLooper.idleMainLooper();
        popup(R.id.relSetting);
        // Settings opens as a separate activity, not as a fragment.
        assertEquals(ActivityViewSetting.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    // J27
    @Test
    public void backAndNextMoveThroughThePageHistoryThenTheFragments() {
        start();
        enter("https://example.org/one");
        // Nothing loads in Robolectric, so the two history entries are pushed into the shadow
        // WebView by hand. This puts the WebView at the second entry.
        shadowOf(BrowserFragment.webView).pushEntryToHistory("https://example.org/one");
        shadowOf(BrowserFragment.webView).pushEntryToHistory("https://example.org/two");
        // The "first" button goes back and "second" goes forward. Traced: back moves to entry 0,
        // forward to entry 1, back to entry 0, and then a back with no earlier entry removes the
        // browser fragment.
        click(R.id.first);
        assertEquals(1, shadowOf(BrowserFragment.webView).getGoBackInvocations());
        assertTrue(shown("Browser") instanceof BrowserFragment);
        click(R.id.second);
        assertEquals(1, shadowOf(BrowserFragment.webView).getGoForwardInvocations());
        click(R.id.first);
        click(R.id.first);
        assertNull(shown("Browser"));
    }

    // J28
    @Test
    public void bottomNavSwitchesHomeFolderAndSettings() {
        start();
        SettingsStore store = new SettingsStore(menu);
        Setting_Modal settings = store.loadSettings();
        // Incognito is saved before the settings tab opens, so the settings fragment reads it and
        // shows its switch checked.
        settings.setIncognitoOn(true);
        store.saveSettings(settings);
        click(R.id.navigation_download);
        assertTrue(shown("Download") instanceof Download_Fragment);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.fragments).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rel).getVisibility());
        click(R.id.navigation_settings);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.relbottom).getVisibility());
        // On the settings tab the container with id rel is hidden and the bottom container stays
        // visible.
        assertEquals(View.GONE, menu.findViewById(R.id.rel).getVisibility());
        assertTrue(FragmentViewMainSetting.incognitoSwitch.isChecked());
        click(R.id.navigation_home);
        // Returning to home hides the fragment container again.
        assertEquals(View.GONE, menu.findViewById(R.id.fragments).getVisibility());
    }

    // J29
    @Test
    public void downloadsIconOpensTheDownloadsScreenAndItsBadgeCountsActiveDownloads() {
        VideoDownloadDatabase store = new VideoDownloadDatabase(app);
        // The two rows differ in name, URL, the fifth value (11 against 12) and the value before
        // the path (0 against 1). The badge counts only one of them.
        store.saveDownload(0, new Download_Modal(0, "one.mp4", "", "http://127.0.0.1:9/one.mp4", 11, 100, 10, 10, 10, 0, 0, "/x/one.mp4", ""), false);
        store.saveDownload(0, new Download_Modal(0, "two.mp4", "", "http://127.0.0.1:9/two.mp4", 12, 100, 10, 10, 10, 0, 1, "/x/two.mp4", ""), false);
        start();
        TextView badge = menu.findViewById(R.id.lblDownloadingTask);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        click(R.id.relDownloads);
        assertEquals(ActivityViewDownload.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    // J30
    @Test
    public void tabSwitcherShowsACardPerTabWithTitleAndSnapshot() throws Exception {
        start();
        // The reference to the current list object is kept so the wait can tell when the menu has
        // replaced it with a reloaded list.
        List<TabModel> shownBefore = ActivityViewMainMenu.tabs;
        click(R.id.imgShowTab);
        assertEquals(View.VISIBLE, ActivityViewMainMenu.tabsLayout.getVisibility());
        // The placeholder bitmap is the comparison point: a card counts as showing a snapshot only
        // when its bitmap differs from it.
        Bitmap noThumb = ((BitmapDrawable) menu.getDrawable(R.drawable.no_thumb)).getBitmap();
        RecyclerView grid = ActivityViewMainMenu.tabsRecyclerView;
        // Saving the tab reloads the grid, which binds the card again; wait for that reload.
        waitFor(() -> ActivityViewMainMenu.tabs != shownBefore && grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0).findViewById(R.id.tab_img)).getDrawable() instanceof BitmapDrawable
                && !((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.tab_img)).getDrawable()).getBitmap().sameAs(noThumb));
        assertEquals(menu.getString(R.string.HOME_SCREEN), ((TextView) grid.getChildAt(0).findViewById(R.id.textViewTabFromDrawerName)).getText().toString());
        assertNotNull(storedTabs().get(0).getBitmap());
    }

    // J31
    @Test
    public void plusAddsATab() throws Exception {
        start();
        click(R.id.imgShowTab);
        click(R.id.add_tab);
        // The toast text is matched exactly as the app spells it.
        assertEquals("Tab add Sucessfully....!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ActivityViewMainMenu.tabs.size() == 2);
        assertEquals(2, storedTabs().size());
        // Adding a tab also hides the switcher.
        assertEquals(View.GONE, ActivityViewMainMenu.tabsLayout.getVisibility());
    }

    // J32
    @Test
    public void tappingATabShowsItsPage() {
        start();
        enter("https://example.org/page");
        click(R.id.imgShowTab);
        // Opening the switcher saves the current tab with the URL of the page it shows.
        waitFor(() -> "https://example.org/page".equals(ActivityViewMainMenu.tabs.get(0).getUrl()));
        click(R.id.add_tab);
        waitFor(() -> ActivityViewMainMenu.tabs.size() == 2);
        // The new tab is a home tab, so no browser fragment is shown.
        assertNull(shown("Browser"));
        click(R.id.imgShowTab);
        waitFor(() -> ActivityViewMainMenu.tabsRecyclerView.getChildCount() == 2);
        // Tapping the first card switches back to that tab and restores its page in the browser.
        ActivityViewMainMenu.tabsRecyclerView.getChildAt(0).findViewById(R.id.relativeLayoutTabsInDrawer).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, ActivityViewMainMenu.tabsLayout.getVisibility());
        assertBrowserOpened("https://example.org/page");
    }

    // J33
    @Test
    public void closingOneTabThenAllTabs() throws Exception {
        start();
        click(R.id.imgShowTab);
        click(R.id.add_tab);
        waitFor(() -> ActivityViewMainMenu.tabs.size() == 2);
        click(R.id.imgShowTab);
        waitFor(() -> ActivityViewMainMenu.tabsRecyclerView.getChildCount() == 2);
        // The second card is deleted, and the confirm dialog that follows is accepted with its
        // positive button.
        ActivityViewMainMenu.tabsRecyclerView.getChildAt(1).findViewById(R.id.imageViewDeleteTabFromDrawer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ActivityViewMainMenu.tabs.size() == 1);
        // The deletion reaches the stored rows as well as the in-memory list.
        assertEquals(1, storedTabs().size());

        click(R.id.add_tab);
        waitFor(() -> ActivityViewMainMenu.tabs.size() == 2);
        click(R.id.imgShowTab);
        click(R.id.cloasall);
        // The close-all button opens a PopupMenu. Its third item, index 2, closes every tab, as
        // the toast confirms.
        tapPopupMenuItem(2);
        assertEquals("Close All Tab Sucessfully....!", ShadowToast.getTextOfLatestToast());
        // The store empties and the menu starts over with its one home tab.
        waitFor(() -> ActivityViewMainMenu.tabs.size() == 1);
        assertEquals(1, storedTabs().size());
    }

    // J34
    @Test
    public void backOnHomeAsksToExitAndLeavingClearsTempQueueAndService() throws Exception {
        start();
        File temp = AppUtils.getTempFolder(menu);
        // A file is placed in the temp folder so that deleting the folder on exit can be seen.
        new File(temp, "part.tmp").createNewFile();
        ContentValues grabbed = new ContentValues();
        grabbed.put("dw_name", "clip");
        // A row is put into the "grab" table of the static download queue, so the clean-up on
        // leaving has something to clear.
        ActivityViewMainMenu.downloadQueue.getWritableDatabase().insert("grab", null, grabbed);

        menu.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The yes button in the exit dialog finishes the activity.
        exit.findViewById(R.id.iv_yes).performClick();
        assertTrue(menu.isFinishing());
        // The clean-up is checked only after destroy has run.
        controller.pause().stop().destroy();
        assertFalse(temp.exists());
        assertEquals(0, new VideoDownloadDatabase(app).getCount());
        // The application's own service connection must appear among the connections unbound on
        // leaving.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(WebApplication.getInstance().serviceConnection));
    }

    @Test
    public void backOnHomeClosesAtOnceWhenTheRemoteFlagTurnsTheDialogOff() {
        // With the key_is_exit_dialog flag set to false in this preferences file, back finishes
        // the activity at once and no dialog is created.
        app.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0).edit().putBoolean("key_is_exit_dialog", false).commit();
        start();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
