/*
 * Robolectric tests for three video players: the ExoPlayer activity, the floating-window service
 * and the VideoView-based player. Before each test, two short MP4 files are written into the
 * download folder. After each test, the static ExoPlayer is released and the folders are cleared.
 * play() builds the same intent a list row sends, and start() waits until the player is ready.
 * runUntil() alternates short real sleeps, for the player's own threads, with advances of the main
 * looper clock. The tests act through the activities' public views and fields, and they check the
 * player state, shadowed system services, dialogs, toasts, saved files and started intents.
 */
package com.dalveria.videodownloader.Activity;

import static com.dalveria.videodownloader.DownloadFolders.idle;
import static com.dalveria.videodownloader.DownloadFolders.write;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.AppStart;
import com.dalveria.videodownloader.DownloadFolders;
import com.dalveria.videodownloader.Service.FloatingWindow;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * J64–J68: the video players on real 2-second MP4 files in the download folder. ExoPlayer reads and times them
 * for real; Robolectric has no video decoder, so the picture itself is never drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class PlayersTest {
    /**
     * The two files differ in content name and in the last argument given to write, which is
     * larger for the first file.
     */
    private File first, second;
    private ActivityController<ActivityViewExoPlayer> controller;

    @Before
    public void putFiles() throws Exception {
        DownloadFolders.use();
        first = write("Video", "first.mp4", DownloadFolders.clip(), 1_600_000_000_000L);
        second = write("Video", "second.mp4", DownloadFolders.clip(), 1_500_000_000_000L);
    }

    @After
    public void removeFiles() {
        // The player is kept in a static field, so it outlives the activity. Releasing it and
        // setting it to null keeps one test's player out of the next, and this happens before the
        // folders are removed.
        if (ActivityViewExoPlayer.exoPlayer != null) {
            ActivityViewExoPlayer.exoPlayer.release();
            ActivityViewExoPlayer.exoPlayer = null;
        }
        DownloadFolders.clear();
    }

    /** The intent the Video tab sends for a tapped row (OpenVideoPlayerListener). */
    private ActivityViewExoPlayer play(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityViewExoPlayer.class);
        // The extras carry the chosen file's path, its index and the full list of File objects.
        // play(1), for example, starts at the second file with index 1.
        intent.putExtra("URI", (index == 0 ? first : second).getPath());
        intent.putExtra("INT_VIDEO_POSITION", index);
        intent.putExtra("Arrylist", new ArrayList<>(Arrays.asList(first, second)));
        return start(intent);
    }

    private ActivityViewExoPlayer start(Intent intent) {
        controller = Robolectric.buildActivity(ActivityViewExoPlayer.class, intent).setup();
        // 3 is ExoPlayer's STATE_READY: the file has been read and playback can start.
        runUntil(() -> ActivityViewExoPlayer.exoPlayer.getPlaybackState() == 3);
        return controller.get();
    }

    /** Lets the player's threads and clock run on until the condition holds (at most 20 s of player time). */
    private static void runUntil(java.util.function.BooleanSupplier condition) {
        // Up to 400 rounds of 50 ms of looper time allow at most 20 s of player time. The 5 ms
        // sleeps give the player's playback thread real time to work.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Uri playing() {
        // The URI of the current media item shows which file the player has loaded.
        return ActivityViewExoPlayer.exoPlayer.getCurrentMediaItem().playbackProperties.uri;
    }

    private static void swipe(View view, float x, float y, float dx, float dy) {
        // Every event carries the same timestamp.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first move past 100 px picks the axis; the second one is measured from there.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + Math.signum(dx) * 101, y + Math.signum(dy) * 101, 0));
        // The last point is the start, plus 101 px in the swipe's direction on each axis, plus the
        // requested distance. For dx of a quarter width and dy of 0, x moves 101 px and then a
        // further quarter width, while y stays put because signum(0) is 0.
        float lx = x + Math.signum(dx) * 101 + dx, ly = y + Math.signum(dy) * 101 + dy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, lx, ly, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, lx, ly, 0));
    }

    @Test
    public void j64_playsTheListFromTheChosenFileAndGoesOnToTheNext() {
        ActivityViewExoPlayer player = play(0);
        assertEquals(Uri.fromFile(first), playing());
        assertEquals("first.mp4", player.titleView.getText().toString());
        // The 2-second clip is shown with a duration of "00:02".
        assertEquals("00:02", player.durationView.getText().toString());

        player.pauseButton.performClick();
        idle();
        assertFalse(ActivityViewExoPlayer.exoPlayer.getPlayWhenReady());
        // Pausing shows the play button in place of the pause button.
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        player.playButton.performClick();
        assertTrue(ActivityViewExoPlayer.exoPlayer.getPlayWhenReady());

        // Next moves to the second file and previous returns to the first.
        player.nextButton.performClick();
        assertEquals(Uri.fromFile(second), playing());
        player.prevButton.performClick();
        assertEquals(Uri.fromFile(first), playing());

        // Played to its end, the first file is followed by the second.
        runUntil(() -> player.currentIndex == 1);
        assertEquals(Uri.fromFile(second), playing());
        assertEquals("second.mp4", player.titleView.getText().toString());
    }

    @Test
    public void j64_decoderErrorShowsItsDialogAndLeaves() {
        ActivityViewExoPlayer player = play(0);
        Format format = new Format.Builder().setSampleMimeType("video/avc").build();
        // The renderer error is passed straight to onPlayerError. Its format's sample MIME type,
        // video/avc, is what the error_no_decoder message shows.
        player.onPlayerError(ExoPlaybackException.createForRenderer(
                new MediaCodecRenderer.DecoderInitializationException(format, null, false, -49999)));

        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.error_no_decoder, "video/avc"),
                ((TextView) error.findViewById(R.id.txtError)).getText().toString());
        // Confirming the error dialog finishes the player.
        error.findViewById(R.id.txtDialogConfirm).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void j65_gesturesAndButtonsControlThePlayer() {
        ActivityViewExoPlayer player = play(0);
        player.pauseButton.performClick();
        idle();
        // Across the screen a swipe seeks a minute, or the whole clip when it is shorter: a quarter of the 2 s.
        long from = ActivityViewExoPlayer.exoPlayer.getCurrentPosition();
        long length = ActivityViewExoPlayer.exoPlayer.getDuration();
        swipe(player.overlay, 10, 200, player.screenWidth / 4f, 0);
        idle();
        // A swipe of a quarter of the screen width seeks a quarter of the clip. With a length of
        // about 2000 ms, the position moves on by about 500 ms, within 2 ms.
        assertEquals(from + length / 4, ActivityViewExoPlayer.exoPlayer.getCurrentPosition(), 2);
        // Up the right half: the volume; up the left half: the brightness (from the stored 10 %).
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 0 first, so the swipe's effect can be measured from a known value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        swipe(player.overlay, player.screenWidth * 0.75f, player.screenHeight - 10, 0, -player.screenHeight / 4f);
        // A swipe up of a quarter of the screen height on the right half raises the volume to half
        // the maximum, give or take one step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
        swipe(player.overlay, player.screenWidth * 0.25f, player.screenHeight - 10, 0, -player.screenHeight / 4f);
        // Starting from the stored 10 %, the same swipe on the left half raises the window
        // brightness to about 0.6.
        assertEquals(0.6f, player.getWindow().getAttributes().screenBrightness, 0.02f);

        int[] modes = new int[5];
        for (int i = 0; i < 5; i++) {
            player.scaleToggleButton.performClick();
            modes[i] = player.aspectRatioLayout.getResizeMode();
        }
        // Five taps step through the resize modes 1, 2, 3 and 4, then wrap back to 0. These are
        // AspectRatioFrameLayout's fixed width, fixed height, fill, zoom and fit.
        assertArrayEquals(new int[]{1, 2, 3, 4, 0}, modes);

        player.fullscreenButton.performClick();
        // Full screen requests sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());

        player.lockButton.performClick();
        assertEquals(View.VISIBLE, player.unlockButton.getVisibility());
        // While locked, the bottom controls are made invisible and only the unlock button is
        // shown.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.bottomll).getVisibility());
        swipe(player.overlay, player.screenWidth * 0.75f, player.screenHeight - 10, 0, -player.screenHeight / 4f);
        // A swipe while locked leaves the volume at half, which shows that gestures are ignored.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
        player.unlockButton.performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottomll).getVisibility());
        // Unlocking brings back the bottom controls and clears the stored lock flag.
        assertFalse(player.lockStore.isLocked());

        player.nightModeButton.performClick();
        // Night mode dims the window to an alpha of 0.5, and a second tap restores it to 1.
        assertEquals(0.5f, player.getWindow().getAttributes().alpha, 0f);
        player.nightModeButton.performClick();
        assertEquals(1f, player.getWindow().getAttributes().alpha, 0f);

        player.showControls();
        // After the controls are shown, 3 s of looper time is enough for them to hide themselves.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.controlRoot.getVisibility());
        // A swipe of zero length works as a tap and shows the controls again.
        swipe(player.overlay, 10, 10, 0, 0);
        assertEquals(View.VISIBLE, player.controlRoot.getVisibility());
    }

    @Test
    public void j64_anotherAppTakingTheAudioFocusPausesAndTheFocusIsAskedAgainOnReturn() {
        ActivityViewExoPlayer player = play(0);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The listener from the player's own focus request receives a transient loss, and the
        // player pauses.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(ActivityViewExoPlayer.exoPlayer.getPlayWhenReady());

        controller.pause().stop();
        // On stop, the player gives up audio focus with itself as the listener.
        assertSame(player, shadowOf(audio).getLastAbandonedAudioFocusListener());
        // A request from another listener is made so that the last request is no longer the
        // player's. This lets the test show that the player asks again.
        audio.requestAudioFocus(change -> { }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        controller.restart();
        // Restarting the activity makes the player request focus again, with itself as the
        // listener.
        assertSame(player, shadowOf(audio).getLastAudioFocusRequest().listener);
    }

    @Test
    public void j66_cameraSavesTheCurrentFrame() {
        ActivityViewExoPlayer player = play(1);
        player.pauseButton.performClick();
        idle();
        long at = ActivityViewExoPlayer.exoPlayer.getCurrentPosition();
        // The codec's part: the frame MediaMetadataRetriever decodes at that time.
        ShadowMediaMetadataRetriever.addFrame(player, Uri.parse(second.getPath()), at * 1000,
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));

        player.cameraButton.performClick();

        // The frame is saved under DCIM in a "Video Downloader" folder, in a file named after the
        // video with an underscore suffix.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Video Downloader").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("second.mp4_"));
        // The decoded width of 16 shows that the saved image is the registered frame.
        assertEquals(16, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j67_popupAsksForOverlaysThenFloatsAndComesBackAtTheSamePlace() {
        ActivityViewExoPlayer player = play(0);
        // Moving to the second file, pausing and seeking to 1200 ms sets the state that the
        // floating window must take over.
        player.nextButton.performClick();
        player.pauseButton.performClick();
        player.seekTo(1200);
        // With overlays not allowed, the popup button first sends the user to the overlay
        // permission screen.
        ShadowSettings.setCanDrawOverlays(false);
        player.popupButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // The settings screen covers the player; the user allows overlays and comes back.
        controller.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        controller.restart();
        // -1 is RESULT_OK. With overlays now allowed, the activity starts the window service and
        // finishes.
        shadowOf(player).receiveResult(asked.intent, -1, null);
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();

        Intent started = shadowOf(player).getNextStartedService();
        // The service is started with flags 0 and start id 1 using the intent the activity sent.
        ServiceController<FloatingWindow> service = Robolectric.buildService(FloatingWindow.class, started).create().startCommand(0, 1);
        FloatingWindow window = service.get();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.popupView.getLayoutParams();
        // The window is added as an application overlay.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(1, window.player.getCurrentWindowIndex());
        // The intent carries the position of 1200 ms under "current", and the window's player
        // resumes the second item, at index 1, from at least there and keeps playing.
        assertEquals(1200, started.getLongExtra("current", -1));
        assertTrue(window.player.getCurrentPosition() >= 1200);
        assertTrue(window.player.getPlayWhenReady());

        View video = window.popupView.findViewById(R.id.player_view);
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 90, 0));
        // A drag of 50 px to the right and 80 px down leaves the window's layout parameters at x
        // 50 and y 180.
        assertEquals(50, params.x);
        assertEquals(180, params.y);

        // A separate service instance, started with start id 2, is used to check that the close
        // button stops the service.
        FloatingWindow closing = Robolectric.buildService(FloatingWindow.class, started).create().startCommand(0, 2).get();
        closing.popupView.findViewById(R.id.close).performClick();
        assertTrue(shadowOf(closing).isStoppedBySelf());

        // The full-screen button stops the service and starts the player activity again. start()
        // then waits for that player to be ready.
        window.popupView.findViewById(R.id.full).performClick();
        assertTrue(shadowOf(window).isStoppedBySelf());
        service.destroy();
        ActivityViewExoPlayer back = start(shadowOf(window).getNextStartedActivity());
        assertEquals(Uri.fromFile(second), playing());
        long position = ActivityViewExoPlayer.exoPlayer.getCurrentPosition();
        // The player resumes on the second file at a position of at least 1200 ms and before the
        // clip's 2000 ms end, with its index kept at 1.
        assertTrue(position + "", position >= 1200 && position < 2000);
        assertEquals(1, back.currentIndex);
    }

    @Test
    public void j67_restartWithoutIntentStopsTheWindowService() {
        // The system restarts the killed sticky service with no intent.
        ServiceController<FloatingWindow> service = Robolectric.buildService(FloatingWindow.class).create();
        // With a null intent, the service stops itself instead of showing a window.
        service.get().onStartCommand(null, 0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void j67_secondPopOutReplacesTheShowingWindow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingWindow.class);
        intent.putExtra("Arrylist", new ArrayList<>(Arrays.asList(first, second)));
        ServiceController<FloatingWindow> service = Robolectric.buildService(FloatingWindow.class, intent).create().startCommand(0, 1);
        View shown = service.get().popupView;
        com.google.android.exoplayer2.Player player = service.get().player;
        // A second start on the same service removes the window already shown and leaves its
        // player idle before a new window is attached.
        service.startCommand(0, 2);
        idle();
        assertNull(shown.getParent());
        assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, player.getPlaybackState());
        assertNotNull(service.get().popupView.getParent());
        service.destroy();
    }

    @Test
    public void j67_refusedOverlayAsksForSettingsAndStays() {
        ActivityViewExoPlayer player = play(0);
        ShadowSettings.setCanDrawOverlays(false);
        player.popupButton.performClick();
        // Result code 0 (RESULT_CANCELED) while overlays are still refused keeps the player open,
        // starts no service and shows a "Need Permissions" dialog.
        shadowOf(player).receiveResult(shadowOf(player).getNextStartedActivityForResult().intent, 0, null);

        assertFalse(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedService());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    // The overlay settings screen answers RESULT_CANCELED even when the user allowed overlays.
    @Test
    public void j67_overlayAllowedWithoutOkStillFloats() {
        ActivityViewExoPlayer player = play(0);
        ShadowSettings.setCanDrawOverlays(false);
        player.popupButton.performClick();
        Intent asked = shadowOf(player).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        // The decision follows the overlay check, not the result code, so a cancelled result after
        // allowing overlays still starts the window service.
        shadowOf(player).receiveResult(asked, 0, null);

        assertEquals(FloatingWindow.class.getName(), shadowOf(player).getNextStartedService().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void j68_playVideoPlaysThePathWithSeekBarAndShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityViewPlayVideo.class);
        intent.putExtra("pathVideo", first.getPath());
        ActivityViewPlayVideo player = Robolectric.buildActivity(ActivityViewPlayVideo.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        assertEquals(first.getPath(), video.getVideoPath());
        // Setup alone starts the VideoView playing the given path.
        assertTrue(player.videoView.isPlaying());
        // The codec's part: the VideoView's MediaPlayer, prepared on the 2-second file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer media = new MediaPlayer();
        try {
            media.setDataSource(first.getPath());
            media.prepare();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The prepared listener is given a MediaPlayer that reports 2000 ms. That sets the seek
        // bar maximum to 2000 and the end label to "00:02".
        video.getOnPreparedListener().onPrepared(media);
        assertEquals(2000, player.seekBar.getMax());
        assertEquals("00:02", player.endText.getText().toString());

        player.seekBar.setProgress(1500);
        // Ending a drag seeks the video to the seek bar's progress. The 200 ms of looper time lets
        // the posted progress update run, and 1500 ms is shown as "00:01".
        player.onStopTrackingTouch(player.seekBar);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1500, player.videoView.getCurrentPosition());
        assertEquals("00:01", player.startText.getText().toString());

        player.findViewById(R.id.ivPlayPause).performClick();
        assertFalse(player.videoView.isPlaying());

        // Share sends a chooser that wraps an intent whose EXTRA_STREAM is a content URI under the
        // app's FileProvider authority.
        player.shareButton.performClick();
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.browservideo.smartbrowser.videodownloader.provider", stream.getAuthority());
        assertEquals("first.mp4 852", shared(player, stream));
    }

    /** The name and size the app's FileProvider gives for the shared URI. */
    private static String shared(Context context, Uri uri) {
        // The query returns one row, and its display name and size columns are read through
        // OpenableColumns.
        try (android.database.Cursor row = context.getContentResolver().query(uri, null, null, null, null)) {
            row.moveToFirst();
            return row.getString(row.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)) + " "
                    + row.getLong(row.getColumnIndex(android.provider.OpenableColumns.SIZE));
        }
    }
}
