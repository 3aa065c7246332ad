/*
 * A click hands the main menu and a DownloadsAdClosedListener to MediationManager.showAd, so the
 * downloads screen opens from that callback's onAdClosed rather than here.
 */
package app.ui.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Util.MediationManager;

public class AdGatedClickListener implements View.OnClickListener {

    public final ActivityViewMainMenu activity;

    public AdGatedClickListener(ActivityViewMainMenu mainMenu) {
        this.activity = mainMenu;
    }

    @Override
    public void onClick(View v) {
        MediationManager.showAd(this.activity, new DownloadsAdClosedListener(this));
    }
}
