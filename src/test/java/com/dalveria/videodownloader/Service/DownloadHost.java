package com.dalveria.videodownloader.Service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.DownloadLaunchRunnable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The host's side of the download tests: a file served from 127.0.0.1 (with Range, as FileDownloader asks for it),
 * the main menu opened as the launcher would, the network switched, and bounded waits that run the main looper.
 */
public class DownloadHost {
    public final byte[] body = new byte[256 * 1024];
    /** Range headers of the requests served ("" for none). */
    public final List<String> ranges = new CopyOnWriteArrayList<>();
    /** While held and the gate is closed, an answer from the start sends the file's first half, then a byte at a time. */
    public volatile boolean held;
    public final CountDownLatch gate = new CountDownLatch(1);
    private final HttpServer server;
    private final ExecutorService threads = Executors.newFixedThreadPool(10);

    public DownloadHost() throws IOException {
        new Random(7).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(threads);
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(range == null ? "" : range);
        String[] bounds = range == null ? new String[]{"0", ""} : range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(bounds[0]);
        int to = bounds[1].isEmpty() ? body.length - 1 : Integer.parseInt(bounds[1]);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("ETag", "\"v1\"");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, to + 1 - from);
        try (OutputStream out = exchange.getResponseBody()) {
            int half = body.length / 2;
            if (held && from == 0 && to > half) {
                out.write(body, 0, half);
                out.flush();
                int sent = half;
                while (!gate.await(50, TimeUnit.MILLISECONDS) && sent < to) {
                    out.write(body[sent++]);
                    out.flush();
                }
                out.write(body, sent, to + 1 - sent);
            } else {
                out.write(body, from, to + 1 - from);
            }
        } catch (IOException | InterruptedException closedByTheDownloader) {
            // a paused or cleared download closes its connection
        }
    }

    /**
     * Ends what the test left running: FileDownloader's tasks (their last messages delivered, as FileDownloader's
     * queue of messages for the main thread outlives the test), its service binding, then the server.
     */
    public void stop() {
        FileDownloader.getImpl().pauseAll();
        long settled = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        FileDownloader.getImpl().unBindService();
        gate.countDown();
        server.stop(0);
        threads.shutdownNow();
    }

    /** The main menu, opened as the launcher would once the splash is done; its start binds the download service. */
    public static ActivityViewMainMenu openMainMenu() {
        ActivityViewMainMenu menu = Robolectric.buildActivity(ActivityViewMainMenu.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return menu;
    }

    /** The app's video folder in its external files, with free space reported for it. */
    public static File videoFolder(Context context) {
        File folder = new File(context.getExternalFilesDir(null), context.getString(R.string.app_name) + context.getString(R.string.video));
        folder.mkdirs();
        ShadowStatFs.registerStats(folder, 10000, 10000, 10000);
        return folder;
    }

    /** The active network: null for none, else ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
    public static void network(Context context, Integer type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** FileDownloader marks a task paused before its thread stops reading; a resume before that fails. */
    public static boolean fetching() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(DownloadLaunchRunnable.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper on (and lets FileDownloader's threads work) until the condition holds, for at most a minute. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    /** The text of the snackbar shown on the activity, or null. */
    public static String snackbar(Activity activity) {
        ShadowLooper.idleMainLooper();
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
