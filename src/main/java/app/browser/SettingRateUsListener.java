/*
 * On a tap in the settings screen, calls ActivityViewMainMenu.openPlayStore with the fragment's
 * host activity.
 */
package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;

public class SettingRateUsListener implements View.OnClickListener {

    public final FragmentViewMainSetting settingFragment;

    public SettingRateUsListener(FragmentViewMainSetting fragment) {
        this.settingFragment = fragment;
    }

    /**
     * getActivity() returns null once the fragment is detached, so a tap at that point passes null
     * on.
     */
    @Override
    public void onClick(View v) {
        // getActivity() is passed as the context for openPlayStore.
        ActivityViewMainMenu.openPlayStore(settingFragment.getActivity());
    }
}
