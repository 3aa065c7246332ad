package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;
import com.dalveria.videodownloader.Util.MediationManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows an ad from the settings screen.
 */
public class SettingAdClickListener implements View.OnClickListener {
    public final FragmentViewMainSetting settingFragment;

    public SettingAdClickListener(FragmentViewMainSetting fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException unless getActivity() returns an AppCompatActivity.
        // SettingSearchEngineAdClosedListener is handed this listener, and through it settingFragment.
        MediationManager.showAd((AppCompatActivity) settingFragment.getActivity(), new SettingSearchEngineAdClosedListener(this));
    }
}
