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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download.media.HistoryStore;
import app.download.media.MediaInterceptBridge;
import app.webview.media.JsWebInjector;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private HttpServer server;
    private String base;
    private Context app;
    private ActivityViewMainMenu menu;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        app = RuntimeEnvironment.getApplication();
        online(false);
        // The system's part: the main menu starts and binds DownloadService.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        menu = Robolectric.buildActivity(ActivityViewMainMenu.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    private void serve(String path, int status, String type, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            if (status / 100 == 3) {
                exchange.getResponseHeaders().add("Location", body);
                bytes = new byte[0];
            }
            exchange.getResponseHeaders().add("Content-Type", type);
            exchange.sendResponseHeaders(status, "HEAD".equals(exchange.getRequestMethod()) ? -1 : bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write("HEAD".equals(exchange.getRequestMethod()) ? new byte[0] : bytes);
            exchange.close();
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private BrowserFragment open(String url) {
        ActivityViewMainMenu.openBrowser(url);
        idle();
        return (BrowserFragment) menu.getSupportFragmentManager().findFragmentByTag("Browser");
    }

    // J35: the main menu opens a page in the tab; the engine's callbacks drive the loading bar
    // and the title, and the finished page is written to the history.
    @Test
    public void openPageFromMainMenu() {
        String url = base + "/page.html";
        BrowserFragment browser = open(url);
        assertEquals(url, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(BrowserFragment.webView).getWebViewClient();
        WebChromeClient chrome = shadowOf(BrowserFragment.webView).getWebChromeClient();

        client.onPageStarted(BrowserFragment.webView, url, null);
        chrome.onProgressChanged(BrowserFragment.webView, 40);
        assertEquals(View.VISIBLE, browser.progressBar.getVisibility());
        assertEquals(40, browser.progressBar.getProgress());
        chrome.onReceivedTitle(BrowserFragment.webView, "My: page?");
        assertEquals("My page", BrowserFragment.audioFileName);
        client.onPageFinished(BrowserFragment.webView, url);
        assertEquals(View.GONE, browser.progressBar.getVisibility());

        List<HistoryModal> history = new HistoryStore(app).getHistory();
        assertEquals(1, history.size());
        assertEquals(url, history.get(0).link);
    }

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
        assertEquals(JsWebInjector.script, shadowOf(BrowserFragment.webView).getLastEvaluatedJavascript());

        MediaInterceptBridge bridge = (MediaInterceptBridge) shadowOf(BrowserFragment.webView).getJavascriptInterface(BrowserFragment.BRIDGE_NAME);
        assertFalse(bridge.isMediaInterceptInjectAlreadyDone(url));
        bridge.videosReady("[\"" + base + "/media/clip.mp4\"]");
        bridge.videosReady("[\"" + base + "/media/clip.mp4\"]");
        bridge.audioReady(base + "/download/id/77");
        bridge.videoReady(base + "/media/other.mp4");
        bridge.onMediaInterceptInjectDone(url);
        idle();

        assertEquals("Song|mp3|" + base + "/download/id/77\nclip.mp4|mp4|" + base + "/media/clip.mp4\n", names(browser));
        assertTrue(bridge.isMediaInterceptInjectAlreadyDone(url));
    }

    // J37: a download the page starts is listed when it is an apk, xapk or zip, under the name the
    // Content-Disposition gives; other files are not.
    @Test
    public void pageDownloadsOfApkXapkZipAreListed() {
        BrowserFragment browser = open(base + "/page.html");
        DownloadListener listener = shadowOf(BrowserFragment.webView).getDownloadListener();
        listener.onDownloadStart(base + "/get?id=1", "ua", "attachment; filename=\"game.apk\"", "application/octet-stream", 10);
        listener.onDownloadStart(base + "/files/pack.xapk", "ua", null, "application/octet-stream", 10);
        listener.onDownloadStart(base + "/files/all.zip", "ua", "", "application/zip", 10);
        listener.onDownloadStart(base + "/files/doc.pdf", "ua", null, "application/pdf", 10);
        idle();

        assertEquals("all.zip|zip|" + base + "/files/all.zip\npack.xapk|xapk|" + base + "/files/pack.xapk\n"
                + "game.apk|bin|" + base + "/get?id=1\n", names(browser));
    }

    // J38: a resource with a video extension is checked over HTTP, its redirect followed, and listed
    // when the answer is good; a dead one is not.
    @Test
    public void loadedVideoResourceIsCheckedAndListed() throws Exception {
        serve("/r/clip.mp4", 302, "text/html", base + "/files/clip.mp4");
        serve("/files/clip.mp4", 200, "video/mp4", "data");
        serve("/gone/old.mp4", 302, "text/html", base + "/missing/old.mp4");
        BrowserFragment browser = open(base + "/page.html");
        WebViewClient client = shadowOf(BrowserFragment.webView).getWebViewClient();
        client.onLoadResource(BrowserFragment.webView, base + "/gone/old.mp4");
        client.onLoadResource(BrowserFragment.webView, base + "/r/clip.mp4");
        client.onLoadResource(BrowserFragment.webView, base + "/style.css");

        await(() -> !browser.items.isEmpty());
        Thread.sleep(200);
        idle();
        assertEquals("clip.mp4|mp4|" + base + "/r/clip.mp4\n", names(browser));
    }
}
