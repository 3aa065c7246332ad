/*
 * Once the ad closes, opens the language selection activity from the handler's fragment with the
 * extra isSetting set to true. A null handler throws before any Intent is built.
 */
package app.browser;

import android.content.Intent;

import app.ads.AdCloseCallback;

import com.dalveria.videodownloader.Activity.ActivityViewLanguageSelection;

import java.util.Objects;

public final class LanguageAdClosedListener implements AdCloseCallback {
   public final SettingsFragment.LanguageHandler handler;

   public LanguageAdClosedListener(SettingsFragment.LanguageHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void onAdClosed() {
      Objects.requireNonNull(handler);
      Intent intent = new Intent(handler.fragment.getActivity(), ActivityViewLanguageSelection.class);
      intent.putExtra("isSetting", true);
      handler.fragment.startActivity(intent);
   }
}
