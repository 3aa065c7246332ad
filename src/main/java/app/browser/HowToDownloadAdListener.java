package app.browser;

import android.content.Context;
import android.content.Intent;

import app.ads.AdCloseCallback;
import com.dalveria.videodownloader.Activity.ActivityViewHowToDownload;

public final class HowToDownloadAdListener implements AdCloseCallback {
    public final HowToDownloadHost host;
    public HowToDownloadAdListener(HowToDownloadHost host) {
        this.host = host;
    }
    /**
     * Opens the how-to screen after the ad closes, using host.fragment's activity as the Intent
     * context.
     */
    @Override public final void onAdClosed() {
        Context ctx = host.fragment.getActivity();
        Intent intent = new Intent(ctx, ActivityViewHowToDownload.class);
        host.fragment.startActivity(intent);
    }
}
