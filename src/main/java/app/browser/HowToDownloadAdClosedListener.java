package app.browser;

import android.content.Intent;

import app.ads.AdCloseCallback;

import com.dalveria.videodownloader.Activity.ActivityViewHowToDownload;
import com.dalveria.videodownloader.Fragment.FragmentViewMainSetting;

/**
 * When the ad closes, builds an Intent for ActivityViewHowToDownload from listener.fragment.getActivity()
 * and passes it to the fragment's startActivity.
 */
public final class HowToDownloadAdClosedListener implements AdCloseCallback {
   public final FragmentViewMainSetting.HowToDownloadHandler listener;

   public HowToDownloadAdClosedListener(FragmentViewMainSetting.HowToDownloadHandler listener) {
      this.listener = listener;
   }

   @Override
   public final void onAdClosed() {
      Intent intent = new Intent(this.listener.fragment.getActivity(), ActivityViewHowToDownload.class);
      this.listener.fragment.startActivity(intent);
   }
}
