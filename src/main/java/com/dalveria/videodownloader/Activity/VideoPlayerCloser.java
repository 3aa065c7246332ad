package com.dalveria.videodownloader.Activity;

import android.app.Activity;

/**
 * Closes the player screen on back; ActivityViewPlayVideo does not call super.onBackPressed().
 */
final class VideoPlayerCloser {

    private VideoPlayerCloser() {
    }

    static void close(Activity player) {
        player.finish();
    }
}
