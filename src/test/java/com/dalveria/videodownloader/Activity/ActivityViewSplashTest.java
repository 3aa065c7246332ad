package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dalveria.videodownloader.AppStart;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// J10–J13 and J9: the launcher opens the splash; it reads the served configuration and moves on to the
// main menu (the stand-in's configuration asks for no language or intro screen).
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class ActivityViewSplashTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);

    @Before
    public void setUp() throws Exception {
        Launch.freshProcess();
    }

    @After
    public void tearDown() {
        Launch.restore();
    }

    // J10 V1 (default priority), J11 (the country lookup reaches no host: the flow goes on), J12 (the V1 node
    // in the preferences), J13 (consent, ad init, no splash ad, no cross message: navigation).
    @Test
    public void onlineV1SavesTheV1NodeAndOpensTheMainMenu() throws Exception {
        ActivityViewSplash splash = Launch.launch().get();

        Launch.open(Launch.next(), ActivityViewMainMenu.class);
        assertTrue(splash.isFinishing());
        assertEquals("V1", prefs.getString("key_enc_key", null));
        assertEquals("stub-splash-interstitial", prefs.getString("key_id_splash", null));
        assertEquals(3, prefs.getInt("key_id_showicon", 0));
        assertFalse(prefs.getBoolean("key_show_language_screen", true));
        assertTrue(prefs.getBoolean("KEY_HOME_BANNER", false));
        assertFalse(prefs.contains("my_country"));
    }

    // J10 M1 (priority "M1"), J11 and J12 on the M1 node, J13 over the network order.
    @Test
    public void onlineM1SavesTheM1NodeAndOpensTheMainMenu() throws Exception {
        Launch.serve(folder.getRoot(), "Mediation/priority", "M1", "M1/id_adx_banner", "m1-banner");
        ActivityViewSplash splash = Launch.launch().get();

        Launch.open(Launch.next(), ActivityViewMainMenu.class);
        assertTrue(splash.isFinishing());
        assertEquals("M1", prefs.getString("key_enc_key", null));
        assertEquals("m1-banner", prefs.getString("key_adx_id_banner", null));
        assertEquals("ADMOB,FB,ADX", prefs.getString("key_network_order", null));
        assertEquals("stub-facebook-app", prefs.getString("key_facebook_app_id", null));
    }

    // J74 at start: a served version above the app's blocks the main menu with the update dialog, through its
    // whole lifecycle; Update opens the store page.
    @Test
    public void newerServedVersionShowsTheUpdateDialogOnTheMainMenu() throws Exception {
        Launch.serve(folder.getRoot(), "V1/bVersionCode", 23);
        Launch.launch();
        Intent intent = Launch.next();
        assertEquals(23, prefs.getInt("key_app_version_code", 0));
        ActivityViewMainMenu menu = Robolectric.buildActivity(ActivityViewMainMenu.class, intent).setup().pause().stop().start().resume().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Update Your App", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.browservideo.smartbrowser.videodownloader", store.getDataString());
        assertTrue(menu.isFinishing());
    }

    // J10 offline: nothing is read; after 3 s MediationStarter runs the navigator.
    @Test
    public void offlineMovesOnAfterThreeSeconds() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityViewSplash splash = Launch.launch().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Launch.open(Launch.next(), ActivityViewMainMenu.class);
        assertTrue(splash.isFinishing());
        assertFalse(prefs.contains("key_enc_key"));
    }

    // J13: a cross-promotion message stops the flow; its OK opens the store page of the named package and
    // closes the app.
    @Test
    public void crossMessageOkOpensTheStorePage() throws Exception {
        Launch.serve(folder.getRoot(), "V1/bMsg", "\"[{\"message\":\"Try our player\",\"pkg\":\"com.example.player\"}]\"");
        ActivityViewSplash splash = Launch.launch().get();

        assertNull(Launch.next());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Try our player", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.player", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    // J9: back in the foreground with no app-open ad loaded: nothing shows and the main menu stays.
    @Test
    public void backInTheForegroundWithNoAppOpenAdShowsNothing() throws Exception {
        Launch.launch();
        ActivityViewMainMenu menu = Launch.open(Launch.next(), ActivityViewMainMenu.class);
        ShadowDialog.reset();

        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(menu.isFinishing());
    }

    // J12 V1: a node whose showBanner lacks downloadScreen still opens the main menu; the banner is off.
    @Test
    public void v1NodeMissingANestedFlagOpensTheMainMenu() throws Exception {
        Launch.serve(folder.getRoot(), "V1/showBanner", Map.of("homeScreen", true));
        Launch.launch();

        Launch.open(Launch.next(), ActivityViewMainMenu.class);
        assertTrue(prefs.getBoolean("KEY_HOME_BANNER", false));
        assertFalse(prefs.getBoolean("KEY_DOWNLOAD_BANNER", true));
    }

    // J12 M1: a node whose showNative lacks searchEngineScreen still opens the main menu; the native is off.
    @Test
    public void m1NodeMissingANestedFlagOpensTheMainMenu() throws Exception {
        Launch.serve(folder.getRoot(), "Mediation/priority", "M1", "M1/showNative", Map.of("howToDownloadScreen", true));
        Launch.launch();

        Launch.open(Launch.next(), ActivityViewMainMenu.class);
        assertTrue(prefs.getBoolean("KEY_HOW_TO_DWN_NATIVE", false));
        assertFalse(prefs.getBoolean("KEY_SEARCH_ENGINE_NATIVE", true));
    }

    // J11: the lookup answers without a city (as for an address it cannot place); the rest is saved and the
    // flow goes on to the main menu.
    @Test
    public void countryLookupWithoutACityStillOpensTheMainMenu() throws Exception {
        HttpServer lookup = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        lookup.createContext("/json", exchange -> {
            byte[] body = "{\"countryCode\":\"DE\",\"region\":\"BE\",\"city\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        lookup.start();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, lookup.getAddress());
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Launch.launch();
            Launch.open(Launch.next(), ActivityViewMainMenu.class);
        } finally {
            lookup.stop(0);
        }
        assertEquals("DE", prefs.getString("my_country", null));
        assertFalse(prefs.contains("my_city"));
    }
}
