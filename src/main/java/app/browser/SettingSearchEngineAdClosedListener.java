/*
 * Ad-close callback that opens ActivityViewSearchEngineList from the settings fragment;
 * getActivity() supplies the context, so the fragment must still be attached when the ad closes.
 */
package app.browser;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ActivityViewSearchEngineList;

import app.ads.AdCloseCallback;

public final class SettingSearchEngineAdClosedListener implements AdCloseCallback {
    public final SettingAdClickListener owner;

    public SettingSearchEngineAdClosedListener(SettingAdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(owner.settingFragment.getActivity(), ActivityViewSearchEngineList.class);
        owner.settingFragment.startActivity(intent);
    }
}
