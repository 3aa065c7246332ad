package com.dalveria.videodownloader.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalveria.videodownloader.AdsManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper for the start-up jobs: serves a changed copy of stubs/firebase-database.json, keeps every
 * HTTP call on this machine (a proxy on a closed local port, so no network reaches the country lookup's host),
 * launches the app from its launcher intent and follows the activities it starts.
 */
public final class Launch {
    private static final ProxySelector SYSTEM_PROXIES = ProxySelector.getDefault();

    private Launch() {
    }

    /** A new process: the ad state a previous test's app left in static fields is cleared. */
    public static void freshProcess() throws IOException {
        AdsManager.initStarted.set(false);
        AdsManager.appOpenManager = null;
        AdsManager.AppOpenManager.showOnNextStart = true;
        app.ads.AdManager.initStarted.set(false);
        app.ads.AdManager.interstitialSplashIndex = -1;
        app.ads.AdManager.adxAppOpenManager = null;
        app.ads.AdManager.admobAppOpenManager = null;
        keepHttpLocal();
    }

    /** Every HTTP call goes to a proxy on a closed local port: no network reaches an outside host. */
    public static void keepHttpLocal() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    public static void restore() {
        ProxySelector.setDefault(SYSTEM_PROXIES);
        System.clearProperty("firebase.database.json");
    }

    /** Serves the stand-in's data with changes given as "node/key", value pairs. */
    public static void serve(File dir, Object... changes) throws IOException {
        JsonObject root;
        try (Reader in = new InputStreamReader(Launch.class.getResourceAsStream("/firebase-database.json"),
                StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (int i = 0; i < changes.length; i += 2) {
            String[] path = ((String) changes[i]).split("/");
            root.getAsJsonObject(path[0]).add(path[1], new Gson().toJsonTree(changes[i + 1]));
        }
        File file = new File(dir, "firebase-database.json");
        Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.json", file.getPath());
    }

    public static ActivityController<ActivityViewSplash> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(ActivityViewSplash.class, launcher).setup();
    }

    /** Runs the main looper on in 100 ms steps (background threads get real time too) until an activity is started. */
    public static Intent next() throws InterruptedException {
        for (int step = 0; step < 150; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the activity the app asked for, as the system would. */
    public static <T extends Activity> T open(Intent intent, Class<T> expected) {
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", the app started " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
