package com.dalveria.videodownloader.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Activity.ActivityViewHowToDownload;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Activity.Launch;
import com.dalveria.videodownloader.AppStart;

import app.download.media.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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
}
