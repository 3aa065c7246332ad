/*
 * Ad-close callback for the search engine list; once the ad closes it calls proceed() on the
 * activity's adHelper.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewSearchEngineList;

import app.ads.AdCloseCallback;

public final class SearchEngineAdCloseListener implements AdCloseCallback {
    public final ActivityViewSearchEngineList activity;

    public SearchEngineAdCloseListener(ActivityViewSearchEngineList activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.adHelper.proceed();
    }
}
