/*
 * Starts the downloads screen once the ad shown by ShowAdClickListener closes, reaching the
 * browser fragment through that listener.
 */
package app.browser;

import android.content.Intent;

import app.ads.AdCloseCallback;
import com.dalveria.videodownloader.Activity.ActivityViewDownload;

public final class ViewDownloadAdListener implements AdCloseCallback {
    public final ShowAdClickListener owner;
    public ViewDownloadAdListener(ShowAdClickListener owner) {
        this.owner = owner;
    }

    @Override public final void onAdClosed() {
        // The Intent is built from the browser's stored context field rather than from
        // getActivity.
        Intent intent = new Intent(owner.browser.context, ActivityViewDownload.class);
        owner.browser.startActivity(intent);
    }
}
