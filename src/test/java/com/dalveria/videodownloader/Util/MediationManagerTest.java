package com.dalveria.videodownloader.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Activity.ActivityViewHowToDownload;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Activity.Launch;
import com.dalveria.videodownloader.AppStart;

import app.ads.AdCallback;
import app.ads.AdmobBannerListener;
import app.download.media.AppUtils;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// J76: MediationManager's calls for the screens after the start, on the V1 configuration the stand-in
// serves (placeholder unit ids, every load failing with no fill).
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class MediationManagerTest {
    private ActivityViewMainMenu menu;

    @Before
    public void setUp() throws Exception {
        Launch.freshProcess();
        Launch.launch();
        menu = Launch.open(Launch.next(), ActivityViewMainMenu.class);
    }

    @After
    public void tearDown() {
        Launch.restore();
    }

    // Banner and native containers stay empty; every interstitial call (skipped by the frequency, or
    // loaded and failed behind the loading dialog) and the back ad hand on to their callback.
    @Test
    public void adsLeaveContainersEmptyAndHandOnToTheCallbacks() {
        ActivityViewHowToDownload howTo = Robolectric.buildActivity(ActivityViewHowToDownload.class).setup().get();
        int[] closed = {0};
        for (int i = 0; i < 3; i++) {
            MediationManager.showInterstitial(menu, () -> closed[0]++);
        }
        MediationManager.loadInterstitial(menu, () -> closed[0]++);
        MediationManager.showBackAd(menu, () -> closed[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, closed[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.container_banner)).getChildCount());
        assertEquals(0, ((ViewGroup) howTo.findViewById(R.id.container_native_item)).getChildCount());
    }

    // Policy and feedback toast without a URL or address and send their intents with one; share sends
    // the store link; back on the home screen opens the exit dialog, whose Yes closes the app.
    @Test
    public void policyFeedbackShareAndTheExitDialog() {
        MediationManager.openPolicy(menu);
        assertEquals("No policy URL found.", ShadowToast.getTextOfLatestToast());
        MediationManager.sendFeedback(menu);
        assertEquals("No email found.", ShadowToast.getTextOfLatestToast());
        AppUtils.saveString(menu, "key_policy_url", "https://example.com/policy");
        AppUtils.saveString(menu, "key_dev_email", "dev@example.com");
        MediationManager.openPolicy(menu);
        assertEquals("https://example.com/policy", shadowOf(menu).getNextStartedActivity().getDataString());
        MediationManager.sendFeedback(menu);
        Intent mail = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("dev@example.com", mail.getData().getSchemeSpecificPart());
        MediationManager.shareApp(menu);
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + menu.getPackageName()));

        menu.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.iv_yes).performClick();
        assertTrue(menu.isFinishing());
        assertFalse(exit.isShowing());
    }

    // M1 with the network order "ADMOB": loading dialogs shown by the call made after a first one has run
    // through the order (its load failed, the end of the order closed it).
    private int dialogsOfASecondCall(Runnable call) {
        AppUtils.saveString(menu, "key_enc_key", "M1");
        AppUtils.saveString(menu, "key_network_order", "ADMOB");
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        int before = ShadowDialog.getShownDialogs().size();
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() - before;
    }

    // M1: after every network failed one interstitial, the next one tries the order again.
    @Test
    public void nextInterstitialTriesTheNetworksAgain() {
        int[] closed = {0};
        assertEquals(1, dialogsOfASecondCall(() -> MediationManager.loadInterstitial(menu, () -> closed[0]++)));
        assertEquals(2, closed[0]);
    }

    // M1: after every network failed one back ad, the next one tries the order again.
    @Test
    public void nextBackAdTriesTheNetworksAgain() {
        AppUtils.saveBoolean(menu, "key_allow_back", true);
        AppUtils.saveInt(menu, "key_id_showicon", 1);
        int[] closed = {0};
        assertEquals(1, dialogsOfASecondCall(() -> MediationManager.showBackAd(menu, () -> closed[0]++)));
        assertEquals(2, closed[0]);
    }

    // M1: the home banner keeps trying the order on later loads once it has run past its end.
    @Test
    public void laterBannerLoadsTryTheNetworksAgain() {
        AppUtils.saveString(menu, "key_enc_key", "M1");
        AppUtils.saveString(menu, "key_network_order", "ADMOB");
        ShadowLog.clear();
        for (int i = 0; i < 4; i++) {
            MediationManager.loadBanner(menu);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ShadowLog.getLogsForTag("TEST").stream().filter(log -> log.msg.startsWith("Banner Error")).count());
    }

    // M1 with no native preload room (limit 0): a native on demand takes the first network of the order.
    @Test
    public void nativeOnDemandWithTheNativePoolFull() {
        ActivityViewHowToDownload howTo = Robolectric.buildActivity(ActivityViewHowToDownload.class).setup().get();
        AppUtils.saveString(menu, "key_enc_key", "M1");
        AppUtils.saveString(menu, "key_network_order", "ADMOB");
        AppUtils.saveInt(menu, "key_preload_limit", 0);
        MediationManager.showNativeAd(howTo, false);
        MediationManager.showNativeAd(howTo, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) howTo.findViewById(R.id.container_native_item)).getChildCount());
    }

    // A refreshed AdMob banner loads again into the container that already shows it.
    @Test
    public void refreshedBannerStaysInItsContainer() {
        ViewGroup container = new FrameLayout(menu);
        AdView adView = new AdView(menu);
        AdmobBannerListener listener = new AdmobBannerListener(container, adView, new AdCallback() {
            public void onAdStartLoading() {
            }

            public void onAdShow() {
            }

            public void onAdFailedToLoad() {
            }

            public void onAdClosed() {
            }
        });
        listener.onAdLoaded();
        listener.onAdLoaded();
        assertEquals(1, container.getChildCount());
    }
}
