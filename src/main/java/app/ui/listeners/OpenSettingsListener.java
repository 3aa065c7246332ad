/*
 * Menu click handler that pauses the browser's WebView, shows an ad whose close callback is built
 * from this listener, and closes the menu popup.
 */
package app.ui.listeners;

import android.view.View;
import android.webkit.WebView;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Util.MediationManager;

import app.browser.BrowserFragment;

public class OpenSettingsListener implements View.OnClickListener {
    public final ActivityViewMainMenu owner;

    public OpenSettingsListener(ActivityViewMainMenu owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The WebView is a static field that may still be null, hence the check; onPause pauses it
        // while the ad and settings are in front.
        WebView webView = BrowserFragment.webView;
        if(webView != null)
            webView.onPause();

        MediationManager.showAd(owner,new SettingsAdClosedListener(this));
        // Called as soon as showAd returns, not after the ad closes.
        owner.popupWindow.dismiss();
    }
}
