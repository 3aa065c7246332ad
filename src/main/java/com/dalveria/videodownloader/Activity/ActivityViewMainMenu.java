/*
 * Runs the main screen of a browser and video downloader. It builds a home page of site shortcuts,
 * a search box, a bottom navigation bar and a tab switcher, and swaps the browser, bookmark and
 * history fragments into the main_fragment container. Much of its state is static, including the
 * fragment manager, the tab list, the current tab position and several layouts, so listeners and
 * tasks in other classes can reach it; onCreate must assign these before any static helper that
 * uses them runs. Tabs are stored through a DAO in background tasks, and every save ends by
 * reloading the tab list. Each onResume rebuilds the history and bookmark pager, the localized
 * labels and the bookmark list from JSON kept in shared preferences.
 */
package com.dalveria.videodownloader.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Modals.TabModel;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.Util.MediationManager;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;
import com.mlsdev.animatedrv.AnimatedRecyclerView;

import app.browser.BookmarkPageFragment;
import app.browser.BookmarkScreenFragment;
import app.browser.BrowserFragment;
import app.browser.HistoryFragment;
import app.browser.HistoryPageFragment;
import app.download.media.AppUtils;
import app.download.media.HistoryStore;
import app.download.media.MediaUtils;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;
import app.tabs.TabDao;
import app.tabs.TabDao_Impl;
import app.tabs.TabDatabase;
import app.tabs.TabListener;
import app.ui.listeners.AdGatedClickListener;
import app.ui.listeners.AddHomeTabListener;
import app.ui.listeners.BackAdClosedListener;
import app.ui.listeners.BaseLocaleActivity;
import app.ui.listeners.ClearHistoryListener;
import app.ui.listeners.OpenHistoryListener;
import app.ui.listeners.ClearTabsTask;
import app.ui.listeners.DesktopModeToggleListener;
import app.ui.listeners.IncognitoToggleListener;
import app.ui.listeners.LoadTabsTask;
import app.ui.listeners.OpenBookmarksListener;
import app.ui.listeners.BookmarkTabClickListener;
import app.ui.listeners.HistoryTabClickListener;
import app.ui.listeners.RenameTabTask;
import app.ui.listeners.CopySearchLinkListener;
import app.ui.listeners.SearchKeyListener;
import app.ui.listeners.ShareSearchLinkListener;
import app.ui.listeners.SettingsAdCloseListener;
import app.ui.listeners.OpenSettingsListener;
import app.webview.media.activity.SearchTextWatcher;
import app.webview.media.activity.VoiceSearchClickListener;
import app.webview.media.util.ActivityInitializer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for every shortcut, navigation and tab-switcher view wired in
 * onCreate, and as the TabListener for the tab tasks. It passes itself to helper listener and task
 * classes, which call back into its public fields and static methods.
 */
public class ActivityViewMainMenu extends BaseLocaleActivity implements View.OnClickListener, TabListener {

    /**
     * Holds the search URL built from a voice result, so the delayed runnable in onActivityResult
     * can read it when it fires.
     */
    public String searchUrl;
    /**
     * Carries the delayed voice-search launch; onDestroy removes all of its callbacks so nothing
     * posted here runs after the activity is gone.
     */
    public final Handler handler = new Handler();
    /**
     * True only after onStart's bindService call succeeded; onDestroy unbinds only in that case
     * and then resets it.
     */
    public boolean serviceBound = false;
    /**
     * The tab switcher overlay. onBackPressed checks whether it is visible before looking at any
     * fragment, so back closes the switcher first.
     */
    public static RelativeLayout tabsLayout;
    /**
     * Uris queued for deletion, consumed when a result with request code 5 arrives.
     */
    public static ArrayList<Uri> pendingDeleteVideoUris;
    /**
     * Index into tabs of the tab being shown; saveCurrentTab writes its title, URL and thumbnail
     * to this slot.
     */
    public static int currentTabPosition;
    /**
     * In-memory copy of the stored tabs, shared statically with the tab loading and clearing
     * tasks.
     */
    public static List<TabModel> tabs = new ArrayList();
    /**
     * Which site shortcut asked for storage permission: 1 Google, 2 Facebook, 3 Instagram, 4
     * Tumblr. onRequestPermissionsResult reads it to open that site once permission is granted.
     */
    public int pendingSiteType;
    /**
     * Screen size as floats, passed as the capture size when saveCurrentTab takes a tab thumbnail.
     */
    public static float screenHeightF;
    public static float screenWidthF;
    public static int screenWidth;
    public ImageView homeMenuButton;
    public RelativeLayout downloadsLayout;

    public static AnimatedRecyclerView tabsRecyclerView;
    /**
     * Uris queued for deletion, consumed when a result with request code 3 arrives.
     */
    public static ArrayList<Uri> pendingDeleteUris;
    public static int screenHeight;
    /**
     * Map key for a bookmark's title in each row of bookmarkList.
     */
    public static String titleKey = "title";
    /**
     * Map key for a bookmark's URL in each row of bookmarkList.
     */
    public static String linkKey = "link";
    public static LinearLayout homeNavLayout;
    public static LinearLayout backLayout;
    public static EditText searchEditText;
    /**
     * Set in onCreate; the static openBrowser, openBookmarks and openHistory helpers fail if they
     * run before it is assigned.
     */
    public static FragmentManager fragmentManager;
    public static LinearLayout forwardLayout;
    /**
     * Read from the launching intent's "name" extra, defaulting to 1 when the extra is absent.
     */
    public static int startPosition;
    public static LinearLayout tumblrLayout;
    /**
     * Rebuilt from scratch on each onResume, so any change made to it elsewhere lasts only until
     * the next resume.
     */
    public static ArrayList<HashMap<String, String>> bookmarkList;
    public static TextView downloadingTaskText;
    public static RelativeLayout mainLayout;
    public ImageView settingIcon;
    public static LinearLayout vimeoLayout;
    public static LinearLayout tiktokLayout;
    public static LinearLayout dailymotionLayout;
    public static LinearLayout facebookLayout;
    public static LinearLayout instagramLayout;
    /**
     * Set in onCreate to this activity, so other classes can reach the running main screen
     * statically.
     */
    public static AppCompatActivity instance;
    public static LinearLayout googleLayout;
    public static TextView tabCountText;
    public LinearLayout settingsNavLayout;
    public HistoryStore historyStore;
    public static LinearLayout downloadNavLayout;
    /**
     * The row most recently built by onResume; each loop pass replaces it with a new map before
     * filling it.
     */
    public static HashMap<String, String> bookmarkRow;
    /**
     * Created in onCreate before the launch-block check, so onDestroy can always read and clear
     * it.
     */
    public static VideoDownloadDatabase downloadQueue;
    public ImageView backIcon;
    /**
     * Reused in onActivityResult, first for the recognized speech and then for the search query
     * prefix.
     */
    public String pendingUrl;
    public FrameLayout fragmentContainer;
    public ImageView homeIcon;
    public ImageView addTabButton;

