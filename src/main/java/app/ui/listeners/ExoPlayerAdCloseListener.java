/*
 * Ad-close callback for the video player screen that releases the player and then finishes the
 * activity.
 */
package app.ui.listeners;

import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;

import app.ads.AdCloseCallback;

public final class ExoPlayerAdCloseListener implements AdCloseCallback {
	public final ActivityViewExoPlayer activity;

	public ExoPlayerAdCloseListener(ActivityViewExoPlayer activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdClosed() {
		// Nothing happens while the activity's adShown flag is true.
		if (!activity.adShown) {
			activity.releasePlayer();
			activity.finish();
		}
	}
}
