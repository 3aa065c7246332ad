package app.browser;

import android.view.View;
import android.webkit.WebView;

import com.dalveria.videodownloader.Util.MediationManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The menu's Settings row: pauses the page and opens the settings after an ad.
 */
public class SettingsMenuListener implements View.OnClickListener {

    public final app.browser.BrowserFragment browser;

    public SettingsMenuListener(app.browser.BrowserFragment fragment) {
        this.browser = fragment;
    }

    @Override
    public void onClick(View v) {
        // The static activeWebView may be null. Pausing is then skipped, but the ad and the
        // dismiss still run.
        WebView activeWebView = app.browser.BrowserFragment.webView;
        if (activeWebView != null) {
            activeWebView.onPause();
        }
        // requireActivity() must return an AppCompatActivity or the cast throws. SettingsAdListener is handed
        // this listener.
        MediationManager.showAd((AppCompatActivity) browser.requireActivity(), new SettingsAdListener(this));
        // Dismissed as soon as showAd returns.
        browser.dialog.dismiss();
    }
}
