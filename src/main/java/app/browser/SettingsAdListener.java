/*
 * After the ad closes, sets AdFlags.settingsOpened and starts the settings screen from the browser
 * fragment held by settingsHost.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;

import app.ads.AdCloseCallback;
import app.webview.media.AdFlags;
import com.dalveria.videodownloader.Activity.ActivityViewSetting;

public final class SettingsAdListener implements AdCloseCallback {
    public final SettingsMenuListener settingsHost;
    public SettingsAdListener(SettingsMenuListener settingsHost) {
        this.settingsHost = settingsHost;
    }
    @Override public final void onAdClosed() {
        // The flag is set before the activity is started, so it is already true when the settings
        // screen opens.
        AdFlags.settingsOpened = true;
        Context ctx = settingsHost.browser.getActivity();
        Intent intent = new Intent(ctx, ActivityViewSetting.class);
        settingsHost.browser.startActivity(intent);
    }
}
