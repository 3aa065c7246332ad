/*
 * On a tap, hands the settings fragment's host activity to MediationManager.shareApp.
 */
package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;
import com.dalveria.videodownloader.Util.MediationManager;

public class SettingShareAppListener implements View.OnClickListener {

    /**
     * The activity is looked up from this fragment at click time, not when the listener is made.
     */
    public final FragmentViewMainSetting settingFragment;

    public SettingShareAppListener(FragmentViewMainSetting fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Shares the app through MediationManager, with getActivity() as the context.
        MediationManager.shareApp(settingFragment.getActivity());
    }
}
