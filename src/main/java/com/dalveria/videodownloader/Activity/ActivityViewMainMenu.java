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
import app.ui.listeners.ClearTabsListener;
import app.ui.listeners.ClearTabsTask;
import app.ui.listeners.DesktopModeToggleListener;
import app.ui.listeners.IncognitoToggleListener;
import app.ui.listeners.LoadTabsTask;
import app.ui.listeners.MainMenuDismissListener;
import app.ui.listeners.MainMenuSearchTabClickListener;
import app.ui.listeners.MainMenuTabClickListener;
import app.ui.listeners.RenameTabTask;
import app.ui.listeners.SearchClickListener;
import app.ui.listeners.SearchKeyListener;
import app.ui.listeners.SearchWebListener;
import app.ui.listeners.SettingsAdCloseListener;
import app.ui.listeners.WebViewPauseListener;
import app.webview.media.activity.SearchTextWatcher;
import app.webview.media.activity.VoiceSearchClickListener;
import app.webview.media.util.ActivityInitializer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ActivityViewMainMenu extends BaseLocaleActivity implements View.OnClickListener, TabListener {

    public String searchUrl;
    public final Handler handler = new Handler();
    public boolean serviceBound = false;
    public static RelativeLayout tabsLayout;
    public static ArrayList<Uri> pendingDeleteVideoUris;
    public static int currentTabPosition;
    public static List<TabModel> tabs = new ArrayList();
    public int pendingSiteType;
    public static float screenHeightF;
    public static float screenWidthF;
    public static int screenWidth;
    public ImageView homeMenuButton;
    public RelativeLayout downloadsLayout;

    public static AnimatedRecyclerView tabsRecyclerView;
    public static ArrayList<Uri> pendingDeleteUris;
    public static int screenHeight;
    public static String titleKey = "title";
    public static String linkKey = "link";
    public static LinearLayout homeNavLayout;
    public static LinearLayout backLayout;
    public static EditText searchEditText;
    public static FragmentManager fragmentManager;
    public static LinearLayout forwardLayout;
    public static int startPosition;
    public static LinearLayout tumblrLayout;
    public static ArrayList<HashMap<String, String>> bookmarkList;
    public static TextView downloadingTaskText;
    public static RelativeLayout mainLayout;
    public ImageView settingIcon;
    public static LinearLayout vimeoLayout;
    public static LinearLayout tiktokLayout;
    public static LinearLayout dailymotionLayout;
    public static LinearLayout facebookLayout;
    public static LinearLayout instagramLayout;
    public static AppCompatActivity instance;
    public static LinearLayout googleLayout;
    public static TextView tabCountText;
    public LinearLayout settingsNavLayout;
    public HistoryStore tabsHelper;
    public static LinearLayout downloadNavLayout;
    public static HashMap<String, String> bookmarkRow;
    public static VideoDownloadDatabase downloadQueue;
    public ImageView backIcon;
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

    public static void openPlayStore(Context context) {
        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
        marketIntent.addFlags(1208483840);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void openBookmarks() {
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onPause();
        }
        Fragment fragment = new BookmarkScreenFragment();
        FragmentManager fragmentManager2 = fragmentManager;
        FragmentTransaction backStateName = fragmentManager2.beginTransaction();
        backStateName.replace(R.id.main_fragment, fragment, "Bookmark");
        backStateName.addToBackStack("Bookmark");
        backStateName.commit();
    }

    public static void openHistory() {
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onPause();
        }
        Fragment fragment = new HistoryFragment();
        FragmentManager fragmentManager2 = fragmentManager;
        FragmentTransaction backStateName = fragmentManager2.beginTransaction();
        backStateName.replace(R.id.main_fragment, fragment, "History");
        backStateName.addToBackStack("History");
        backStateName.commit();
    }



    public static void loadTabs(ActivityViewMainMenu menu) {
        Log.d("nnnnnnnnnnnnnnn","getTabs :::  ");
        new LoadTabsTask(menu).execute(new Void[0]);
    }

    // The main menu's name for getLocalizedString.
    public String getLocalizedText(int id) {
        return getLocalizedString(id);
    }

    public String getErrorMessage(int errorMessage) {
        Activity mContext = this;
        if (errorMessage == 0) {
            return mContext.getString(R.string.br_fileexit);
        }
        if (errorMessage == 1) {
            return mContext.getString(R.string.br_validname);
        }
        if (errorMessage == 2) {
            return mContext.getString(R.string.queuelimit);
        }
        if (errorMessage != 3) {
            return null;
        }
        return mContext.getString(R.string.insuff);
    }

    public static void copyLink(final ActivityViewMainMenu menu, final String link) {
        try {
            ((ClipboardManager) menu.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Link", link));
            menu.showSnackbar(menu.getString(R.string.copylink));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBrowser(final String url) {
        BrowserFragment.startUrl = url;

        BrowserFragment fragment = new BrowserFragment();

        FragmentManager fragmentManager2 = fragmentManager;

        FragmentTransaction backStateName = fragmentManager2.beginTransaction();
        backStateName.replace(R.id.main_fragment, fragment, "Browser");
        backStateName.addToBackStack("Browser");
        backStateName.commit();
    }

    // The tab list's name for openBrowser.
    public static void loadUrl(final String url) {
        openBrowser(url);
    }

    public static void updateDownloadBadge() {
        if (downloadQueue.getDownloads().size() >= 1) {
            downloadingTaskText.setVisibility(0);
            downloadingTaskText.setText(String.valueOf(downloadQueue.getDownloads().size()));
            return;
        }
        downloadingTaskText.setVisibility(8);
    }

    public static void showErrorDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.alert));
        AlertDialog.Builder params = builder;
        params.setMessage(activity.getString(R.string.alt_01));
        params.setCancelable(false);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        params.setPositiveButton("OK", okListener);
        builder.create().show();
    }

    public void saveTab(TabModel tab) {
        Log.d("tttttttttttttttt","addTabToDrawer ::::::   ");
        new AsyncTask() {
            Activity mContext;

            {
                this.mContext = ActivityViewMainMenu.this;
            }

            @Override
            public Object doInBackground(Object[] objArr) {
                if (this.mContext != null) {
                    TabDao tabDao = TabDatabase.getInstance(this.mContext.getApplicationContext()).appDatabase.tabDao();
                    TabModel element = tab;
                    TabDao_Impl daoImpl = (TabDao_Impl) tabDao;
                    daoImpl.__db.assertNotMainThread();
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
        Snackbar.make(findViewById(R.id.rv_main), message, -1).show();
    }

    public void saveCurrentTab() { // take current tab screenshot
        Fragment frag = fragmentManager.findFragmentByTag("Browser");
        if (frag instanceof BrowserFragment && frag.isAdded()) {
            Log.d("nnnnnnnnnnn","agentWeb1   " + BrowserFragment.webView);
            if (BrowserFragment.webView != null) {
                BrowserFragment.webView.onPause();
            }
            Bitmap bitmap = MediaUtils.captureView(BrowserFragment.contentLayout, screenWidthF, screenHeightF, Bitmap.Config.RGB_565);
            byte[] data = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                data = bos.toByteArray();
            }
            Log.i("TAB==>", "tabs: " + tabs);
            if (tabs.size() <= 1) {
                currentTabPosition = 0;
            }

            TabModel lastTab = tabs.get(currentTabPosition);
            lastTab.setTitle(BrowserFragment.webView.getTitle());
            lastTab.setUrl(BrowserFragment.webView.getUrl());
            lastTab.setBitmap(data);
            new RenameTabTask(this, lastTab).execute(new Void[0]);
        } else {

            Log.e("nnnnnnnnnnn","else ...............    " + tabs.size());

            TabModel lastTab2 = tabs.get(currentTabPosition);
            lastTab2.setTitle(getString(R.string.HOME_SCREEN));
            lastTab2.setBitmap(MediaUtils.toByteArray(MediaUtils.captureView(mainLayout, screenWidthF, screenHeightF, Bitmap.Config.RGB_565)));
            lastTab2.setUrl("");
            new RenameTabTask(this, lastTab2).execute(new Void[0]);
        }
        tabsLayout.setVisibility(0);
        window.setStatusBarColor(ContextCompat.getColor(ActivityViewMainMenu.this, R.color.colortab));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == -1) {
            ArrayList<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (!matches.isEmpty()) {
                pendingUrl = matches.get(0);
                searchEditText.setText(pendingUrl);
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
        if (requestCode == 3 && resultCode == -1) {
            Iterator it = pendingDeleteUris.iterator();
            while (it.hasNext()) {
                Uri uri = (Uri) it.next();
                if (uri != null) {
                    getContentResolver().delete(uri, null);
                    Toast.makeText(this, "Delete Successfully..", 0).show();
                } else {
                    Toast.makeText(this, "null", 0).show();
                }
            }
        } else if (requestCode == 5 && resultCode == -1) {
            Iterator it2 = pendingDeleteVideoUris.iterator();
            while (it2.hasNext()) {
                Uri uri2 = (Uri) it2.next();
                if (uri2 != null) {
                    getContentResolver().delete(uri2, null);
                    Toast.makeText(this, "Delete Successfully..", 0).show();
                } else {
                    Toast.makeText(this, "null", 0).show();
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onBackPressed() {
        Log.d("bbbbbbbbbbbbb","onBackPressed ::::::    ");
        findViewById(R.id.navigation_settings).setEnabled(true);
        findViewById(R.id.navigation_home).setEnabled(true);
        findViewById(R.id.navigation_download).setEnabled(true);
        findViewById(R.id.navigation_settings).setEnabled(true);


        if (findViewById(R.id.fragments).getVisibility() == 0) {

            findViewById(R.id.fragments).setVisibility(8);

            if (BrowserFragment.webView != null) {
                BrowserFragment.webView.onResume();
            }
            findViewById(R.id.second).setVisibility(0);
            findViewById(R.id.first).setVisibility(0);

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

            findViewById(R.id.main_fragment).setVisibility(0);

        } else {
            Fragment browserFrag = fragmentManager.findFragmentByTag("Browser");
            Fragment bookmarkFrag = fragmentManager.findFragmentByTag("Bookmark");
            Fragment historyFrag = fragmentManager.findFragmentByTag("History");
            Fragment downloadFrag = fragmentManager.findFragmentByTag("Download");
            fragmentManager.findFragmentByTag("Settings");

            if (tabsLayout.getVisibility() == 0) {
                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                }
                Log.d("bbbbbbbbbbbbb","tabview ::::::    ");
                tabsLayout.setVisibility(8);
                tabsRecyclerView.setVisibility(8);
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
                fragmentManager.popBackStack();
                onResume();

            } else if (downloadFrag instanceof Download_Fragment && downloadFrag.isAdded()) {
                fragmentManager.popBackStack();
            } else {
                if (getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0).getBoolean("key_is_exit_dialog", true)) {
                    MediationManager.showExitDialog(this);
                } else
                    finishAffinity();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add_tab:
                tabsLayout.setVisibility(8);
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
                            tabsLayout.setVisibility(8);
                            window.setStatusBarColor(ContextCompat.getColor(ActivityViewMainMenu.this, R.color.background));
                            Toast.makeText(ActivityViewMainMenu.this, "Close All Tab Sucessfully....!", Toast.LENGTH_SHORT).show();
                            popup.dismiss();
                        }
                        return true;
                    }

                });
                popup.show();
                break;

            case R.id.dailymotion:
                MediationManager.showInterstitial(this, () -> {});
                openBrowser("https://www.dailymotion.com/in");
                return;

            case R.id.facebook:
                pendingSiteType = 2;
                if (AppUtils.hasStoragePermission(this)) {
                    MediationManager.showInterstitial(this, () -> {});
                    openBrowser("https://m.facebook.com/");
                    return;
                }
                return;

            case R.id.first:
                findViewById(R.id.second).setVisibility(0);
                findViewById(R.id.first).setVisibility(0);
                findViewById(R.id.fragments).setVisibility(8);
                findViewById(R.id.relbottom).setVisibility(8);
                findViewById(R.id.rel).setVisibility(8);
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
                    HistoryPageFragment fragment = new HistoryPageFragment();
                    String title = getResources().getString(R.string.history);
                    adapter.pageFragments.add(fragment);
                    adapter.pageTitles.add(title);
                    BookmarkPageFragment fragment2 = new BookmarkPageFragment();
                    String title2 = getResources().getString(R.string.bookmarks);
                    adapter.pageFragments.add(fragment2);
                    adapter.pageTitles.add(title2);

                    viewPager.setAdapter(adapter);
                }
                return;

            case R.id.imgHomeMenu:
                LayoutInflater inflater1 = LayoutInflater.from(this);
                View popupView = inflater1.inflate(R.layout.layout_home_popup, null, false);

                TextView txt_setting = popupView.findViewById(R.id.txt_setting);
                TextView txt_refresh = popupView.findViewById(R.id.txt_refresh);
                TextView copyLink = popupView.findViewById(R.id.txt_copy);
                TextView incog_text = popupView.findViewById(R.id.lbl_inco);
                TextView txtHistory = popupView.findViewById(R.id.txt_history);
                TextView txtBookmars = popupView.findViewById(R.id.txt_bookmark);
                TextView txtClearHistory = popupView.findViewById(R.id.txt_clear);
                TextView txtShare = popupView.findViewById(R.id.txt_share);
                TextView txtDesktop = popupView.findViewById(R.id.lbl_desktop_mode);

                ImageView historyIcon = popupView.findViewById(R.id.img_history);

                txt_setting.setText(getLocalizedText(R.string.setting));
                txt_refresh.setText(getLocalizedText(R.string.refresh));
                copyLink.setText(getLocalizedText(R.string.br_copy_link));
                incog_text.setText(getLocalizedText(R.string.incognito));
                txtHistory.setText(getLocalizedText(R.string.history));
                txtBookmars.setText(getLocalizedText(R.string.br_));
                txtClearHistory.setText(getLocalizedText(R.string.clear_history));
                txtShare.setText(getLocalizedText(R.string.br_sharelink));
                txtDesktop.setText(getLocalizedText(R.string.desktop));
                Switch switchIncognito = popupView.findViewById(R.id.switchIncognitoMode);
                Switch switch_desktop = popupView.findViewById(R.id.switchDesktopMode);

                switchIncognito.setChecked(settingsManager.getSettings().getIncognitoOn());
                switch_desktop.setChecked(settingsManager.getSettings().getDesktopModeOn());

                RelativeLayout rlRefresh = popupView.findViewById(R.id.rel_refresh);
                rlRefresh.setVisibility(View.GONE);

                RelativeLayout relBookmars = popupView.findViewById(R.id.relBookmars);
                relBookmars.setOnClickListener(new MainMenuDismissListener(this));

                RelativeLayout relCopyLink = popupView.findViewById(R.id.relCopyLink);
                relCopyLink.setOnClickListener(new SearchClickListener(this));

                RelativeLayout reladdbookmark = popupView.findViewById(R.id.reladdbookmark);
                reladdbookmark.setOnClickListener(new AddHomeTabListener(this));

                RelativeLayout relShare = popupView.findViewById(R.id.relShare);
                relShare.setOnClickListener(new SearchWebListener(this));

                RelativeLayout relHistory = popupView.findViewById(R.id.relHistory);
                relHistory.setOnClickListener(new ClearTabsListener(this));

                RelativeLayout relClearHistory = popupView.findViewById(R.id.relClearHistory);
                relClearHistory.setOnClickListener(new ClearHistoryListener(this));

                RelativeLayout relSetting = popupView.findViewById(R.id.relSetting);
                relSetting.setOnClickListener(new WebViewPauseListener(this));

                switch_desktop.setOnCheckedChangeListener(new DesktopModeToggleListener(this));
                switchIncognito.setOnCheckedChangeListener(new IncognitoToggleListener(this));

                this.popupView = popupView;

                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(findViewById(R.id.imgHomeMenu));

                findViewById(R.id.navigation_download).setEnabled(true);
                break;
            case R.id.imgShowTab:
                MediationManager.showInterstitial(this, this::saveCurrentTab);
                return;

            case R.id.linearGoogle:
                pendingSiteType = 1;
                if (AppUtils.hasStoragePermission(this)) {
                    MediationManager.showInterstitial(this, () -> {});
                    openBrowser("https://www.google.com/");
                    return;
                }
                return;
            case R.id.linearInstagram:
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
                pendingSiteType = 4;
                if (AppUtils.hasStoragePermission(this)) {
                    MediationManager.showInterstitial(this, () -> {});
                    openBrowser("https://www.tumblr.com/");
                    return;
                }
                return;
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
                findViewById(R.id.relbottom).setVisibility(8);
                findViewById(R.id.rel).setVisibility(0);
                findViewById(R.id.second).setVisibility(8);
                findViewById(R.id.first).setVisibility(8);
                findViewById(R.id.fragments).setVisibility(0);
                findViewById(R.id.navigation_download).setEnabled(false);
                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                }
                Download_Fragment downloadFragment = new Download_Fragment();
                FragmentManager fragmentManager3 = fragmentManager;
                FragmentTransaction transaction = fragmentManager3.beginTransaction();
                transaction.replace(R.id.listFragment, downloadFragment, "Download");
                transaction.addToBackStack(null);
                transaction.commit();

                SharedPreferences settings2 = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0);
                if (settings2.getBoolean("key_enable_tab_intro", false)) {
                    MediationManager.showInterstitial(this, () -> {});
                }
                return;

            case R.id.navigation_home:
                findViewById(R.id.second).setVisibility(0);
                findViewById(R.id.first).setVisibility(0);
                findViewById(R.id.fragments).setVisibility(8);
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

                Fragment browserFagment = fragmentManager.findFragmentByTag("Browser");
                if (browserFagment instanceof BrowserFragment && browserFagment.isAdded()) {
                    fragmentManager.popBackStack();
                }

                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                }
                SharedPreferences setting = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0);
                if (setting.getBoolean("key_enable_tab_intro", false)) {
                    MediationManager.showInterstitial(this, () -> {});
                }
                return;

            case R.id.navigation_settings:
                findViewById(R.id.navigation_download).setEnabled(true);
                findViewById(R.id.navigation_settings).setEnabled(false);
                findViewById(R.id.second).setVisibility(8);
                findViewById(R.id.first).setVisibility(8);
                findViewById(R.id.fragments).setVisibility(0);
                findViewById(R.id.relbottom).setVisibility(0);
                findViewById(R.id.rel).setVisibility(8);
                FragmentViewMainSetting.incognitoSwitch.setChecked(FragmentViewMainSetting.settingsStore.loadSettings().getIncognitoOn());

                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onPause();
                }

                SharedPreferences settings4 = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0);
                if (settings4.getBoolean("key_enable_tab_intro", false)) {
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
                if (BrowserFragment.webView != null && BrowserFragment.webView.canGoForward()) {
                    BrowserFragment.webView.goForward();
                }
                findViewById(R.id.second).setVisibility(0);
                findViewById(R.id.first).setVisibility(0);
                findViewById(R.id.fragments).setVisibility(8);
                findViewById(R.id.relbottom).setVisibility(8);
                findViewById(R.id.rel).setVisibility(8);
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
            case R.id.settings:
                MediationManager.showInterstitial(this,new SettingsAdCloseListener(this));
                return;

            case R.id.vimeo:
                MediationManager.showInterstitial(this, () -> {});
                openBrowser("https://publish.twitter.com");
                return;

            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        window = getWindow();
        downloadQueue = new VideoDownloadDatabase(ActivityViewMainMenu.this);

        if(MediationManager.isLaunchBlocked(this))
        {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(ActivityViewMainMenu.this, R.color.background));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        screenWidthF = (float) screenWidth;
        screenHeightF = (float) screenHeight;
        setContentView(R.layout.activity_main);


        SharedPreferences settings = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", 0);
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

        tabsHelper = new HistoryStore(this);
        new ActivityInitializer(this);

        closeAllButton = (ImageView) findViewById(R.id.cloasall);
        closeAllButton.setOnClickListener(this);
        addTabButton = (ImageView) findViewById(R.id.add_tab);
        addTabButton.setOnClickListener(this);
        tabsLayout = (RelativeLayout) findViewById(R.id.tabview);
        tabsLayout.setOnClickListener(this);

        tabsRecyclerView = (AnimatedRecyclerView) findViewById(R.id.recyclerViewTabs);
        showTabButton = (ImageView) findViewById(R.id.imgShowTab);
        tabCountText = (TextView) findViewById(R.id.count_text);
        showTabButton.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.first);
        backLayout.setOnClickListener(this);
        forwardLayout = (LinearLayout) findViewById(R.id.second);
        forwardLayout.setOnClickListener(this);

        homeNavLayout = findViewById(R.id.navigation_home);
        settingsNavLayout = findViewById(R.id.navigation_settings);
        homeNavLayout.setOnClickListener(this);
        settingsNavLayout.setOnClickListener(this);
        downloadNavLayout = findViewById(R.id.navigation_download);
        downloadNavLayout.setOnClickListener(this);
        settingsManager = new SettingsStore(this);
        settingsModal = this.settingsManager.getSettings();
        loadTabs(this);
        fragmentManager = getSupportFragmentManager();
        getSupportFragmentManager();
        homeIcon  = (ImageView) findViewById(R.id.ihome);
        folderIcon  = (ImageView) findViewById(R.id.ifolder);
        settingIcon  = (ImageView) findViewById(R.id.isetting);
        backIcon  = (ImageView) findViewById(R.id.navigation_back);
        forwardIcon  = (ImageView) findViewById(R.id.navigation_forward);

        voiceButton.setOnClickListener(new VoiceSearchClickListener(this));
        if (getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() == 0) {
            voiceButton.setEnabled(false);
        }

        searchEditText  = (EditText) findViewById(R.id.main_editTextSearch);

        searchEditText.setOnKeyListener(new SearchKeyListener(this));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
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
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        historyText.setOnClickListener(new MainMenuTabClickListener(this));

        bookmarkText.setOnClickListener(new MainMenuSearchTabClickListener(this));

    }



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

    @Override
    public void onPause() {
        super.onPause();
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onPause();
        }
    }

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
            if (((Integer) permissionResults.get("android.permission.READ_EXTERNAL_STORAGE")).intValue() == 0 && ((Integer) permissionResults.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == 0 && ((Integer) permissionResults.get("android.permission.READ_MEDIA_IMAGES")).intValue() == 0 && ((Integer) permissionResults.get("android.permission.READ_MEDIA_VIDEO")).intValue() == 0) {
                int i2 = this.pendingSiteType;
                if (i2 == 1) {
                    openBrowser("https://www.google.com/");
                } else if (i2 == 2) {
                    openBrowser("https://m.facebook.com/");
                } else if (i2 == 3) {
                    openBrowser("https://www.instagram.com/instagram/?hl=en");
                } else if (i2 == 4) {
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
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onResume();
        }
        Log.i("TabModel====", "onResume: " + tabs.size());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        HistoryPageFragment fragment = new HistoryPageFragment();
        String title = getResources().getString(R.string.history);
        adapter.pageFragments.add(fragment);
        adapter.pageTitles.add(title);
        BookmarkPageFragment fragment2 = new BookmarkPageFragment();
        String title2 = getResources().getString(R.string.bookmarks);
        adapter.pageFragments.add(fragment2);
        adapter.pageTitles.add(title2);


        viewPager.setAdapter(adapter);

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

        SharedPreferences fv = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        String s3 = fv.getString(BrowserFragment.linkKey, null);
        String f = fv.getString(BrowserFragment.titleKey, null);

        bookmarkList = new ArrayList();
        if (s3 != null) {
            if (f != null) {

                Gson mainGson = new Gson();
                Type listType = new TypeToken<ArrayList<String>>() {}.getType();
                List<String> linkList = (List<String>) mainGson.fromJson(s3, listType);
                List<String> nameList = (List<String>) mainGson.fromJson(f, listType);
                for (int i7 = 0; i7 < linkList.size(); i7++) {
                    bookmarkRow = new HashMap();
                    if (((String) nameList.get(i7)).length() == 0) {
                        bookmarkRow.put(titleKey, "Bookmark " + (i7 + 1));
                    } else {
                        bookmarkRow.put(titleKey, nameList.get(i7));
                    }
                    bookmarkRow.put(linkKey, linkList.get(i7));
                    bookmarkList.add(bookmarkRow);
                }

                Log.d("qqqqqqqqqqqqqq","listrow      " + bookmarkList.size());

            }
        }
    }


    @Override
    @SuppressLint({"WrongConstant"})
    public void onStart() {
        super.onStart();
        if (WebApplication.getInstance().downloadServiceIntent == null) {
            WebApplication.getInstance().downloadServiceIntent = new Intent(this, DownloadService.class);
            serviceBound = bindService(WebApplication.getInstance().downloadServiceIntent, WebApplication.getInstance().serviceConnection, 1);
            startService(WebApplication.getInstance().downloadServiceIntent);
        }
    }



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
        public Fragment getItem(int i) {
            return (Fragment) this.pageFragments.get(i);
        }
    }

    /**
     * The back button of the tab switcher; BackAdClosedListener reaches this screen through it.
     */
    public abstract class BackPressHandler implements View.OnClickListener {
        public final ActivityViewMainMenu activity = ActivityViewMainMenu.this;
    }
}
