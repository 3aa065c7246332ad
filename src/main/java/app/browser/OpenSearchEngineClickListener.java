/*
 * Wires a settings row to an ad: a click shows an ad on the fragment's activity, and the listener
 * passed along receives this object, through which it reaches fragment.
 */
package app.browser;

import android.view.View;

import com.dalveria.videodownloader.Util.MediationManager;

import androidx.appcompat.app.AppCompatActivity;

public class OpenSearchEngineClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public OpenSearchEngineClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Shows an ad and hands the next step to SearchEngineAdClosedListener.
        MediationManager.showAd((AppCompatActivity) fragment.requireActivity(), new SearchEngineAdClosedListener(this));
    }
}
