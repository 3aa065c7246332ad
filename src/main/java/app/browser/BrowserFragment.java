package app.browser;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.BookmarkModal;
import com.dalveria.videodownloader.Modals.GlideApp;
import com.dalveria.videodownloader.Modals.HistoryModal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Modals.Video_Item;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.download.media.BookmarkDatabase;
import app.download.media.ConfigLoader;
import app.download.media.DownloadStartListener;
import app.download.media.HistoryStore;
import app.download.media.MediaInterceptBridge;
import app.download.media.MediaUtils;
import app.download.media.SettingsStore;
import app.download.media.UrlFilter;
import app.download.media.VideoDownloadDatabase;
import app.streamparser.StreamFetchThread;
import app.ui.list.VideoListAdapter;
import app.webview.media.JsWebInjector;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The browser tab, shown in R.id.main_fragment under the tag "Browser". It loads startUrl in a
 * CustomWebview, writes each finished page to the history store, and lists the media the page
 * plays or loads (the injected script, page downloads, resource checks, HLS and Vimeo parsing) in
 * a VideoListAdapter backed by the grab table.
 */
public class BrowserFragment extends Fragment implements MediaInterceptBridge.InterceptCallback,
        DownloadStartListener.DownloadCallback, VideoListAdapter.DownloadCallback, WebViewCallback {
    /**
     * The page's WebView. Static so the main menu can pause, resume and navigate it.
     */
    public static WebView webView;
    public static String startUrl;
    public static View contentLayout;
    public static String currentUrl;
    /**
     * Keys of the JSON link and title lists kept in the "PREFERENCES" file.
     */
    public static final String linkKey = "WEB_LINKS";
    public static final String titleKey = "WEB_TITLE";
    /**
     * Name given to "download/id/" audio URLs; follows the page title.
     */
    public static String audioFileName = "audio";
    public static BookmarkDatabase bookmarkDatabase;
    public static BookmarkModal bookmarkModal = new BookmarkModal();
    /**
     * Name under which MediaInterceptBridge is reachable from the injected script.
     */
    public static final String BRIDGE_NAME = "MediaInterceptBridge";
    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    public static final Pattern VIMEO_ID = Pattern.compile("vimeo\\.com/(?:video/)?(\\d+)");

    public Context context;
    public ActivityViewMainMenu mainMenu;
    public View rootView;
    /**
     * The menu; it also holds the desktop and incognito switches, so settingsDialog is the same
     * dialog.
     */
    public Dialog dialog;
    public Dialog settingsDialog;
    public Setting_Modal webSettingModal;
    public SettingsStore webSettingsStore;
    public ProgressBar progressBar;
    public View errorLayout;
    public ImageView bookmarkButton;
    public ImageView downloadButton;
    public RecyclerView mediaList;
    public List<Video_Item> items = new ArrayList<>();
    public VideoListAdapter videoListAdapter;
    public VideoDownloadDatabase downloadStore;
    public HistoryStore historyStore;
    public JsWebInjector jsInjector;
    public final WebViewListenerGroup webViewListeners = new WebViewListenerGroup();
    public final UrlFilter urlFilter = new UrlFilter();
    public final UrlTypeReader urlTypeReader = new UrlTypeReader();
    public final OkHttpClient httpClient = new OkHttpClient();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean loading;
    public boolean reloading;
    public boolean videoAvailable;
    public boolean downloadAvailable;
    public boolean downloadAdded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its page outlive a trip to the history or bookmark screens: when the back
        // stack brings the tab back, the same view is shown again instead of reloading startUrl.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        context = getActivity();
        mainMenu = (ActivityViewMainMenu) getActivity();
        rootView = inflater.inflate(R.layout.fragment_browser, container, false);
        contentLayout = rootView.findViewById(R.id.browser_layout);
        progressBar = rootView.findViewById(R.id.browser_progress);
        errorLayout = rootView.findViewById(R.id.browser_error);
        rootView.findViewById(R.id.browser_retry).setOnClickListener(new ReloadClickListener(this));
        bookmarkButton = rootView.findViewById(R.id.img_book);
        bookmarkButton.setOnClickListener(new BookmarkToggleClickListener(this, bookmarkButton));
        downloadButton = rootView.findViewById(R.id.browser_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMedia();
            }
        });
        rootView.findViewById(R.id.browser_downloads).setOnClickListener(new ShowAdClickListener(this));
        rootView.findViewById(R.id.browser_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        bookmarkDatabase = new BookmarkDatabase(context);
        historyStore = new HistoryStore(context);
        downloadStore = new VideoDownloadDatabase(context);
        webSettingsStore = new SettingsStore(context);
        webSettingModal = webSettingsStore.loadSettings();
        if (webSettingModal.isBlock()) {
            new ConfigLoader(urlFilter, context).start();
        }

        mediaList = rootView.findViewById(R.id.browser_media_list);
        videoListAdapter = new VideoListAdapter(context, items, this, GlideApp.with(this));
        mediaList.setLayoutManager(new LinearLayoutManager(context));
        mediaList.setAdapter(videoListAdapter);
        new RefreshVideoListTask(this).run();

        webView = rootView.findViewById(R.id.browser_webview);
        setUpWebView();
        webView.loadUrl(startUrl);
        return rootView;
    }

    public void setUpWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        applyDesktopMode();
        jsInjector = new JsWebInjector(getActivity());
        webViewListeners.listeners.add(jsInjector);
        webViewListeners.listeners.add(this);
        webView.addJavascriptInterface(new MediaInterceptBridge(getActivity(), webView, jsInjector, this), BRIDGE_NAME);
        webView.setDownloadListener(new DownloadStartListener(getActivity(), this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webViewListeners.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                webViewListeners.onTitleReceived(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;
                jsInjector.setPendingUrl(url);
                errorLayout.setVisibility(View.GONE);
                // A refresh from the menu runs without the loading bar.
                if (!reloading) {
                    setLoading(true);
                }
                updateBookmarkIcon();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webViewListeners.onPageFinished(view);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                checkResource(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    errorLayout.setVisibility(View.VISIBLE);
                    setLoading(false);
                }
            }
        });
    }

    /**
     * Hands a resource the page loads to the checks that can find media in it. URLs of blocked
     * hosts, or on a blocked page, are left alone.
     */
    public void checkResource(String url) {
        if (isBlocked(url)) {
            return;
        }
        String lowerUrl = url.toLowerCase();
        if (lowerUrl.contains(".m3u8") || lowerUrl.startsWith("https://player.vimeo.com/video")) {
            boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            new Thread(new M3u8CheckRunnable(urlTypeReader, debug, url)).start();
            new StreamFetchThread(this, getActivity(), url, currentUrl == null ? "" : currentUrl, webView.getSettings().getUserAgentString()).start();
        } else if (!MediaUtils.getVideoExtension(url).contains("novideo")) {
            httpClient.newCall(new Request.Builder().url(url).head().build()).enqueue(new VideoUrlCallback(this, url));
        }
    }

    public boolean isBlocked(String url) {
        return !urlFilter.allowUrl(url) || (currentUrl != null && !urlFilter.allowUrl(currentUrl));
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onTitleReceived(String title) {
        if (title != null) {
            audioFileName = sanitizeFileName(title).trim();
        }
    }

    @Override
    public void onPageFinished(WebView view) {
        setLoading(false);
        setReloading(false);
        updateBookmarkIcon();
        String url = view.getUrl();
        // Incognito pages are not written to the history.
        if (url != null && !Boolean.TRUE.equals(webSettingModal.getIncognitoOn())) {
            HistoryModal history = new HistoryModal();
            history.link = url;
            history.title = TextUtils.isEmpty(view.getTitle()) ? url : view.getTitle();
            historyStore.saveHistory(history);
        }
    }

    public void updateBookmarkIcon() {
        String links = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE).getString(linkKey, null);
        String url = webView.getUrl();
        boolean saved = links != null && url != null && links.contains("\"" + url + "\"");
        bookmarkButton.setImageResource(saved ? R.drawable.web_sl_book : R.drawable.web_un_book);
    }

    /**
     * The menu: refresh, new tab, bookmarks, history, clear history, settings, copy and share the
     * link, and the desktop and incognito switches, each dismissing it.
     */
    public void showMenu() {
        View menuView = LayoutInflater.from(context).inflate(R.layout.layout_home_popup, null, false);
        menuView.setOnClickListener(new DismissDialogClickListener(this));
        menuView.findViewById(R.id.rel_refresh).setOnClickListener(new ReloadListener(this));
        menuView.findViewById(R.id.reladdbookmark).setOnClickListener(new NewHomeTabListener(this));
        menuView.findViewById(R.id.relBookmars).setOnClickListener(new BookmarksMenuListener(this));
        menuView.findViewById(R.id.relHistory).setOnClickListener(new HistoryMenuListener(this));
        menuView.findViewById(R.id.relClearHistory).setOnClickListener(new ClearHistoryMenuListener(this));
        menuView.findViewById(R.id.relSetting).setOnClickListener(new SettingsMenuListener(this));
        menuView.findViewById(R.id.relCopyLink).setOnClickListener(new CopyLinkMenuListener(this));
        menuView.findViewById(R.id.relShare).setOnClickListener(new ShareLinkMenuListener(this));
        CompoundButton desktopSwitch = menuView.findViewById(R.id.switchDesktopMode);
        desktopSwitch.setChecked(Boolean.TRUE.equals(webSettingModal.getDesktopModeOn()));
        desktopSwitch.setOnCheckedChangeListener(new DesktopModeCheckListener(this));
        CompoundButton incognitoSwitch = menuView.findViewById(R.id.switchIncognitoMode);
        incognitoSwitch.setChecked(Boolean.TRUE.equals(webSettingModal.getIncognitoOn()));
        incognitoSwitch.setOnCheckedChangeListener(new IncognitoWebCheckListener(this));
        dialog = new Dialog(context);
        dialog.setContentView(menuView);
        settingsDialog = dialog;
        dialog.show();
    }

    /**
     * The download button: on a Vimeo video page it asks for the video's qualities, elsewhere it
     * shows or hides the list of detected media.
     */
    public void showMedia() {
        Matcher matcher = VIMEO_ID.matcher(currentUrl == null ? "" : currentUrl);
        if (matcher.find()) {
            fetchVimeo("https://player.vimeo.com/video/" + matcher.group(1) + "/config");
            return;
        }
        mediaList.setVisibility(mediaList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs the request as okhttputils would for VimeoParseCallback: a refused request is an error,
     * the body is parsed on the network thread and the result or error is handed over on the main
     * thread.
     */
    public void fetchVimeo(String configUrl) {
        final VimeoParseCallback callback = new VimeoParseCallback(this);
        httpClient.newCall(new Request.Builder().url(configUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // okhttputils hands a refused request to onError, as a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("request failed, response code: " + response.code()));
                    return;
                }
                Object result;
                try {
                    result = callback.parseNetworkResponse(response, 0);
                } catch (final Exception e) {
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                    return;
                }
                final Object parsed = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(parsed, 0);
                    }
                });
            }
        });
    }

    public void applyDesktopMode() {
        WebSettings settings = webView.getSettings();
        boolean desktop = Boolean.TRUE.equals(webSettingModal.getDesktopModeOn());
        // null restores the WebView's own user agent.
        settings.setUserAgentString(desktop ? DESKTOP_USER_AGENT : null);
        settings.setUseWideViewPort(desktop);
        settings.setLoadWithOverviewMode(desktop);
    }

    public void refreshPage() {
        webView.reload();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    public void setVideoAvailable(boolean available) {
        videoAvailable = available;
        updateDownloadButton();
    }

    public void setDownloadAvailable(boolean available) {
        downloadAvailable = available;
        updateDownloadButton();
    }

    public void setDownloadAdded(boolean added) {
        downloadAdded = added;
        updateDownloadButton();
    }

    /**
     * Callers run on the page's script and fetch threads too, so the button is set on the main
     * thread.
     */
    public void updateDownloadButton() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadButton.setAlpha(videoAvailable || downloadAvailable || downloadAdded || !items.isEmpty() ? 1f : 0.4f);
            }
        });
    }

    /**
     * A media URL found by the script bridge or a page download; kept once per link, unless its
     * host or page is on the block list.
     */
    public void onMediaDetected(final String name, final String extension, final String url) {
        if (isBlocked(url)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadStore.isLinkAbsent(url)) {
                    addDownload(name, extension, url);
                }
            }
        });
    }

    /**
     * Writes a detected item to the grab table and reloads the list from it.
     */
    public void addDownload(String name, String extension, String url) {
        ContentValues values = new ContentValues();
        values.put("dw_name", name);
        values.put("dw_type", extension);
        values.put("dw_link", url);
        downloadStore.getWritableDatabase().insert("grab", null, values);
        new RefreshVideoListTask(this).run();
        updateDownloadButton();
    }

    public void addItem(String name, String extension, String link) {
        addDownload(name, extension, link);
    }

    public void onStreamFound() {
        handler.post(new RefreshVideoListTask(this));
    }

    public void onDownloadStarted() {
        mediaList.setVisibility(View.GONE);
        ActivityViewMainMenu.updateDownloadBadge();
    }

    /**
     * Code 0: the file or name exists, 1: no valid name, 2: the download queue is full.
     */
    public void showDownloadError(int code) {
        Toast.makeText(context, mainMenu.getErrorMessage(code), Toast.LENGTH_SHORT).show();
    }

    /**
     * The menu's Copy link row, as the main menu's own Copy link row does it.
     */
    public static void copyLink(BrowserFragment fragment, String url) {
        ActivityViewMainMenu.copyLink(fragment.mainMenu, url);
    }

    /**
     * Drops the characters that file names may not hold, e.g. "a/b: c?" gives "ab c".
     */
    public static String sanitizeFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "");
    }

    /**
     * Reads the type of a URL from its file extension.
     */
    public static class UrlTypeReader {
        public String getContentType(String url) {
            return MimeTypeMap.getFileExtensionFromUrl(url);
        }
    }
}