    public ImageView showTabButton;
    public ImageView forwardIcon;
    public ImageView closeAllButton;
    public ImageView voiceButton;
    public ImageView folderIcon;

    public View historyView;
    public SettingsStore settingsManager;
    public Setting_Modal settingsModal;
    public View popupView;
    /**
     * The overflow menu popup, rebuilt on each tap of the home menu button so its switches show
     * the current settings.
     */
    public PopupWindow popupWindow;

    public TextView googleText,twitterText,dailymotionText,tiktokText,facebookText,instagramText;
    public ViewPager viewPager;
    public TextView historyText, bookmarkText;
    public TextView tabTotalText;
    public View bookmarkView;
    public TextView tumblrText;
    public TextView nextText,homeText,backText,folderText, settingText;
    public Window window;


    public static boolean isWebUrl(String url) {
        return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * First tries the store app through a market: URI. If no activity can handle that, the catch
     * falls back to the web store page over http. The fallback start is not itself caught.
     */
    public static void openPlayStore(Context context) {
        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Pauses the shared WebView so it stops running while hidden. The replace is added to the back
     * stack under "Bookmark", so onBackPressed can find it by tag and pop back to the previous
     * screen.
     */
    public static void openBookmarks() {
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onPause();
        }
        Fragment fragment = new BookmarkScreenFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, "Bookmark");
        transaction.addToBackStack("Bookmark");
        transaction.commit();
    }

