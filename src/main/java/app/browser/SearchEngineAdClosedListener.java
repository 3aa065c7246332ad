package app.browser;

import android.content.Intent;

import app.ads.AdCloseCallback;

import com.dalveria.videodownloader.Activity.ActivityViewSearchEngineList;

/**
 * When the ad closes, builds an Intent for ActivityViewSearchEngineList from the listener's
 * fragment and passes it to that fragment's startActivity.
 */
public final class SearchEngineAdClosedListener implements AdCloseCallback {
   public final OpenSearchEngineClickListener searchEngineListener;

   public SearchEngineAdClosedListener( OpenSearchEngineClickListener searchEngineListener) {
      this.searchEngineListener = searchEngineListener;
   }

   @Override
   public final void onAdClosed() {
      Intent intent = new Intent(this.searchEngineListener.fragment.getActivity(), ActivityViewSearchEngineList.class);
      this.searchEngineListener.fragment.startActivity(intent);
   }
}
