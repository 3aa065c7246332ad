package app.ui.listeners;

import android.net.Uri;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import java.util.ArrayList;

import app.ads.AdCloseCallback;

public final class GalleryUriAdListener implements AdCloseCallback {

    /**
     * Stateless, so the single shared INSTANCE can be passed to any ad call without a new
     * allocation.
     */
    public static final GalleryUriAdListener INSTANCE = new GalleryUriAdListener();

    @Override
    public final void onAdClosed() {
        // Only reads the pending list; no further action once the ad is closed
        ArrayList<Uri> pendingUris = ActivityViewMainMenu.pendingDeleteUris;
    }
}
