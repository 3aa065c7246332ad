package app.ui.listeners;

import android.net.Uri;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import java.util.ArrayList;

import app.ads.AdCloseCallback;

public final class ShareUriAdListener implements AdCloseCallback {

    /**
     * Stateless, so one shared INSTANCE serves every ad close. Closing the ad changes no state.
     */
    public static final ShareUriAdListener INSTANCE = new ShareUriAdListener();

    @Override
    public final void onAdClosed() {
        // Only reads the pending list; no further action once the ad is closed
        ArrayList<Uri> pendingUris = ActivityViewMainMenu.pendingDeleteUris;
    }
}