    /**
     * Same flow as openBookmarks, but for the history screen under the "History" tag and
     * back-stack name.
     */
    public static void openHistory() {
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onPause();
        }
        Fragment fragment = new HistoryFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, "History");
        transaction.addToBackStack("History");
        transaction.commit();
    }



    /**
     * Reloads the tab list off the main thread through LoadTabsTask. It is static so tasks and
     * listeners holding only the activity can refresh the tabs.
     */
    public static void loadTabs(ActivityViewMainMenu menu) {
        Log.d("nnnnnnnnnnnnnnn","getTabs :::  ");
        new LoadTabsTask(menu).execute(new Void[0]);
    }

    // The main menu's name for getLocalizedString.
    public String getLocalizedText(int id) {
        return getLocalizedString(id);
    }

    /**
     * Maps a numeric error code to a user message. For example, 2 returns the queue-limit string
     * and 3 the insufficient-space string; any code other than 0 to 3 returns null, so callers
     * must handle null.
     */
    public String getErrorMessage(int errorCode) {
        if (errorCode == 0) {
            return getString(R.string.br_fileexit);
        }
        if (errorCode == 1) {
            return getString(R.string.br_validname);
        }
        if (errorCode == 2) {
            return getString(R.string.queuelimit);
        }
        if (errorCode != 3) {
            return null;
        }
        return getString(R.string.insuff);
    }

    /**
     * Puts the link on the clipboard under the label "Link", then confirms with a snackbar. Any
     * exception is printed and swallowed, so on failure the user sees no message.
     */
    public static void copyLink(final ActivityViewMainMenu menu, final String link) {
        try {
            ((ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Link", link));
            menu.showSnackbar(menu.getString(R.string.copylink));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL goes into the static BrowserFragment.startUrl before the fragment is created, so the
     * new fragment picks it up when it starts. The "Browser" tag is what saveCurrentTab,
     * onBackPressed and the navigation cases look up.
     */
    public static void openBrowser(final String url) {
        BrowserFragment.startUrl = url;

        BrowserFragment fragment = new BrowserFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, "Browser");
        transaction.addToBackStack("Browser");
        transaction.commit();
    }

    // The tab list's name for openBrowser.
    public static void loadUrl(final String url) {
        openBrowser(url);
    }

    /**
     * Shows the badge with the number of queued downloads, for example "3" for three rows, and
     * hides it entirely when the queue is empty. It relies on downloadingTaskText having been
     * found in onCreate.
     */
    public static void updateDownloadBadge() {
        if (downloadQueue.getDownloads().size() >= 1) {
            downloadingTaskText.setVisibility(View.VISIBLE);
            downloadingTaskText.setText(String.valueOf(downloadQueue.getDownloads().size()));
            return;
        }
        downloadingTaskText.setVisibility(View.GONE);
    }

    /**
     * Builds a modal alert that cannot be dismissed by tapping outside or pressing back; only the
     * OK button closes it.
     */
    public static void showErrorDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.alert));

        builder.setMessage(activity.getString(R.string.alt_01));
        builder.setCancelable(false);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setPositiveButton("OK", okListener);
        builder.create().show();
    }

    /**
     * Inserts the tab in a background task, because the database asserts it is off the main
     * thread, and then reloads the tab list in onPostExecute so the new row shows up in tabs. The
     * DAO is cast to its generated implementation to call the insertion adapter directly inside a
     * transaction.
     */
    public void saveTab(TabModel tab) {
        Log.d("tttttttttttttttt","addTabToDrawer ::::::   ");
        new AsyncTask() {
            Activity mContext;

            {
                // Captures the outer activity when the task is created, so doInBackground can get
                // the application context.
                this.mContext = ActivityViewMainMenu.this;
            }

            @Override
            public Object doInBackground(Object[] params) {
                if (this.mContext != null) {
                    TabDao tabDao = TabDatabase.getInstance(this.mContext.getApplicationContext()).appDatabase.tabDao();
                    TabModel element = tab;
                    TabDao_Impl daoImpl = (TabDao_Impl) tabDao;
                    daoImpl.__db.assertNotMainThread();
                    // The insert runs inside a transaction that is marked successful only if
                    // insert returns. The finally block ends the transaction either way, so a
                    // failed insert is not committed.
                    daoImpl.__db.beginTransaction();
                    try {
                        daoImpl.__insertionAdapterOfTabModel.insert(element);
                        daoImpl.__db.setTransactionSuccessful();
                    } finally {
                        daoImpl.__db.endTransaction();
                    }
                }
                return null;
            }

            @Override // android.os.AsyncTask
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                ActivityViewMainMenu.loadTabs(ActivityViewMainMenu.this);
            }
        }.execute(new Void[0]);
    }

    @SuppressLint({"WrongConstant"})
    public void showSnackbar(String message) {
        Snackbar.make(findViewById(R.id.rv_main), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * If a browser fragment is showing, the thumbnail comes from the page content and the title
     * and URL from the WebView. Otherwise the current tab is stored as the home screen with an
     * empty URL. Both paths save through RenameTabTask and then open the tab switcher with its own
     * status-bar color.
     */
    public void saveCurrentTab() { // take current tab screenshot
        Fragment frag = fragmentManager.findFragmentByTag("Browser");
        if (frag instanceof BrowserFragment && frag.isAdded()) {
            Log.d("nnnnnnnnnnn","agentWeb1   " + BrowserFragment.webView);
            if (BrowserFragment.webView != null) {
                BrowserFragment.webView.onPause();
            }
            Bitmap bitmap = MediaUtils.captureView(BrowserFragment.contentLayout, screenWidthF, screenHeightF, Bitmap.Config.RGB_565);
            // Stays null if PNG compression fails, so the tab is saved without a thumbnail rather
            // than with partial bytes.
            byte[] data = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                data = bos.toByteArray();
            }
            Log.i("TAB==>", "tabs: " + tabs);
            // With one tab or none, the position is forced to 0 so the single tab is the one
            // updated.
            if (tabs.size() <= 1) {
                currentTabPosition = 0;
            }

            TabModel currentTab = tabs.get(currentTabPosition);
            currentTab.setTitle(BrowserFragment.webView.getTitle());
            currentTab.setUrl(BrowserFragment.webView.getUrl());
            currentTab.setBitmap(data);
            new RenameTabTask(this, currentTab).execute(new Void[0]);
        } else {

            Log.e("nnnnnnnnnnn","else ...............    " + tabs.size());

            TabModel currentTab = tabs.get(currentTabPosition);
            currentTab.setTitle(getString(R.string.HOME_SCREEN));
            currentTab.setBitmap(MediaUtils.toByteArray(MediaUtils.captureView(mainLayout, screenWidthF, screenHeightF, Bitmap.Config.RGB_565)));
            currentTab.setUrl("");
            new RenameTabTask(this, currentTab).execute(new Void[0]);
        }
        tabsLayout.setVisibility(View.VISIBLE);
        window.setStatusBarColor(ContextCompat.getColor(ActivityViewMainMenu.this, R.color.colortab));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1111 is the voice search. The first recognized phrase fills the search box, then
        // its text is URL-encoded onto the search prefix; for example "cat videos" becomes the
        // prefix plus "cat%20videos". The browser opens 1500 ms later through handler.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!matches.isEmpty()) {
                pendingUrl = matches.get(0);
                searchEditText.setText(pendingUrl);
                // pendingUrl is overwritten with the query prefix only after the spoken text has
                // been copied into the search box, so the query still comes from that box.
                pendingUrl = "https://www.google.com/search?q=";
                searchUrl = pendingUrl + Uri.encode(searchEditText.getText().toString());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        openBrowser(searchUrl);
                    }
                }, 1500);
                voiceButton.setEnabled(true);
            }
        }
        // Requests 3 and 5 come back after the user confirms a delete. Each queued uri is deleted
        // through the content resolver, with one toast per entry; a null entry gets a "null" toast
        // instead of a delete.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            Iterator iterator = pendingDeleteUris.iterator();
            while (iterator.hasNext()) {
                Uri uri = (Uri) iterator.next();
                if (uri != null) {
                    getContentResolver().delete(uri, null);
                    Toast.makeText(this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            Iterator videoIterator = pendingDeleteVideoUris.iterator();
            while (videoIterator.hasNext()) {
                Uri videoUri = (Uri) videoIterator.next();
                if (videoUri != null) {
                    getContentResolver().delete(videoUri, null);
                    Toast.makeText(this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    /**
     * Handles back in a fixed order: the downloads or settings overlay first, then the tab
     * switcher, then bookmark, history, browser and download fragments by tag. When none applies,
     * it shows the exit dialog or closes the app. The navigation buttons are re-enabled first
     * because the download and settings buttons disable themselves while selected.
     */
    @Override
    public void onBackPressed() {
        Log.d("bbbbbbbbbbbbb","onBackPressed ::::::    ");
        findViewById(R.id.navigation_settings).setEnabled(true);
        findViewById(R.id.navigation_home).setEnabled(true);
        findViewById(R.id.navigation_download).setEnabled(true);
        findViewById(R.id.navigation_settings).setEnabled(true);


        // The fragments overlay hosts the download and settings screens. Hiding it restores the
        // back and forward buttons, resumes the WebView and marks Home as selected.
        if (findViewById(R.id.fragments).getVisibility() == View.VISIBLE) {

            findViewById(R.id.fragments).setVisibility(View.GONE);

            if (BrowserFragment.webView != null) {
                BrowserFragment.webView.onResume();
            }
            findViewById(R.id.second).setVisibility(View.VISIBLE);
            findViewById(R.id.first).setVisibility(View.VISIBLE);

            homeText.setTextColor(ContextCompat.getColor(this,R.color.appColor));
            folderText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
            backText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
            nextText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
            settingText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));

            homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_selected));
            folderIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_unselected));
            settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_unselected));
            backIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_unselected));
            forwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.next_unselected));

            findViewById(R.id.main_fragment).setVisibility(View.VISIBLE);

        } else {
            Fragment browserFrag = fragmentManager.findFragmentByTag("Browser");
            Fragment bookmarkFrag = fragmentManager.findFragmentByTag("Bookmark");
            Fragment historyFrag = fragmentManager.findFragmentByTag("History");
            Fragment downloadFrag = fragmentManager.findFragmentByTag("Download");
            fragmentManager.findFragmentByTag("Settings");

            // Closing the tab switcher resumes the WebView that saveCurrentTab paused and restores
            // the normal status-bar color.
            if (tabsLayout.getVisibility() == View.VISIBLE) {
                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                }
                Log.d("bbbbbbbbbbbbb","tabview ::::::    ");
                tabsLayout.setVisibility(View.GONE);
                tabsRecyclerView.setVisibility(View.GONE);
                window.setStatusBarColor(ContextCompat.getColor(ActivityViewMainMenu.this, R.color.background));


            } else if (bookmarkFrag instanceof BookmarkScreenFragment && bookmarkFrag.isAdded()) {
                Log.d("bbbbbbbbbbbbb","bookmark ::::::    ");
                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                }

                fragmentManager.popBackStack();
            } else if (historyFrag instanceof HistoryFragment && historyFrag.isAdded()) {
                Log.d("bbbbbbbbbbbbb","History ::::::    ");
                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                }
                fragmentManager.popBackStack();

            } else if (browserFrag instanceof BrowserFragment && browserFrag.isAdded()) {
                // After popping the browser, onResume is called directly to rebuild the pager and
                // labels for the home page being shown again.
                fragmentManager.popBackStack();
                onResume();

            } else if (downloadFrag instanceof Download_Fragment && downloadFrag.isAdded()) {
                fragmentManager.popBackStack();
            } else {
                // The exit dialog is shown unless the key_is_exit_dialog preference has been set
                // to false; it defaults to true when the key is missing.
                if (getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_is_exit_dialog", true)) {
                    MediationManager.showExitDialog(this);
                } else
                    finishAffinity();
            }
        }
    }

    /**
     * Dispatches every view that registered this activity as its listener. Site shortcuts open the
     * browser, the navigation items swap overlays and recolor the bottom bar, and the tab buttons
     * manage the tab switcher.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // A new tab starts at the home page. Any browser fragment is popped, and a 100 by 120
            // thumbnail of the home layout is stored with an empty URL. The new tab is inserted
            // through saveTab, which reloads the list afterwards.
            case R.id.add_tab:
                tabsLayout.setVisibility(View.GONE);
                window.setStatusBarColor(ContextCompat.getColor(ActivityViewMainMenu.this, R.color.background));
                Fragment frag = fragmentManager.findFragmentByTag("Browser");
                if (frag instanceof BrowserFragment && frag.isAdded()) {
                    fragmentManager.popBackStack();
                }

                TabModel tabModel = new TabModel();
                tabModel.setUrl("");
                tabModel.setTitle(getString(R.string.HOME_SCREEN));
                tabModel.setBitmap(MediaUtils.toByteArray(MediaUtils.captureView(mainLayout, 100, 120, Bitmap.Config.RGB_565)));
                tabModel.setId(0);
                currentTabPosition = tabs.size(); // the new tab, appended last, is the one shown
                saveTab(tabModel);
                Toast.makeText(this, "Tab add Sucessfully....!", Toast.LENGTH_SHORT).show();

                break;
            // Shows a popup menu, and only its delete item does anything. That item pops the
            // browser, resets the position to 0, clears all stored tabs in ClearTabsTask and
            // closes the switcher. Menu clicks always report as handled.
            case R.id.cloasall:

                PopupMenu popup = new PopupMenu(ActivityViewMainMenu.this, view);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.delete) {
                            Fragment frag = fragmentManager.findFragmentByTag("Browser");
                            if (frag instanceof BrowserFragment && frag.isAdded()) {
                                fragmentManager.popBackStack();
                            }
                            currentTabPosition = 0;
                            new ClearTabsTask(ActivityViewMainMenu.this).execute(new Void[0]);
                            tabsLayout.setVisibility(View.GONE);
                            window.setStatusBarColor(ContextCompat.getColor(ActivityViewMainMenu.this, R.color.background));
                            Toast.makeText(ActivityViewMainMenu.this, "Close All Tab Sucessfully....!", Toast.LENGTH_SHORT).show();
                            popup.dismiss();
                        }
                        return true;
                    }

                });
                popup.show();
                break;

            // The interstitial is given an empty callback, so the site opens right away regardless
            // of the ad.
            case R.id.dailymotion:
                MediationManager.showInterstitial(this, () -> {});
                openBrowser("https://www.dailymotion.com/in");
                return;

            case R.id.facebook:
                // The site type is recorded before the permission check, so
                // onRequestPermissionsResult can open Facebook once a request-code-1 grant
                // arrives. Without permission, this case returns without opening anything.
                pendingSiteType = 2;
                if (AppUtils.hasStoragePermission(this)) {
                    MediationManager.showInterstitial(this, () -> {});
                    openBrowser("https://m.facebook.com/");
                    return;
                }
                return;

            // The back button goes back in the WebView's history when it can, otherwise it pops
            // the fragment back stack. Then it rebuilds the history and bookmark pager with fresh
            // page fragments. Nothing beyond the recoloring happens when no WebView exists.
            case R.id.first:
                findViewById(R.id.second).setVisibility(View.VISIBLE);
                findViewById(R.id.first).setVisibility(View.VISIBLE);
                findViewById(R.id.fragments).setVisibility(View.GONE);
                findViewById(R.id.relbottom).setVisibility(View.GONE);
                findViewById(R.id.rel).setVisibility(View.GONE);
                homeText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                folderText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                backText.setTextColor(ContextCompat.getColor(this,R.color.appColor));
                nextText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                settingText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_unselected));
                folderIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_unselected));
                settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_unselected));
                backIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_selected));
                forwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.next_unselected));
                if (BrowserFragment.webView != null) {
                    if (BrowserFragment.webView.canGoBack()) {
                        BrowserFragment.webView.goBack();
                    } else {
                        fragmentManager.popBackStack();
                    }
                    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
                    HistoryPageFragment historyFragment = new HistoryPageFragment();
                    String historyTitle = getResources().getString(R.string.history);
                    adapter.pageFragments.add(historyFragment);
                    adapter.pageTitles.add(historyTitle);
                    BookmarkPageFragment bookmarkFragment = new BookmarkPageFragment();
                    String bookmarkTitle = getResources().getString(R.string.bookmarks);
                    adapter.pageFragments.add(bookmarkFragment);
                    adapter.pageTitles.add(bookmarkTitle);

                    viewPager.setAdapter(adapter);
                }
                return;

            // Inflates a new overflow popup on each tap and fills its labels with localized text.
            // Its incognito and desktop switches start from the stored settings, and each row gets
            // its own helper listener. The refresh row is hidden on this screen.
            case R.id.imgHomeMenu:
                LayoutInflater inflater = LayoutInflater.from(this);
                View popupView = inflater.inflate(R.layout.layout_home_popup, null, false);

                TextView txt_setting = popupView.findViewById(R.id.txt_setting);
                TextView txt_refresh = popupView.findViewById(R.id.txt_refresh);
                TextView copyLink = popupView.findViewById(R.id.txt_copy);
                TextView incog_text = popupView.findViewById(R.id.lbl_inco);
                TextView txtHistory = popupView.findViewById(R.id.txt_history);
                TextView txtBookmarks = popupView.findViewById(R.id.txt_bookmark);
                TextView txtClearHistory = popupView.findViewById(R.id.txt_clear);
                TextView txtShare = popupView.findViewById(R.id.txt_share);
                TextView txtDesktop = popupView.findViewById(R.id.lbl_desktop_mode);

                ImageView historyIcon = popupView.findViewById(R.id.img_history);

                txt_setting.setText(getLocalizedText(R.string.setting));
                txt_refresh.setText(getLocalizedText(R.string.refresh));
                copyLink.setText(getLocalizedText(R.string.br_copy_link));
                incog_text.setText(getLocalizedText(R.string.incognito));
                txtHistory.setText(getLocalizedText(R.string.history));
                txtBookmarks.setText(getLocalizedText(R.string.br_));
                txtClearHistory.setText(getLocalizedText(R.string.clear_history));
                txtShare.setText(getLocalizedText(R.string.br_sharelink));
                txtDesktop.setText(getLocalizedText(R.string.desktop));
                Switch switchIncognito = popupView.findViewById(R.id.switchIncognitoMode);
                Switch switch_desktop = popupView.findViewById(R.id.switchDesktopMode);

                switchIncognito.setChecked(settingsManager.getSettings().getIncognitoOn());
                switch_desktop.setChecked(settingsManager.getSettings().getDesktopModeOn());

                RelativeLayout rlRefresh = popupView.findViewById(R.id.rel_refresh);
                rlRefresh.setVisibility(View.GONE);

                RelativeLayout relBookmarks = popupView.findViewById(R.id.relBookmars);
                relBookmarks.setOnClickListener(new OpenBookmarksListener(this));

                RelativeLayout relCopyLink = popupView.findViewById(R.id.relCopyLink);
                relCopyLink.setOnClickListener(new CopySearchLinkListener(this));

                RelativeLayout reladdbookmark = popupView.findViewById(R.id.reladdbookmark);
                reladdbookmark.setOnClickListener(new AddHomeTabListener(this));

                RelativeLayout relShare = popupView.findViewById(R.id.relShare);
                relShare.setOnClickListener(new ShareSearchLinkListener(this));

                RelativeLayout relHistory = popupView.findViewById(R.id.relHistory);
                relHistory.setOnClickListener(new OpenHistoryListener(this));

                RelativeLayout relClearHistory = popupView.findViewById(R.id.relClearHistory);
                relClearHistory.setOnClickListener(new ClearHistoryListener(this));

                RelativeLayout relSetting = popupView.findViewById(R.id.relSetting);
                relSetting.setOnClickListener(new OpenSettingsListener(this));

                switch_desktop.setOnCheckedChangeListener(new DesktopModeToggleListener(this));
                switchIncognito.setOnCheckedChangeListener(new IncognitoToggleListener(this));

                // Kept in fields so the helper listeners, which only hold the activity, can reach
                // the popup and dismiss it.
                this.popupView = popupView;

                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(findViewById(R.id.imgHomeMenu));

                findViewById(R.id.navigation_download).setEnabled(true);
                break;
            case R.id.imgShowTab:
                // saveCurrentTab runs as the ad-closed callback, so the tab snapshot and the
                // switcher appear only after the interstitial finishes.
                MediationManager.showInterstitial(this, this::saveCurrentTab);
                return;

            case R.id.linearGoogle:
                // Same permission-gated flow as the Facebook case, with site type 1.
                pendingSiteType = 1;
                if (AppUtils.hasStoragePermission(this)) {
                    MediationManager.showInterstitial(this, () -> {});
                    openBrowser("https://www.google.com/");
                    return;
                }
                return;
            case R.id.linearInstagram:
                // Same permission-gated flow, with site type 3 for Instagram.
                pendingSiteType = 3;
                if (AppUtils.hasStoragePermission(this)) {
                    MediationManager.showInterstitial(this, () -> {});
                    openBrowser("https://www.instagram.com/instagram/?hl=en");
                    return;
                }
                return;
            case R.id.linearTiktok:
                MediationManager.showInterstitial(this, () -> {});
                openBrowser("https://www.tiktok.com/");
                return;
            case R.id.linearTumblr:
                // Same permission-gated flow, with site type 4 for Tumblr.
                pendingSiteType = 4;
                if (AppUtils.hasStoragePermission(this)) {
                    MediationManager.showInterstitial(this, () -> {});
                    openBrowser("https://www.tumblr.com/");
                    return;
                }
                return;
            // Shows the download list in the fragments overlay, in the listFragment container
            // under the "Download" tag, and marks Folder as selected. The button disables itself
            // so repeated taps do not stack more fragments; onBackPressed and the other navigation
            // cases enable it again.
            case R.id.navigation_download:
                findViewById(R.id.navigation_settings).setEnabled(true);

                homeText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                folderText.setTextColor(ContextCompat.getColor(this,R.color.appColor));
                backText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                nextText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                settingText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_unselected));
                folderIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_selected));
                settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_unselected));
                backIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_unselected));
                forwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.next_unselected));
                findViewById(R.id.relbottom).setVisibility(View.GONE);
                findViewById(R.id.rel).setVisibility(View.VISIBLE);
                findViewById(R.id.second).setVisibility(View.GONE);
                findViewById(R.id.first).setVisibility(View.GONE);
                findViewById(R.id.fragments).setVisibility(View.VISIBLE);
                findViewById(R.id.navigation_download).setEnabled(false);
                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                }
                Download_Fragment downloadFragment = new Download_Fragment();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.listFragment, downloadFragment, "Download");
                transaction.addToBackStack(null);
                transaction.commit();

                SharedPreferences downloadPrefs = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);
                // An interstitial appears here only when key_enable_tab_intro is true; the default
                // is false when the key is missing.
                if (downloadPrefs.getBoolean("key_enable_tab_intro", false)) {
                    MediationManager.showInterstitial(this, () -> {});
                }
                return;

            // Returns to the home page: it hides the overlay, refreshes the download badge and
            // pops any browser fragment. The WebView is resumed whether or not the browser was
            // showing.
            case R.id.navigation_home:
                findViewById(R.id.second).setVisibility(View.VISIBLE);
                findViewById(R.id.first).setVisibility(View.VISIBLE);
                findViewById(R.id.fragments).setVisibility(View.GONE);
                findViewById(R.id.navigation_download).setEnabled(true);
                findViewById(R.id.navigation_settings).setEnabled(true);
                homeText.setTextColor(ContextCompat.getColor(this,R.color.appColor));
                folderText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                backText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                nextText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                settingText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_selected));
                folderIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_unselected));
                settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_unselected));
                backIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_unselected));
                forwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.next_unselected));
                updateDownloadBadge();

                Fragment browserFragment = fragmentManager.findFragmentByTag("Browser");
                if (browserFragment instanceof BrowserFragment && browserFragment.isAdded()) {
                    fragmentManager.popBackStack();
                }

                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                }
                SharedPreferences homePrefs = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);
                if (homePrefs.getBoolean("key_enable_tab_intro", false)) {
                    MediationManager.showInterstitial(this, () -> {});
                }
                return;

            // Shows the settings overlay and disables its own button until another navigation item
            // or back enables it again. It also syncs the incognito switch with the stored
            // setting, which requires the settings fragment's static fields to have been created
            // already.
            case R.id.navigation_settings:
                findViewById(R.id.navigation_download).setEnabled(true);
                findViewById(R.id.navigation_settings).setEnabled(false);
                findViewById(R.id.second).setVisibility(View.GONE);
                findViewById(R.id.first).setVisibility(View.GONE);
                findViewById(R.id.fragments).setVisibility(View.VISIBLE);
                findViewById(R.id.relbottom).setVisibility(View.VISIBLE);
                findViewById(R.id.rel).setVisibility(View.GONE);
                FragmentViewMainSetting.incognitoSwitch.setChecked(FragmentViewMainSetting.settingsStore.loadSettings().getIncognitoOn());

                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onPause();
                }

                SharedPreferences settingsPrefs = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);
                if (settingsPrefs.getBoolean("key_enable_tab_intro", false)) {
                    MediationManager.showInterstitial(this, () -> {});
                }
                homeText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                folderText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                backText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                nextText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                settingText.setTextColor(ContextCompat.getColor(this,R.color.appColor));
                homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_unselected));
                folderIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_unselected));
                settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_selected));
                backIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_unselected));
                forwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.next_unselected));

                return;

            case R.id.second:
                // Goes forward only when the WebView has forward history. The recoloring that
                // marks Next as selected happens in either case.
                if (BrowserFragment.webView != null && BrowserFragment.webView.canGoForward()) {
                    BrowserFragment.webView.goForward();
                }
                findViewById(R.id.second).setVisibility(View.VISIBLE);
                findViewById(R.id.first).setVisibility(View.VISIBLE);
                findViewById(R.id.fragments).setVisibility(View.GONE);
                findViewById(R.id.relbottom).setVisibility(View.GONE);
                findViewById(R.id.rel).setVisibility(View.GONE);
                homeText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                folderText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                backText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                nextText.setTextColor(ContextCompat.getColor(this,R.color.appColor));
                settingText.setTextColor(ContextCompat.getColor(this,R.color.greyTextColor));
                homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_unselected));
                folderIcon.setImageDrawable(getResources().getDrawable(R.drawable.folder_unselected));
                settingIcon.setImageDrawable(getResources().getDrawable(R.drawable.setting_unselected));
                backIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_unselected));
                forwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.next_selected));

                return;
            // The settings screen opens from the ad-closed listener, so it appears only after the
            // interstitial ends.
            case R.id.settings:
                MediationManager.showInterstitial(this,new SettingsAdCloseListener(this));
                return;

            case R.id.vimeo:
                // The view with id vimeo opens the publish.twitter.com page, with no permission
                // check.
                MediationManager.showInterstitial(this, () -> {});
                openBrowser("https://publish.twitter.com");
                return;

            default:
                break;
        }
    }


    /**
     * Builds the screen and wires every listener. The static fields other classes rely on, among
     * them fragmentManager, tabsLayout, searchEditText and downloadingTaskText, are assigned here.
     * loadTabs is called before fragmentManager is set, but its task runs asynchronously.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        // Created before the launch-block check, so onDestroy can use the queue even when onCreate
        // returns early.
        downloadQueue = new VideoDownloadDatabase(ActivityViewMainMenu.this);

        if(MediationManager.isLaunchBlocked(this))
        {
            return;
        }
        // Clearing the translucent flag and drawing system bar backgrounds lets setStatusBarColor
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(ActivityViewMainMenu.this, R.color.background));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored statically as the full-screen size that saveCurrentTab uses when it captures tab
        // thumbnails.
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        screenWidthF = (float) screenWidth;
        screenHeightF = (float) screenHeight;
        setContentView(R.layout.activity_main);


        SharedPreferences settings = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);
        // The banner loads only when KEY_HOME_BANNER is true; otherwise its container is hidden so
        // it takes no space.
        if (settings.getBoolean("KEY_HOME_BANNER", false)){
            MediationManager.loadBanner(this);
        }
        else {
            findViewById(R.id.container_banner).setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.viewpager);
        historyText = findViewById(R.id.txt_history);
        bookmarkText = findViewById(R.id.txt_bookmark);
        tabTotalText = findViewById(R.id.tabTotalText);
        bookmarkView = findViewById(R.id.viewBookmark);
        historyView = findViewById(R.id.viewHistory);
        voiceButton  = findViewById(R.id.voice_img);
        RelativeLayout header = findViewById(R.id.lerDate);
        TextView textView = findViewById(R.id.dateTxt);
        startPosition = getIntent().getIntExtra("name", 1);
        Log.i("TAG", "POSITION INT: " + startPosition);

        // The tab switcher's back button shows the back ad and leaves the closing to
        // BackAdClosedListener, which reaches this screen through the handler it is given.
        findViewById(R.id.back_tab).setOnClickListener(new BackPressHandler() {
            @Override
            public void onClick(View view) {
                MediationManager.showBackAd(ActivityViewMainMenu.this,new BackAdClosedListener(this));
            }
        });

        instance = this;
        handler.post(null);

        mainLayout = findViewById(R.id.rv_main);
        downloadsLayout = findViewById(R.id.relDownloads);
        downloadsLayout.setOnClickListener(new AdGatedClickListener(this));
        fragmentContainer = findViewById(R.id.main_fragment);
        dailymotionLayout = findViewById(R.id.dailymotion);
        tiktokLayout = findViewById(R.id.linearTiktok);
        googleLayout = findViewById(R.id.linearGoogle);
        googleText = findViewById(R.id.txt_google);
        downloadingTaskText = findViewById(R.id.lblDownloadingTask);

        twitterText = findViewById(R.id.txt_twitter);
        dailymotionText = findViewById(R.id.txt_daily);
        tiktokText = findViewById(R.id.txt_tiktok);
        facebookText = findViewById(R.id.txt_facebook);
        instagramText = findViewById(R.id.txt_insta);
        tumblrText = findViewById(R.id.txt_tumblr);
        nextText = findViewById(R.id.txt_next);
        homeText = findViewById(R.id.txt_home);
        backText = findViewById(R.id.txt_back);
        folderText = findViewById(R.id.txt_folder);
        settingText = findViewById(R.id.txt_setting);

        googleLayout.setOnClickListener(this);

        dailymotionLayout.setOnClickListener(this);

        tiktokLayout.setOnClickListener(this);

        instagramLayout = findViewById(R.id.linearInstagram);
        instagramLayout.setOnClickListener(this);

        tumblrLayout = findViewById(R.id.linearTumblr);
        tumblrLayout.setOnClickListener(this);

        facebookLayout = findViewById(R.id.facebook);
        facebookLayout.setOnClickListener(this);

        vimeoLayout = findViewById(R.id.vimeo);
        vimeoLayout.setOnClickListener(this);

        homeMenuButton = findViewById(R.id.imgHomeMenu);
        homeMenuButton.setOnClickListener(this);

        historyStore = new HistoryStore(this);
        new ActivityInitializer(this);

        closeAllButton = findViewById(R.id.cloasall);
        closeAllButton.setOnClickListener(this);
        addTabButton = findViewById(R.id.add_tab);
        addTabButton.setOnClickListener(this);
        tabsLayout = findViewById(R.id.tabview);
        tabsLayout.setOnClickListener(this);

        tabsRecyclerView = findViewById(R.id.recyclerViewTabs);
        showTabButton = findViewById(R.id.imgShowTab);
        tabCountText = findViewById(R.id.count_text);
        showTabButton.setOnClickListener(this);

        backLayout = findViewById(R.id.first);
        backLayout.setOnClickListener(this);
        forwardLayout = findViewById(R.id.second);
        forwardLayout.setOnClickListener(this);

        homeNavLayout = findViewById(R.id.navigation_home);
        settingsNavLayout = findViewById(R.id.navigation_settings);
        homeNavLayout.setOnClickListener(this);
        settingsNavLayout.setOnClickListener(this);
        downloadNavLayout = findViewById(R.id.navigation_download);
        downloadNavLayout.setOnClickListener(this);
        // The settings are read once here into settingsModal; the overflow popup reads
        // settingsManager again on each opening.
        settingsManager = new SettingsStore(this);
        settingsModal = this.settingsManager.getSettings();
        loadTabs(this);
        fragmentManager = getSupportFragmentManager();
        getSupportFragmentManager();
        homeIcon  = findViewById(R.id.ihome);
        folderIcon  = findViewById(R.id.ifolder);
        settingIcon  = findViewById(R.id.isetting);
        backIcon  = findViewById(R.id.navigation_back);
        forwardIcon  = findViewById(R.id.navigation_forward);

        voiceButton.setOnClickListener(new VoiceSearchClickListener(this));
        // Voice search is disabled when no installed activity handles the speech-recognition
        // intent, so a tap cannot fail to find a recognizer.
        if (getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() == 0) {
            voiceButton.setEnabled(false);
        }

        searchEditText  = findViewById(R.id.main_editTextSearch);

        searchEditText.setOnKeyListener(new SearchKeyListener(this));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    historyText.setTextColor(ContextCompat.getColor(ActivityViewMainMenu.this,R.color.appColor));
                    bookmarkText.setTextColor(ContextCompat.getColor(ActivityViewMainMenu.this,R.color.viewLine));
                    historyView.setVisibility(View.VISIBLE);
                    bookmarkView.setVisibility(View.GONE);
                } else {
                    historyText.setTextColor(ContextCompat.getColor(ActivityViewMainMenu.this,R.color.viewLine));
                    bookmarkText.setTextColor(ContextCompat.getColor(ActivityViewMainMenu.this,R.color.appColor));
                    historyView.setVisibility(View.GONE);
                    bookmarkView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        historyText.setOnClickListener(new HistoryTabClickListener(this));

        bookmarkText.setOnClickListener(new BookmarkTabClickListener(this));

    }



    /**
     * Deletes the temp folder and clears any queued download rows, then unbinds the download
     * service only if onStart bound it. Removing the handler's callbacks stops a pending
     * voice-search launch from opening the browser after destruction.
     */
    @Override
    public void onDestroy() {
        AppUtils.deleteRecursive(AppUtils.getTempFolder(this));
        int count = downloadQueue.getCount();
        if (count > 0) {
            downloadQueue.clear();
        }
        if (serviceBound) {
            unbindService(WebApplication.getInstance().serviceConnection);
            serviceBound = false;
        }
        // Release the downloader's service connection when no downloads are listed
        FileDownloader.getImpl().unBindServiceIfIdle();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Pauses the shared WebView with the activity so its page stops running in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onPause();
        }
    }

    /**
     * Each of the four storage and media permissions starts at 0, the granted value, and the
     * returned results overwrite only those actually requested. For example, a request for just
     * the two media permissions leaves the two storage entries at 0. Only when all four read 0
     * does the site chosen by pendingSiteType open.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            HashMap<String, Integer> permissionResults = new HashMap();
            permissionResults.put("android.permission.READ_MEDIA_IMAGES", 0);
            permissionResults.put("android.permission.READ_MEDIA_VIDEO", 0);
            permissionResults.put("android.permission.READ_EXTERNAL_STORAGE", 0);
            permissionResults.put("android.permission.WRITE_EXTERNAL_STORAGE", 0);
            for (int i = 0; i < permissions.length; i++) {
                permissionResults.put(permissions[i], grantResults[i]);
            }
            if (permissionResults.get("android.permission.READ_EXTERNAL_STORAGE") == 0 && permissionResults.get("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && permissionResults.get("android.permission.READ_MEDIA_IMAGES") == 0 && permissionResults.get("android.permission.READ_MEDIA_VIDEO") == 0) {
                if (pendingSiteType == 1) {
                    openBrowser("https://www.google.com/");
                } else if (pendingSiteType == 2) {
                    openBrowser("https://m.facebook.com/");
                } else if (pendingSiteType == 3) {
                    openBrowser("https://www.instagram.com/instagram/?hl=en");
                } else if (pendingSiteType == 4) {
                    openBrowser("https://www.tumblr.com/");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A blocked launch (the update dialog) left onCreate before the screen was built.
        if (viewPager == null) {
            return;
        }
        // The WebView is static and shared, so resuming it here undoes the pause from onPause
        // whichever fragment holds it.
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onResume();
        }
        Log.i("TabModel====", "onResume: " + tabs.size());

        // A new adapter with new history and bookmark pages is built on every resume, so both
        // pages show current data.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        HistoryPageFragment historyFragment = new HistoryPageFragment();
        String historyTitle = getResources().getString(R.string.history);
        adapter.pageFragments.add(historyFragment);
        adapter.pageTitles.add(historyTitle);
        BookmarkPageFragment bookmarkFragment = new BookmarkPageFragment();
        String bookmarkTitle = getResources().getString(R.string.bookmarks);
        adapter.pageFragments.add(bookmarkFragment);
        adapter.pageTitles.add(bookmarkTitle);


        viewPager.setAdapter(adapter);

        // Labels are set on every resume rather than once, so a language change made in settings
        // shows up when the user comes back.
        searchEditText.setHint(getLocalizedText(R.string.search_or_enter_url));
        googleText.setText(getLocalizedText(R.string.google));
        twitterText.setText(getLocalizedText(R.string.twitter));
        dailymotionText.setText(getLocalizedText(R.string.dailymotion));
        tiktokText.setText(getLocalizedText(R.string.tiktok));
        facebookText.setText(getLocalizedText(R.string.facebook));
        instagramText.setText(getLocalizedText(R.string.instagram));
        tumblrText.setText(getLocalizedText(R.string.tumblr));
        settingText.setText(getLocalizedText(R.string.setting));
        backText.setText(getLocalizedText(R.string.back));
        nextText.setText(getLocalizedText(R.string.next));
        homeText.setText(getLocalizedText(R.string.home));
        folderText.setText(getLocalizedText(R.string.folder));
        updateDownloadBadge();
        Log.e("TAG", "onResume: " + downloadQueue.getDownloads().size());

        // Bookmarks live as two parallel JSON string arrays, links and titles, paired by index.
        // Both must be present, or the list stays empty. A blank title is replaced by a one-based
        // label, so a third link with an empty title becomes "Bookmark 3".
        SharedPreferences bookmarkPrefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        String linksJson = bookmarkPrefs.getString(BrowserFragment.linkKey, null);
        String titlesJson = bookmarkPrefs.getString(BrowserFragment.titleKey, null);

        bookmarkList = new ArrayList();
        if (linksJson != null) {
            if (titlesJson != null) {

                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<String>>() {}.getType();
                List<String> linkList = gson.fromJson(linksJson, listType);
                List<String> nameList = gson.fromJson(titlesJson, listType);
                // Loops over the link array's length and reads the title at the same index, so the
                // two arrays are expected to have the same length.
                for (int i = 0; i < linkList.size(); i++) {
                    bookmarkRow = new HashMap();
                    if (nameList.get(i).length() == 0) {
                        bookmarkRow.put(titleKey, "Bookmark " + (i + 1));
                    } else {
                        bookmarkRow.put(titleKey, nameList.get(i));
                    }
                    bookmarkRow.put(linkKey, linkList.get(i));
                    bookmarkList.add(bookmarkRow);
                }

                Log.d("qqqqqqqqqqqqqq","listrow      " + bookmarkList.size());

            }
        }
    }


    /**
     * Binds and starts the download service only while the application-wide intent field is still
     * null. The started call keeps the service running on its own after the unbind in onDestroy.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onStart() {
        super.onStart();
        if (WebApplication.getInstance().downloadServiceIntent == null) {
            WebApplication.getInstance().downloadServiceIntent = new Intent(this, DownloadService.class);
            serviceBound = bindService(WebApplication.getInstance().downloadServiceIntent, WebApplication.getInstance().serviceConnection, Context.BIND_AUTO_CREATE);
            startService(WebApplication.getInstance().downloadServiceIntent);
        }
    }



    /**
     * A pager adapter whose pages the caller appends to pageFragments and pageTitles before
     * setAdapter. The page count is the number of fragments, and each position returns the
     * fragment added at that index.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> pageFragments = new ArrayList();
        public final List<String> pageTitles = new ArrayList();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.pageFragments.get(position);
        }
    }

    /**
     * The back button of the tab switcher; BackAdClosedListener reaches this screen through it.
     */
    public abstract class BackPressHandler implements View.OnClickListener {
        public final ActivityViewMainMenu activity = ActivityViewMainMenu.this;
    }
}
