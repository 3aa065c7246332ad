/*
 * Click handler for the search engine list's back button; it goes through onBackPressed so the
 * activity's own back handling applies.
 */
package app.ui.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewSearchEngineList;

public final class SearchEngineBackListener implements View.OnClickListener {
    public final ActivityViewSearchEngineList owner;

    public SearchEngineBackListener(ActivityViewSearchEngineList owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onBackPressed();
    }
}
