/*
 * On tap, shows an ad through MediationManager with a listener that opens the downloads screen
 * once the ad closes.
 */
package app.browser;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.Util.MediationManager;

public class ShowAdClickListener implements View.OnClickListener {
    public final BrowserFragment browser;
    public ShowAdClickListener(BrowserFragment browser) {
        this.browser = browser;
    }
    @Override
    public void onClick(View v) {
        // requireActivity throws if the fragment is not attached, and the cast needs an
        // AppCompatActivity.
        MediationManager.showAd((AppCompatActivity) browser.requireActivity(), new ViewDownloadAdListener(ShowAdClickListener.this));
    }
}
