/*
 * Robolectric tests that drive the main menu's browser tab end to end. Each test opens a page
 * through ActivityViewMainMenu.openBrowser and then plays the web engine's part by calling the
 * shadow WebView's client, chrome client, download listener and JavaScript bridge directly. It
 * then checks the detected list, dialogs, toasts, stores and started intents. A local HttpServer
 * on a free port serves every page, media file and config the code fetches, and the network is
 * shadowed as offline unless a test switches it on. Work done on background threads is waited for
 * with await, which polls and drains the main looper.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.HistoryModal;
import com.dalveria.videodownloader.Service.DownloadService;
import com.sun.net.httpserver.HttpServer;

import android.webkit.DownloadListener;

import com.dalveria.videodownloader.Modals.Video_Item;

import android.text.format.Formatter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;
import com.dalveria.videodownloader.Activity.ActivityViewSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.download.media.BookmarkDatabase;
import app.download.media.HistoryStore;
import app.download.media.MediaInterceptBridge;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;
import app.download.media.VideoDownloadDialog;
import app.ui.list.VideoListAdapter;
import app.webview.media.JsWebInjector;

/**
 * The runner provides the shadowed Android framework; posted main-thread work runs only when
 * idle() drains the looper.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    /**
     * A fresh server is made for each test, and each test registers the paths it needs through
     * serve or createContext.
     */
    private HttpServer server;
    private String base;
    private Context app;
    /**
     * The real main menu activity after its full setup; the static openBrowser, openHistory and
     * openBookmarks act on it.
     */
    private ActivityViewMainMenu menu;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so runs do not collide over a fixed number; a
        // backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        // Offline by default; tests that download, or that read the served block list, call
        // online(true) themselves.
        online(false);
        // The system's part: the main menu starts and binds DownloadService.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        // Without this binder, the activity's bindService gets no connection under Robolectric,
        // and downloads could not reach the service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        // setup() runs create, start, postCreate, resume and visible, so the activity's views and
        // fragments exist before any test touches them.
        menu = Robolectric.buildActivity(ActivityViewMainMenu.class).setup().get();
        // Runs work posted during setup, such as fragment transactions, before the test begins.
        idle();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
        // The download folders the app names relative to "/" land in the working folder here.
        delete(new File("storage/emulated/0/Android/data/" + app.getPackageName()));
        // Walks up from the data folder, deleting each level. File.delete refuses a folder that is
        // not empty, so only levels left empty go, and getParentFile returns null after "storage",
        // which ends the loop.
        for (File empty = new File("storage/emulated/0/Android/data"); empty != null; empty = empty.getParentFile()) {
            empty.delete();
        }
    }

    /**
     * Depth first, because File.delete fails on a folder that still has children; listFiles
     * returns null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means an active Wi-Fi network in state CONNECTED; offline means no active
        // network at all, which is what the code's connectivity checks read.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Registers a handler for path and every path below it. For a 3xx status, body is the redirect
     * target sent as Location, and the response has no body.
     */
    private void serve(String path, int status, String type, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Dividing by 100 picks out every redirect: 302 / 100 is 3, while 200 and 404 give 2
            // and 4.
            if (status / 100 == 3) {
                exchange.getResponseHeaders().add("Location", body);
                bytes = new byte[0];
            }
            exchange.getResponseHeaders().add("Content-Type", type);
            // A length of -1 tells HttpServer that no body follows. It is used for HEAD requests
            // and for empty bodies, such as the redirects and the 404 served with "". Any other
            // body is sent with its exact length.
            exchange.sendResponseHeaders(status, "HEAD".equals(exchange.getRequestMethod()) ? -1 : bytes.length == 0 ? -1 : bytes.length);
            // A HEAD request gets no bytes, matching the -1 length sent above.
            exchange.getResponseBody().write("HEAD".equals(exchange.getRequestMethod()) ? new byte[0] : bytes);
            exchange.close();
        });
    }

    /**
     * Runs every task due on the main looper; in Robolectric's paused looper mode, posted work
     * otherwise stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 500 times, 20 ms apart (about 10 s), draining the main looper each round so that
     * results posted from background threads are delivered; the last assert fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The shadow WebView never fires engine callbacks by itself, so page start is faked here; the
     * fragment is then found by its "Browser" tag.
     */
    private BrowserFragment open(String url) {
        ActivityViewMainMenu.openBrowser(url);
        idle();
        // The engine starts loading the page.
        shadowOf(BrowserFragment.webView).getWebViewClient().onPageStarted(BrowserFragment.webView, url, null);
        return (BrowserFragment) menu.getSupportFragmentManager().findFragmentByTag("Browser");
    }

    // J35: the main menu opens a page in the tab; the engine's callbacks drive the loading bar
    // and the title, and the finished page is written to the history.
    @Test
    public void openPageFromMainMenu() {
        String url = base + "/page.html";
        BrowserFragment browser = open(url);
        // The shadow records loadUrl instead of loading, so this proves that openBrowser passed
        // the address through unchanged.
        assertEquals(url, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(BrowserFragment.webView).getWebViewClient();
        WebChromeClient chrome = shadowOf(BrowserFragment.webView).getWebChromeClient();

        client.onPageStarted(BrowserFragment.webView, url, null);
        // Progress 40 must show the bar at 40, and the bar must be visible.
        chrome.onProgressChanged(BrowserFragment.webView, 40);
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
        assertEquals(40, browser.progressBar.getProgress());
        chrome.onReceivedTitle(BrowserFragment.webView, "My: page?");
        // The title "My: page?" is stored as "My page": the colon and the question mark go and the
        // rest stays.
        assertEquals("My page", BrowserFragment.audioFileName);
        client.onPageFinished(BrowserFragment.webView, url);
        assertEquals(View.GONE, browser.progressBar.getVisibility());

        // A fresh HistoryStore reads what the fragment wrote, so this checks what was saved and
        // not only what is held in memory.
        List<HistoryModal> history = new HistoryStore(app).getHistory();
        assertEquals(1, history.size());
        assertEquals(url, history.get(0).link);
    }

    /**
     * Turns the detected items into "name|type|link" lines in list order, so one string comparison
     * checks names, types, links and order together.
     */
    private static String names(BrowserFragment browser) {
        StringBuilder out = new StringBuilder();
        for (Video_Item item : browser.items) {
            out.append(item.getName()).append('|').append(item.getType()).append('|').append(item.getLink()).append('\n');
        }
        return out.toString();
    }

    // J36: the script injected when the page finishes reports the page's media through the bridge;
    // each is listed once, and "download/id/" audio takes the page title as its name.
    @Test
    public void pageScriptMediaAreListed() throws Exception {
        String url = base + "/page.html";
        BrowserFragment browser = open(url);
        WebViewClient client = shadowOf(BrowserFragment.webView).getWebViewClient();
        client.onPageStarted(BrowserFragment.webView, url, null);
        shadowOf(BrowserFragment.webView).getWebChromeClient().onReceivedTitle(BrowserFragment.webView, "Song");
        client.onPageFinished(BrowserFragment.webView, url);
        // Proves that onPageFinished sent exactly JsWebInjector.script to evaluateJavascript.
        assertEquals(JsWebInjector.script, shadowOf(BrowserFragment.webView).getLastEvaluatedJavascript());

        // The object the fragment registered under BRIDGE_NAME; calling it here stands in for the
        // calls the page script would make.
        MediaInterceptBridge bridge = (MediaInterceptBridge) shadowOf(BrowserFragment.webView).getJavascriptInterface(BrowserFragment.BRIDGE_NAME);
        assertFalse(bridge.isMediaInterceptInjectAlreadyDone(url));
        bridge.videosReady("[\"" + base + "/media/clip.mp4\"]");
        // The same clip is reported twice, and the list must hold it once.
        bridge.videosReady("[\"" + base + "/media/clip.mp4\"]");
        // "download/id/77" has no file extension, so the expected item takes the page title "Song"
        // as its name and mp3 as its type.
        bridge.audioReady(base + "/download/id/77");
        bridge.videoReady(base + "/media/other.mp4");
        bridge.onMediaInterceptInjectDone(url);
        idle();

        // Newest first: the audio, reported after the clip, is listed above it. other.mp4, given
        // only through videoReady, is not in the list.
        assertEquals("Song|mp3|" + base + "/download/id/77\nclip.mp4|mp4|" + base + "/media/clip.mp4\n", names(browser));
        assertTrue(bridge.isMediaInterceptInjectAlreadyDone(url));
    }

    // J36: an audio URL with a '%' that starts no escape is listed under its own link.
    @Test
    public void audioUrlWithABarePercentIsListed() {
        BrowserFragment browser = open(base + "/page.html");
        MediaInterceptBridge bridge = (MediaInterceptBridge) shadowOf(BrowserFragment.webView).getJavascriptInterface(BrowserFragment.BRIDGE_NAME);
        // In "50%off", "%of" is not a valid escape because 'o' is not hex; the link must still be
        // listed exactly as given.
        bridge.audioReady(base + "/media/50%off.mp3");
        idle();
        assertTrue(names(browser).endsWith("|mp3|" + base + "/media/50%off.mp3\n"));
    }

    // J37: a download the page starts is listed when it is an apk, xapk or zip, under the name the
    // Content-Disposition gives; other files are not.
    @Test
    public void pageDownloadsOfApkXapkZipAreListed() {
        BrowserFragment browser = open(base + "/page.html");
        DownloadListener listener = shadowOf(BrowserFragment.webView).getDownloadListener();
        // The name comes from Content-Disposition ("game.apk") because the link "/get?id=1" has no
        // file name.
        listener.onDownloadStart(base + "/get?id=1", "ua", "attachment; filename=\"game.apk\"", "application/octet-stream", 10);
        listener.onDownloadStart(base + "/files/pack.xapk", "ua", null, "application/octet-stream", 10);
        // An empty Content-Disposition falls back to the file name in the link.
        listener.onDownloadStart(base + "/files/all.zip", "ua", "", "application/zip", 10);
        // The pdf is none of apk, xapk or zip, so it must not appear.
        listener.onDownloadStart(base + "/files/doc.pdf", "ua", null, "application/pdf", 10);
        idle();

        // The expected order is the reverse of the calls, newest first; game.apk is typed "bin"
        // even though its name ends in .apk.
        assertEquals("all.zip|zip|" + base + "/files/all.zip\npack.xapk|xapk|" + base + "/files/pack.xapk\n"
                + "game.apk|bin|" + base + "/get?id=1\n", names(browser));
    }

    // J38: a resource with a video extension is checked over HTTP, its redirect followed, and listed
    // when the answer is good; a dead one is not.
    @Test
    public void loadedVideoResourceIsCheckedAndListed() throws Exception {
        // /r/clip.mp4 redirects to a 200 video, while /gone/old.mp4 redirects to /missing, which
        // has no context, so HttpServer answers 404 there.
        serve("/r/clip.mp4", 302, "text/html", base + "/files/clip.mp4");
        serve("/files/clip.mp4", 200, "video/mp4", "data");
        serve("/gone/old.mp4", 302, "text/html", base + "/missing/old.mp4");
        BrowserFragment browser = open(base + "/page.html");
        WebViewClient client = shadowOf(BrowserFragment.webView).getWebViewClient();
        client.onLoadResource(BrowserFragment.webView, base + "/gone/old.mp4");
        client.onLoadResource(BrowserFragment.webView, base + "/r/clip.mp4");
        // A stylesheet has no video extension and must not be checked at all.
        client.onLoadResource(BrowserFragment.webView, base + "/style.css");

        // The check runs off the main thread, so the test polls until the first item arrives.
        await(() -> !browser.items.isEmpty());
        // The extra wait and drain give a late item from old.mp4 or the stylesheet time to show
        // up, so the exact-list assert below would catch it.
        Thread.sleep(200);
        idle();
        // Listed under the address the page loaded, not under the redirect target.
        assertEquals("clip.mp4|mp4|" + base + "/r/clip.mp4\n", names(browser));
    }

    // J38: a good answer whose Location has "&bytestart" but no "fbcdn" keeps that address.
    @Test
    public void videoAnswerWithByteStartButNoFbcdnInItsLocationIsListed() throws Exception {
        String location = base + "/files/clip.mp4?id=1&bytestart=0";
        // A raw handler that sends status 200 with a Location header, which serve cannot produce
        // because it adds Location only for 3xx.
        server.createContext("/v/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Location", location);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        BrowserFragment browser = open(base + "/page.html");
        shadowOf(BrowserFragment.webView).getWebViewClient().onLoadResource(BrowserFragment.webView, base + "/v/clip.mp4");
        await(() -> !browser.items.isEmpty());
        // The listed link is the loaded resource address, not the Location value with
        // "&bytestart".
        assertEquals("clip.mp4|mp4|" + base + "/v/clip.mp4\n", names(browser));
    }

    // J39: an HLS master playlist the page loads is read; its progressive variant of quality 380
    // is listed under its own file name.
    @Test
    public void hlsMasterProgressiveVariantIsListed() throws Exception {
        // A format template: BANDWIDTH, AVERAGE-BANDWIDTH, RESOLUTION, QUALITY and the number in
        // the progressive file name are filled in for each variant.
        String line = "#EXT-X-STREAM-INF:BANDWIDTH=%d,AVERAGE-BANDWIDTH=%d,RESOLUTION=%s,FRAME-RATE=30,QUALITY=\"%d\",PROGRESSIVE-URI=\"" + base + "/v/clip-%d.mp4\"\n";
        // Three variants: 380 and 720 carry a QUALITY and a PROGRESSIVE-URI, and the 180 one has
        // neither. Only the 380 file is expected in the list.
        serve("/hls/master.m3u8", 200, "application/x-mpegURL", "#EXTM3U\n"
                + String.format(line, 400000, 380000, "640x360", 380, 380) + "380/index.m3u8\n"
                + String.format(line, 900000, 850000, "1280x720", 720, 720) + "720/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=200000,RESOLUTION=320x180\n180/index.m3u8\n");
        BrowserFragment browser = open(base + "/page.html");
        shadowOf(BrowserFragment.webView).getWebViewClient().onLoadResource(BrowserFragment.webView, base + "/hls/master.m3u8");

        await(() -> !browser.items.isEmpty());
        Thread.sleep(300);
        idle();
        assertEquals("clip-380.mp4|mp4|" + base + "/v/clip-380.mp4\n", names(browser));
        // Finding a variant also sets the fragment's videoAvailable flag.
        assertTrue(browser.videoAvailable);
    }

    /**
     * Reads the downloads table back through VideoDownloadDatabase as "name|url" lines, proving
     * that a click reached the service and was stored.
     */
    private static String downloads() {
        StringBuilder out = new StringBuilder();
        for (Download_Modal download : new VideoDownloadDatabase(RuntimeEnvironment.getApplication()).getDownloads()) {
            out.append(download.getName()).append('|').append(download.getUrl()).append('\n');
        }
        return out.toString();
    }

    /**
     * A RecyclerView makes rows only during layout; measuring at exactly 1080x1600 and laying out
     * creates the row, and findViewByPosition gives null for a row that does not fit.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    // J40: a Vimeo player config (served here: the code asks player.vimeo.com itself, so the test
    // hands the local config URL to the same request) offers each quality with its size, and a
    // row starts that download through the service under the video's title.
    @Test
    public void vimeoConfigOffersQualitiesAndDownloads() throws Exception {
        // Two progressive qualities and a title with a colon, in the shape Vimeo_Modal reads.
        serve("/video/42/config", 200, "application/json", "{\"request\":{\"files\":{\"progressive\":["
                + "{\"quality\":\"360p\",\"url\":\"" + base + "/v/q360.mp4\"},{\"quality\":\"720p\",\"url\":\"" + base + "/v/q720.mp4\"}]}},"
                + "\"video\":{\"title\":\"Trip: Alps\"}}");
        // new char[2000] is 2000 NUL chars, each one byte in UTF-8, so the body is exactly 2000
        // bytes; the 720p body is 5000 bytes, the size row 1 must show.
        serve("/v/q360.mp4", 200, "video/mp4", new String(new char[2000]));
        serve("/v/q720.mp4", 200, "video/mp4", new String(new char[5000]));
        BrowserFragment browser = open(base + "/page.html");
        // The config is fetched off the main thread, so the test waits for the dialog to appear.
        browser.fetchVimeo(base + "/video/42/config");
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoDownloadDialog);
        VideoDownloadDialog dialog = (VideoDownloadDialog) ShadowDialog.getLatestDialog();
        // "Trip: Alps" becomes "Trip Alps.mp4": the colon is dropped and ".mp4" is added.
        assertEquals("Trip Alps.mp4", dialog.nameView.getText().toString());
        RecyclerView qualities = dialog.contentView.findViewById(R.id.recyclerView);
        // Row 1 is 720p, the second progressive entry in the config.
        TextView size = row(qualities, 1).findViewById(R.id.text_size);
        // The size is filled in only after a request for the file, so the test waits until the
        // text is set.
        await(() -> size.getText().length() > 0);
        assertEquals("720p", ((TextView) row(qualities, 1).findViewById(R.id.text_quality)).getText().toString());
        // formatShortFileSize(app, 5000) gives the text the row should show, so the assert follows
        // the device's number format instead of fixing one.
        assertEquals(Formatter.formatShortFileSize(app, 5000), size.getText().toString());

        // Downloads are refused offline, so the network is switched on before the click.
        online(true);
        row(qualities, 1).findViewById(R.id.btn_download).performClick();
        idle();
        assertEquals("Trip Alps.mp4|" + base + "/v/q720.mp4\n", downloads());
        // The quality dialog closes once the download is handed over.
        assertFalse(dialog.isShowing());
    }

    // J41: every detected item is a row with its name and thumbnail; the edited name is the one
    // downloaded through the service; an empty name, a taken name and a full queue are refused
    // with their messages.
    @Test
    public void detectedListDownloadsTheEditedName() throws Exception {
        BrowserFragment browser = open(base + "/page.html");
        MediaInterceptBridge bridge = (MediaInterceptBridge) shadowOf(BrowserFragment.webView).getJavascriptInterface(BrowserFragment.BRIDGE_NAME);
        bridge.videosReady("[\"" + base + "/media/clip.mp4\"]");
        bridge.videosReady("[\"" + base + "/media/talk.mp4\"]");
        idle();
        // The download button reveals the list of detected media.
        browser.downloadButton.performClick();
        assertEquals(View.VISIBLE, browser.mediaList.getVisibility());
        VideoListAdapter.VideoViewHolder first = (VideoListAdapter.VideoViewHolder) browser.mediaList.getChildViewHolder(row(browser.mediaList, 0));
        VideoListAdapter.VideoViewHolder second = (VideoListAdapter.VideoViewHolder) browser.mediaList.getChildViewHolder(row(browser.mediaList, 1));
        // talk.mp4, reported last, is on top, and each row's name is the file name without its
        // extension.
        assertEquals("talk", first.nameInput.getText().toString());
        assertEquals("clip", second.nameInput.getText().toString());
        // The thumbnail is loaded in the background, so the test waits until it is set and
        // visible.
        await(() -> second.thumbnail.getDrawable() != null && second.thumbnail.getVisibility() == View.VISIBLE);

        online(true);
        second.nameInput.setText("");
        // An empty name is refused with the br_validname message, and nothing is stored.
        second.doneButton.performClick();
        assertEquals(app.getString(R.string.br_validname), ShadowToast.getTextOfLatestToast());
        second.nameInput.setText("My clip");
        second.doneButton.performClick();
        idle();
        // The edited name plus ".mp4" is stored with the row's original link.
        assertEquals("My clip.mp4|" + base + "/media/clip.mp4\n", downloads());
        assertEquals(View.GONE, browser.mediaList.getVisibility());
        // The same name again is refused with br_fileexit, because "My clip.mp4" already exists.
        second.doneButton.performClick();
        assertEquals(app.getString(R.string.br_fileexit), ShadowToast.getTextOfLatestToast());

        Setting_Modal settings = new SettingsStore(app).loadSettings();
        // One download is already stored, so a limit of 1 leaves no room and the next attempt gets
        // the queuelimit message.
        settings.setMaximumDownload(1);
        new SettingsStore(app).saveSettings(settings);
        browser.videoListAdapter.notifyDataSetChanged();
        // Position 0 is the talk row, which is not downloaded yet, so only the queue limit can
        // refuse it.
        VideoListAdapter.VideoViewHolder again = (VideoListAdapter.VideoViewHolder) browser.mediaList.getChildViewHolder(row(browser.mediaList, 0));
        again.doneButton.performClick();
        assertEquals(app.getString(R.string.queuelimit), ShadowToast.getTextOfLatestToast());
    }

    // J41: an mp3 row whose link cannot be read still shows; its artwork is read off the main thread.
    @Test
    public void mp3RowWithAnUnreadableLinkShows() {
        String link = base + "/music/song.mp3";
        // Makes the shadow MediaMetadataRetriever throw for this link with no headers, as reading
        // an unreachable file would.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(link, new HashMap<>()), new IllegalArgumentException("unreachable"));
        BrowserFragment browser = open(base + "/page.html");
        MediaInterceptBridge bridge = (MediaInterceptBridge) shadowOf(BrowserFragment.webView).getJavascriptInterface(BrowserFragment.BRIDGE_NAME);
        bridge.audioReady(link);
        idle();
        browser.downloadButton.performClick();
        VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) browser.mediaList.getChildViewHolder(row(browser.mediaList, 0));
        // The row still appears, named after the link's file name without ".mp3".
        assertEquals("song", holder.nameInput.getText().toString());
    }

    // J42: offline the block list holds youtube.com and googlevideo.com; media from those hosts,
    // and resources of a page on them, are neither checked nor offered.
    @Test
    public void blockedHostMediaAreNotOffered() throws Exception {
        // A one-element array so that the handler lambda can count the requests it gets.
        int[] requests = {0};
        // "/" matches every path, so any request the code makes at all increases the count.
        server.createContext("/", exchange -> {
            requests[0]++;
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        BrowserFragment browser = open(base + "/page.html");
        // Offline, the patterns come from the built-in list; the test waits until they are loaded
        // before feeding resources.
        await(() -> !browser.urlFilter.patterns.isEmpty());
        WebViewClient client = shadowOf(BrowserFragment.webView).getWebViewClient();
        client.onLoadResource(BrowserFragment.webView, base + "/googlevideo.com/videoplayback.mp4");
        MediaInterceptBridge bridge = (MediaInterceptBridge) shadowOf(BrowserFragment.webView).getJavascriptInterface(BrowserFragment.BRIDGE_NAME);
        bridge.videosReady("[\"" + base + "/googlevideo.com/clip.mp4\"]");
        // Once the page itself is on a blocked host, its later resources are skipped too, even
        // those on other paths.
        client.onPageStarted(BrowserFragment.webView, base + "/youtube.com/watch", null);
        client.onLoadResource(BrowserFragment.webView, base + "/files/clip.mp4");
        bridge.videosReady("[\"" + base + "/files/other.mp4\"]");
        // Leaves time for any background check to run before the test asserts that nothing
        // happened.
        Thread.sleep(300);
        idle();

        assertEquals("", names(browser));
        // Not even an HTTP check reached the server.
        assertEquals(0, requests[0]);
    }

    // J42 online: the block list is read from the address config.url names; media of a listed host
    // are neither checked nor offered, media of another host are.
    @Test
    public void servedBlockListIsApplied() throws Exception {
        // The served list names one host, "listed.example", with one host per line.
        serve("/config/config.txt", 200, "text/plain", "listed.example\n");
        serve("/files/clip.mp4", 200, "video/mp4", "data");
        int[] listed = {0};
        server.createContext("/listed.example/", exchange -> {
            listed[0]++;
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // The system property points the code at the local list; finally clears it so later tests
        // fall back to the default.
        System.setProperty("config.url", base + "/config/config.txt");
        // Online, so the served list is fetched instead of the built-in one.
        online(true);
        try {
            BrowserFragment browser = open(base + "/page.html");
            await(() -> !browser.urlFilter.patterns.isEmpty());
            WebViewClient client = shadowOf(BrowserFragment.webView).getWebViewClient();
            // The path holds "listed.example", so it matches the list, and its handler counts any
            // request that gets through.
            client.onLoadResource(BrowserFragment.webView, base + "/listed.example/clip.mp4");
            client.onLoadResource(BrowserFragment.webView, base + "/files/clip.mp4");

            await(() -> !browser.items.isEmpty());
            Thread.sleep(300);
            idle();
            assertEquals("clip.mp4|mp4|" + base + "/files/clip.mp4\n", names(browser));
            assertEquals(0, listed[0]);
        } finally {
            System.clearProperty("config.url");
        }
    }

    /**
     * Opens the tab's menu dialog with the menu button and returns the dialog's row with the given
     * id.
     */
    private View menuRow(BrowserFragment browser, int id) {
        browser.rootView.findViewById(R.id.browser_menu).performClick();
        return browser.dialog.findViewById(id);
    }

    // J43: Refresh in the menu reloads the page without the loading bar; a failed page shows the
    // error panel, whose Retry reloads and hides it.
    @Test
    public void reloadAndRetry() {
        String url = base + "/page.html";
        BrowserFragment browser = open(url);
        WebViewClient client = shadowOf(BrowserFragment.webView).getWebViewClient();
        // The shadow counts reload calls, so the test can check that exactly one was made.
        menuRow(browser, R.id.rel_refresh).performClick();
        assertEquals(1, shadowOf(BrowserFragment.webView).getReloadInvocations());
        assertFalse(browser.dialog.isShowing());
        client.onPageStarted(BrowserFragment.webView, url, null);
        // After a menu refresh, the next page start leaves the loading bar hidden.
        assertEquals(View.GONE, browser.progressBar.getVisibility());
        client.onPageFinished(BrowserFragment.webView, url);

        client.onPageStarted(BrowserFragment.webView, url, null);
        // A main-frame request, so the error belongs to the page itself and not to one of its
        // resources.
        client.onReceivedError(BrowserFragment.webView, mainFrame(url), null);
        assertEquals(View.VISIBLE, browser.errorLayout.getVisibility());
        browser.errorLayout.findViewById(R.id.browser_retry).performClick();
        assertEquals(2, shadowOf(BrowserFragment.webView).getReloadInvocations());
        assertEquals(View.GONE, browser.errorLayout.getVisibility());
        // Unlike a menu refresh, Retry shows the loading bar again.
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
    }

    /**
     * A minimal request for url: main frame, GET, not a redirect, no gesture and no headers.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    // J44: the bookmark icon saves the page (list, database, icon, message) and a second tap
    // removes it.
    @Test
    public void bookmarkAndUnbookmark() {
        String url = base + "/page.html";
        BrowserFragment browser = open(url);
        browser.bookmarkButton.performClick();
        assertEquals("Bookmark saved", ShadowToast.getTextOfLatestToast());
        assertEquals(url, new BookmarkDatabase(app).getBookmarks().get(0).link);
        // getCreatedFromResId tells which drawable resource the button now shows.
        assertEquals(R.drawable.web_sl_book, shadowOf(browser.bookmarkButton.getDrawable()).getCreatedFromResId());
        browser.bookmarkButton.performClick();
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());
        assertTrue(new BookmarkDatabase(app).getBookmarks().isEmpty());
        // The saved link list under linkKey is left as "[]" and not removed.
        assertEquals("[]", app.getSharedPreferences("PREFERENCES", 0).getString(BrowserFragment.linkKey, null));
        assertEquals(R.drawable.web_un_book, shadowOf(browser.bookmarkButton.getDrawable()).getCreatedFromResId());
    }

    // J45: the menu opens a new home tab, the bookmarks, the history and (after the ad) the
    // settings; the bar opens the downloads; a tap beside the rows closes the menu.
    @Test
    public void menuJumps() {
        BrowserFragment browser = open(base + "/page.html");
        menuRow(browser, R.id.reladdbookmark).performClick();
        Intent tab = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityViewMainMenu.class.getName(), tab.getComponent().getClassName());
        // The new tab opens the main menu with the extra "name" set to 0; reading it with a
        // default of 1 proves that the extra was set.
        assertEquals(0, tab.getIntExtra("name", 1));
        assertEquals("Tab add Sucessfully....!", ShadowToast.getTextOfLatestToast());

        menuRow(browser, R.id.relBookmars).performClick();
        idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("Bookmark").isVisible());
        // Pops the fragment to return to the browser, so that the menu can be opened again from
        // it.
        menu.getSupportFragmentManager().popBackStackImmediate();
        menuRow(browser, R.id.relHistory).performClick();
        idle();
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("History").isVisible());
        menu.getSupportFragmentManager().popBackStackImmediate();

        // The settings row first shows an ad; in the test that path ends by starting the settings
        // screen.
        menuRow(browser, R.id.relSetting).performClick();
        idle();
        assertEquals(ActivityViewSetting.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        browser.rootView.findViewById(R.id.browser_downloads).performClick();
        idle();
        assertEquals(ActivityViewDownload.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Only opens the menu; the first child of the content frame is the area around the rows,
        // and a tap on it must close the dialog.
        menuRow(browser, R.id.rel_refresh);
        ((ViewGroup) browser.dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(browser.dialog.isShowing());
    }

    // J46: Copy link puts the page URL on the clipboard; Share link hands it to other apps.
    @Test
    public void copyAndShareTheUrl() {
        String url = base + "/page.html";
        BrowserFragment browser = open(url);
        menuRow(browser, R.id.relCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item holds the page URL.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menuRow(browser, R.id.relShare).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        // Sharing goes through a chooser, and the real ACTION_SEND intent is carried in its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(browser.dialog.isShowing());
    }

    // J47: the desktop switch saves the mode, sets the desktop user agent and reloads; the
    // incognito switch is saved and a page finished then stays out of the history.
    @Test
    public void desktopModeAndIncognito() {
        String url = base + "/page.html";
        BrowserFragment browser = open(url);
        ((CompoundButton) menuRow(browser, R.id.switchDesktopMode)).setChecked(true);
        assertEquals(BrowserFragment.DESKTOP_USER_AGENT, BrowserFragment.webView.getSettings().getUserAgentString());
        // Switching modes reloads the page once, so the new user agent applies.
        assertEquals(1, shadowOf(BrowserFragment.webView).getReloadInvocations());
        assertTrue(new SettingsStore(app).loadSettings().getDesktopModeOn());
        assertFalse(browser.dialog.isShowing());

        ((CompoundButton) menuRow(browser, R.id.switchIncognitoMode)).setChecked(true);
        assertTrue(new SettingsStore(app).loadSettings().getIncognitoOn());
        // Reopening the menu shows the desktop switch still on, so the switches reflect the saved
        // settings.
        assertTrue(((CompoundButton) menuRow(browser, R.id.switchDesktopMode)).isChecked());
        shadowOf(BrowserFragment.webView).getWebViewClient().onPageFinished(BrowserFragment.webView, url);
        // With incognito on, a finished page is not written to the history.
        assertTrue(new HistoryStore(app).getHistory().isEmpty());
    }

    // J48: Clear history, once confirmed, empties the history.
    @Test
    public void clearHistoryFromTheTab() {
        String url = base + "/page.html";
        BrowserFragment browser = open(url);
        shadowOf(BrowserFragment.webView).getWebViewClient().onPageFinished(BrowserFragment.webView, url);
        assertEquals(1, new HistoryStore(app).getHistory().size());
        menuRow(browser, R.id.relClearHistory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new HistoryStore(app).getHistory().isEmpty());
        // The toast text is compared literally, including its trailing space.
        assertEquals("Clear All History !! ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Loads and finishes each address in turn so that each one lands in the history; the 5 ms
     * sleep gives each visit a distinct saved time, so the newest-first order is certain.
     */
    private BrowserFragment visit(String... urls) throws InterruptedException {
        BrowserFragment browser = open(urls[0]);
        for (String url : urls) {
            BrowserFragment.webView.loadUrl(url);
            shadowOf(BrowserFragment.webView).getWebViewClient().onPageFinished(BrowserFragment.webView, url);
            Thread.sleep(5);
        }
        return browser;
    }

    /**
     * Presses the positive button of the latest alert dialog and drains the looper.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Collects the text of the view with this id from every row, one line per row, in adapter
     * order.
     */
    private static String texts(RecyclerView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.append(((TextView) row(list, i).findViewById(id)).getText()).append('\n');
        }
        return out.toString();
    }

    // J49: the History screen, opened from the tab's menu, lists the visited pages newest first;
    // a row's x deletes it, a row opens its page in the tab, and the trash clears all.
    @Test
    public void historyScreen() throws Exception {
        String a = base + "/a.html", b = base + "/b.html";
        BrowserFragment browser = visit(a, b);
        menuRow(browser, R.id.relHistory).performClick();
        idle();
        HistoryFragment history = (HistoryFragment) menu.getSupportFragmentManager().findFragmentByTag("History");
        // Newest first: b and then a.
        assertEquals(b + "\n" + a + "\n", texts(history.recyclerView, R.id.link));

        row(history.recyclerView, 0).findViewById(R.id.close).performClick();
        confirm();
        assertEquals(a + "\n", texts(history.recyclerView, R.id.link));
        assertEquals(1, new HistoryStore(app).getHistory().size());
        // Tapping a row opens its page in the tab and shows the browser again.
        row(history.recyclerView, 0).performClick();
        idle();
        assertEquals(a, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("Browser").isVisible());

        // Reopened through the static entry point, which may give a new fragment instance, so the
        // test finds it again by its tag.
        ActivityViewMainMenu.openHistory();
        idle();
        history = (HistoryFragment) menu.getSupportFragmentManager().findFragmentByTag("History");
        history.deleteButton.performClick();
        confirm();
        assertTrue(new HistoryStore(app).getHistory().isEmpty());
        assertEquals(0, history.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, HistoryFragment.emptyView.getVisibility());
    }

    // J50: the Bookmarks screen, opened from the tab's menu, lists the bookmarked pages; a row's
    // x deletes it, a row opens its page in the tab, and the trash clears all.
    @Test
    public void bookmarksScreen() throws Exception {
        String a = base + "/a.html", b = base + "/b.html";
        BrowserFragment browser = open(a);
        browser.bookmarkButton.performClick();
        // A distinct save time for each bookmark, so their order is certain.
        Thread.sleep(5);
        // Moves the tab to b, and the bookmark button then saves b.
        BrowserFragment.webView.loadUrl(b);
        browser.bookmarkButton.performClick();
        menuRow(browser, R.id.relBookmars).performClick();
        idle();
        BookmarkScreenFragment bookmarks = (BookmarkScreenFragment) menu.getSupportFragmentManager().findFragmentByTag("Bookmark");
        // Newest first: b and then a.
        assertEquals(b + "\n" + a + "\n", texts(bookmarks.recyclerView, R.id.link));

        row(bookmarks.recyclerView, 0).findViewById(R.id.close).performClick();
        confirm();
        assertEquals(a + "\n", texts(bookmarks.recyclerView, R.id.link));
        assertEquals(1, new BookmarkDatabase(app).getBookmarks().size());
        row(bookmarks.recyclerView, 0).performClick();
        idle();
        assertEquals(a, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        assertTrue(menu.getSupportFragmentManager().findFragmentByTag("Browser").isVisible());

        ActivityViewMainMenu.openBookmarks();
        idle();
        bookmarks = (BookmarkScreenFragment) menu.getSupportFragmentManager().findFragmentByTag("Bookmark");
        bookmarks.deleteButton.performClick();
        confirm();
        assertTrue(new BookmarkDatabase(app).getBookmarks().isEmpty());
        assertEquals(0, bookmarks.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, bookmarks.emptyList.getVisibility());
    }

    // J40's error path: a config the server refuses gives the message and no quality dialog.
    @Test
    public void vimeoConfigRefusedGivesTheMessage() throws Exception {
        // A 404 with an empty body, which serve sends with no bytes.
        serve("/video/43/config", 404, "text/html", "");
        BrowserFragment browser = open(base + "/page.html");
        browser.fetchVimeo(base + "/video/43/config");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The video address not found. It will be fixed later", ShadowToast.getTextOfLatestToast());
        // The latest dialog is not showing, so no quality dialog came up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
