/*
 * Ad-close callback that opens ActivityViewLanguageSelection from the owner's fragment with the
 * boolean extra isSetting set to true; getActivity() supplies the context, so the fragment must
 * still be attached when the ad closes.
 */
package app.browser;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewLanguageSelection;
import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;

import app.ads.AdCloseCallback;

public final class SettingsLanguageListener implements AdCloseCallback {
    public final FragmentViewMainSetting.LanguageClickListener owner;

    public SettingsLanguageListener(FragmentViewMainSetting.LanguageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        final Intent intent = new Intent(owner.fragment.getActivity(), ActivityViewLanguageSelection.class);
        intent.putExtra("isSetting", true);
        owner.fragment.startActivity(intent);
    }
}
