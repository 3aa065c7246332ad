/*
 * Plays local video files full screen with ExoPlayer. It reads a file list, a list index, a file
 * path and a start position from the launching intent, plays that path through a progressive media
 * source, and steps through the list with the previous and next buttons and when a file ends. The
 * static SimpleExoPlayer is built in initPlayer only once audio focus is granted, and it is torn
 * down in releasePlayer. releasePlayer first writes the window index, position and file path back
 * into the intent, so the next initPlayer resumes from there; the SDK check in the lifecycle
 * methods decides which callbacks call these two. Player callbacks drive the control bar, whose
 * show, hide and progress runnables are posted on and removed from controlRoot. A swipe listener
 * on the overlay seeks, sets the music volume or sets the window brightness, and back presses go
 * through MediationManager.showInterstitial.
 */
package com.dalveria.videodownloader.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.Service.FloatingWindow;
import com.dalveria.videodownloader.Util.AspectRatioFrameLayout;
import com.dalveria.videodownloader.Util.CustomViewSubtitleView;
import com.dalveria.videodownloader.Util.MediationManager;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import app.download.media.AppUtils;
import app.download.media.LockPreferences;
import app.download.media.SwipeTouchListener;
import app.ui.listeners.ExoPlayerAdCloseListener;
import app.ui.listeners.ExoPlayerCancelListener;
import app.ui.listeners.ExoPlayerLockClickListener;
import app.ui.listeners.ExoPlayerOverlayClickListener;
import app.ui.listeners.ExoPlayerScreenshotListener;
import app.ui.listeners.OverlayPermissionDialogListener;
import app.ui.listeners.PlayerDimClickListener;
import app.webview.media.player.UnlockClickListener;
import app.webview.media.widget.PlayerTimeBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * An activity that plays media using {@link SimpleExoPlayer}.
 */
public class ActivityViewExoPlayer extends AppCompatActivity
        implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener, TextOutput, VideoListener, Player.EventListener,
        PlayerTimeBar.ScrubListener {

    /**
     * Shared by every instance through the static field; null means no player exists. initPlayer
     * sets it, releasePlayer clears it, and most callers test it for null before use.
     */
    public static SimpleExoPlayer exoPlayer;
    public Activity activity = this;
    /**
     * releasePlayer copies the player's play/pause choice here and initPlayer applies it to the
     * next player, so a paused video stays paused across stop and start; onNewIntent resets it to
     * true.
     */
    public boolean playWhenReady = true;
    public ControlListener controlListener;
    public View fullscreenButton;
    public AspectRatioFrameLayout aspectRatioLayout;
    public PlayerTimeBar timeBar;
    public TextView positionView;
    public TextView durationView;
    public LinearLayout controlRoot;
    public ImageView scaleToggleButton;
    public Drawable fitDrawable;
    public Drawable fillDrawable;
    public Drawable widthDrawable;
    public Drawable heightDrawable;
    public Drawable zoomDrawable;
    public Drawable volumeDrawable;
    public Drawable brightnessDrawable;
    public String fitDescription;
    public String fillDescription;
    public String widthDescription;
    public String heightDescription;
    public String zoomDescription;
    public LinearLayout shutter;
    public SurfaceView surfaceView;
    public TextView titleView;
    public CustomViewSubtitleView subtitleView;
    public View subtitleButton;
    public TextView scaleToggleText;
    /**
     * Step sizes in milliseconds for the seek branches of onClick that compare the view with null.
     */
    public int seekForwardMs = 10000;
    public int seekBackMs = 10000;
    /**
     * While true, updateProgress still moves the time bar but leaves positionView unchanged.
     */
    public boolean isScrubbing;
    /**
     * Delay before the control bar hides itself; scheduleHideControls treats zero or less as no
     * auto-hide.
     */
    public int controlsTimeoutMs = 3000;
    public View backButton;
    public ImageView indicatorImage;
    public VerticalSeekBar volumeSeekBar, brightnessSeekBar;
    public FrameLayout overlay;
    public LinearLayout volumeLayout, brightnessLayout;
    public TextView gestureTextView;
    /**
     * Posted on controlRoot by updateProgress and reposted there each time, so the refresh runs as
     * a loop. The loop ends when the controls are hidden (updateProgress returns before reposting)
     * or when the player is idle or ended; hideControls also removes a pending run.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            ActivityViewExoPlayer.this.updateProgress();
        }
    };
    public ImageView lockButton, unlockButton;
    public ImageView popupButton, cameraButton, nightModeButton;
    /**
     * onPause calls unlockControls while this is true, which flips it back.
     */
    public Boolean lockedFlag = false;
    /**
     * Posted by scheduleHideControls, which first removes any pending copy so at most one hide is
     * queued.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            ActivityViewExoPlayer.this.hideControls();
        }
    };
    public Boolean initialLocked = false;
    /**
     * Refreshed in onConfigurationChanged. The gesture code splits the screen at half the width
     * and treats half the height as a full-range swipe.
     */
    public int screenWidth;
    public int screenHeight;
    public Window window;
    public AudioManager audioManager;
    /**
     * Result of the last requestAudioFocus. initPlayer builds or prepares nothing unless it equals
     * AUDIOFOCUS_REQUEST_GRANTED.
     */
    public int audioFocusResult;
    public View prevButton;
    public View nextButton;
    public View playButton;
    public View pauseButton;
    // Bandwidth meter shared by the track selection and the data sources.
    public static final DefaultBandwidthMeter BANDWIDTH_METER =
            new DefaultBandwidthMeter();
    /**
     * Taken from the "Arrylist" extra. The previous and next buttons index into it, and
     * startFloatingWindow passes it on.
     */
    public ArrayList<File> fileList;
    /**
     * Uptime in milliseconds at which the pending hide is due, or C.TIME_UNSET when none is
     * pending.
     */
    public long controlsHideTime;
    /**
     * The file that is playing. savePlayerState stores its path in the intent's "URI" extra.
     */
    public File currentFile;
    /**
     * Position of currentFile in fileList, read from the "INT_VIDEO_POSITION" extra.
     */
    public int currentIndex;
    // Toggled by PlayerDimClickListener, the night-mode button.
    public boolean isDimmed;
    // Read by ExoPlayerAdCloseListener: the player closes after the back ad while it is false.
    public boolean adShown;

    // PlayerClickListener's handling of a click on the player: shows or hides the controls, as a
    // tap on the overlay does.
    public final void handlePlayerClick() {
        if (isControlsVisible()) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Hides the bar and the lock-dependent center views, and removes both runnables so no progress
     * refresh or second hide fires while the bar is hidden.
     */
    public final void hideControls() {
        controlRoot.setVisibility(View.GONE);
        final View unlockView = findViewById(R.id.unlock);
        View centerLeftControl = findViewById(R.id.center_left_control);
        centerLeftControl.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the unlock button's space in the layout.
        unlockView.setVisibility(View.INVISIBLE);
        removeCallback(progressRunnable);
        removeCallback(hideControlsRunnable);
        controlsHideTime = C.TIME_UNSET;

        controlRoot.setFitsSystemWindows(false);
        // These are the same immersive flags that showControls sets, so the system bars stay
        // hidden whether or not the controls are shown.
        aspectRatioLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    /**
     * Builds a message only for renderer errors caused by decoder setup. The message says that the
     * decoder query failed, that no secure decoder exists for the MIME type, that no decoder
     * exists for it, or that a named decoder failed to start. Afterwards, a source error that has
     * BehindLiveWindowException in its cause chain re-prepares the media; every other error saves
     * the position and shows the controls.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        String errorString = null;
        if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            final Exception cause = error.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                // A null codecInfo means no decoder was picked at all, so the message names the
                // MIME type instead of a decoder.
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString =
                            getString(
                                    R.string.error_instantiating_decoder,
                                    decoderInitializationException.codecInfo.name);
                }
            }
        }

        if (errorString != null) {
            // The confirm button both dismisses the dialog and runs onBackPressed, so leaving the
            // error goes through the same interstitial path as the back key.
            final Dialog errorDialog = new Dialog(activity, R.style.ErrorDialog);
            errorDialog.setContentView(R.layout.dialog_error);
            ((TextView) errorDialog.findViewById(R.id.txtError)).setText(errorString);
            errorDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (errorDialog != null && errorDialog.isShowing()) {
                        // Unwraps the dialog's context to reach the activity and dismisses only
                        // while that activity is neither finishing nor destroyed; exceptions from
                        // dismiss are swallowed.
                        Context context = ((ContextWrapper) errorDialog.getContext()).getBaseContext();
                        if (context instanceof Activity) {
                            if (!((Activity) context).isFinishing() && !(((Activity) context).isDestroyed()))
                                try {
                                    errorDialog.dismiss();
                                } catch (Exception ignore) {
                                }
                        } else {
                            try {
                                errorDialog.dismiss();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    ActivityViewExoPlayer.this.onBackPressed();
                }
            });
            errorDialog.show();

        }
        boolean needNewPlayer;
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            final IOException sourceError = error.getSourceException();
            BehindLiveWindowException sourceException = null;
            Throwable cause2;
            // Walks the cause chain until it runs out and stops at the first
            // BehindLiveWindowException.
            for (cause2 = sourceError; cause2 != null; cause2 = cause2.getCause()) {
                if (cause2 instanceof BehindLiveWindowException) {
                    sourceException = (BehindLiveWindowException) cause2;
                    break;
                }
            }

            needNewPlayer = sourceException != null;
        } else {
            needNewPlayer = false;
        }
        if (needNewPlayer) {
            // The player still exists here, so initPlayer skips building one. With resumeWindow at
            // -1 it prepares the source again with a position reset instead of seeking.
            resumeWindow = -1;
            resumePosition = C.TIME_UNSET;
            initPlayer();
        } else {
            // Stores the window and position in the fields and the intent so a later initPlayer
            // resumes at the failure point.
            savePlayerState();
            updateTrackButton();
            showControls();
        }
    }

    /**
     * Refreshes the subtitle button on every call. It shows the unsupported-track toasts only when
     * the TrackGroupArray is a different object from the last one stored, so the same groups do
     * not toast twice.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups,
                            TrackSelectionArray trackSelections) {
        updateTrackButton();
        if (trackGroups != this.trackGroups) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_video);
                }
                if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_audio);
                }
            }
            this.trackGroups = trackGroups;
        }
    }

    // Internal methods

    public final boolean isControlsVisible() {
        // controlRoot's visibility is the only record of whether the controls are shown; every
        // update method checks it first.
        return controlRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Hands the index, the list and the current position to the FloatingWindow service under the
     * same extra keys this activity reads, then finishes so the lifecycle callbacks release this
     * player.
     */
    public final void startFloatingWindow() {
        Intent intent = new Intent(this, FloatingWindow.class);
        intent.putExtra("INT_VIDEO_POSITION", currentIndex);
        intent.putExtra("Arrylist", fileList);
        // Needs a live player, since the position is read from it directly.
        intent.putExtra("current", exoPlayer.getCurrentPosition());
        startService(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the permission screen opened for the floating player.
        if (requestCode == 2084) {
            // With overlay permission granted, playback moves to the floating window; otherwise a
            // dialog offers the settings screen or cancel through the two listeners.
            if (Settings.canDrawOverlays(this)) {
                startFloatingWindow();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                OverlayPermissionDialogListener settingsListener = new OverlayPermissionDialogListener(this);
                builder.setPositiveButton("GOTO SETTINGS", settingsListener);
                ExoPlayerCancelListener cancelListener = new ExoPlayerCancelListener(this);
                builder.setNegativeButton("Cancel", cancelListener);
                builder.show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Activity lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebApplication application = (WebApplication) getApplication();
        // DefaultDataSourceFactory serves file URIs itself and hands http ones to the wrapped
        // factory with the application's user agent; both report to BANDWIDTH_METER.
        dataSourceFactory = new DefaultDataSourceFactory(application, BANDWIDTH_METER, new DefaultHttpDataSourceFactory(application.userAgent, BANDWIDTH_METER));

        fileList = (ArrayList<File>) getIntent().getSerializableExtra("Arrylist");
        metadataRetriever = new MediaMetadataRetriever();
        // getExtras() returns null when the intent has no extras; the catch then falls back to
        // index 0.
        try {
            currentIndex = getIntent().getExtras().getInt("INT_VIDEO_POSITION", 0);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                currentIndex = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        setContentView(R.layout.activity_exo_player);
        // lockStore must exist before the gesture listener and showControls run, since both call
        // isLocked.
        lockStore = new LockPreferences(this);
        aspectRatioLayout = findViewById(R.id.exo_content_frame);
        surfaceView = findViewById(R.id.exo_surfaceView);
        shutter = findViewById(R.id.exo_shutter);
        subtitleView = findViewById(R.id.exo_subtitles);
        volumeSeekBar = findViewById(R.id.volumeseek);
        brightnessSeekBar = findViewById(R.id.brightseek);
        volumeLayout = findViewById(R.id.volum_ll);
        brightnessLayout = findViewById(R.id.bright_ll);
        lockButton = findViewById(R.id.lock);
        unlockButton = findViewById(R.id.unlock);
        popupButton = findViewById(R.id.popup);
        cameraButton = findViewById(R.id.camera);
        nightModeButton = findViewById(R.id.nightmode);

        lockButton.setOnClickListener(new ExoPlayerLockClickListener(this));
        popupButton.setOnClickListener(new ExoPlayerOverlayClickListener(this));

        cameraButton.setOnClickListener(new ExoPlayerScreenshotListener(this));
        nightModeButton.setOnClickListener(new PlayerDimClickListener(this));
        unlockButton.setOnClickListener(new UnlockClickListener(this));

        // White text with transparent background and window and no edge; applyDefaultTextSize runs
        // after the style is set.
        if (subtitleView != null) {
            subtitleView.applyDefaultStyle();
            subtitleView.setStyle(new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.WHITE, Typeface.DEFAULT));
            subtitleView.applyDefaultTextSize();
        }
        indicatorImage = findViewById(R.id.imgIndicator);
        gestureTextView = findViewById(R.id.exo_progress_text_view);

        // Starts in FIT; the scale button then cycles with getNextResizeMode.
        aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // audioManager is still null and audioFocusResult still 0 at this point, so this call
        // builds nothing; the player comes from the onStart or onResume call.
        initPlayer();
        Window window = activity.getWindow();
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor takes effect only when the window draws system bar backgrounds and the
        // status bar is not translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.black));
        // The play button sets this flag again and the pause button clears it, so the screen can
        // sleep only while paused.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.window = getWindow();
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Request audio focus for playback
        if (audioManager != null) {
            // Stored so initPlayer can check the grant.
            audioFocusResult = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        WindowManager.LayoutParams layoutParams = this.window.getAttributes();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The preference holds a percentage string, so the default "10" gives 0.10 and "45" gives
        // 0.45; a non-numeric value makes Float.valueOf throw.
        layoutParams.screenBrightness = Float.valueOf(sharedPreferences.getString("playerBrightness", "10")) / 100;
        this.window.setAttributes(layoutParams);
        controlRoot = findViewById(R.id.llControlRoot);
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);
        controlListener = defaultControlListener;
        timelineWindow = new Timeline.Window();
        formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder, and both are reused by Util.getStringForTime on
        // every progress refresh.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        timeBar = findViewById(R.id.exo_progress);
        if (timeBar != null) {
            timeBar.setListener(this);
        }
        backButton = findViewById(R.id.exo_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.exo_title);
        subtitleButton = findViewById(R.id.exo_subtitle_track);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(this);
        }
        fullscreenButton = findViewById(R.id.exo_rotate);
        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(this);
        }
        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        scaleToggleButton = findViewById(R.id.exo_scale_toggle);
        if (scaleToggleButton != null) {
            scaleToggleButton.setOnClickListener(this);
        }
        scaleToggleText = findViewById(R.id.exo_scale_toggle_text);
        // Kept hidden until the scale button is pressed; it then shows the new mode's name for
        // three seconds.
        scaleToggleText.setVisibility(View.GONE);
        Resources resources = activity.getResources();
        fitDrawable = resources.getDrawable(R.drawable.exo_control_scale_fit);
        widthDrawable = resources.getDrawable(R.drawable.exo_control_scale_width);
        heightDrawable = resources.getDrawable(R.drawable.exo_control_scale_height);
        fillDrawable = resources.getDrawable(R.drawable.exo_control_scale_fill);
        zoomDrawable = resources.getDrawable(R.drawable.exo_control_scale_zoom);
        volumeDrawable = resources.getDrawable(R.drawable.exo_control_volume);
        brightnessDrawable = resources.getDrawable(R.drawable.exo_control_brightness);
        fitDescription = resources.getString(R.string.exo_controls_scale_fit_description);
        widthDescription = resources.getString(R.string.exo_controls_scale_width_description);
        heightDescription = resources.getString(R.string.exo_controls_scale_height_description);
        fillDescription = resources.getString(R.string.exo_controls_scale_fill_description);
        zoomDescription = resources.getString(R.string.exo_controls_scale_zoom_description);
        // Pixel sizes used by the gesture math below.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        overlay = findViewById(R.id.exo_overlay);
        // The overlay's touches go to an anonymous PlayerGestureListener; the seek itself happens
        // on lift, based on seekTarget.
        overlay.setOnTouchListener(new PlayerGestureListener() {
            /*
             * Swipes left or right seek, vertical swipes change the volume on the right half
             * of the screen and the brightness on the left half.
             */
            public int maxBrightness;
            // Full-scale values and the volume and brightness at touch-down, snapshotted in
            // onSwipeStart.
            public int maxVolume;
            public int startBrightness;
            public int startVolume;
            // Signed milliseconds between the seek target and the current position, recomputed on
            // each move for the label.
            public float seekDelta = -1;

            @Override
            public void onSwipeStart(Direction direction) {
                if ((direction == Direction.LEFT) || (direction == Direction.RIGHT)) {
                    if (!lockStore.isLocked())
                        gestureTextView.setVisibility(View.VISIBLE);
                } else {
                    maxBrightness = 100; // As Brightness has range between 0 and 1

                    if (ActivityViewExoPlayer.this.window != null)
                        startBrightness = (int) (ActivityViewExoPlayer.this.window.getAttributes().screenBrightness * 100);

                    // The music stream's steps, such as 0 to 15, define the volume scale.
                    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    if ((downX >= screenWidth / 2) || (ActivityViewExoPlayer.this.window == null)) {
                        if (!lockStore.isLocked())
                            volumeLayout.setVisibility(View.VISIBLE);
                    } else if (downX < screenWidth / 2) {
                        if (!lockStore.isLocked())
                            brightnessLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSwipe(Direction direction, float distance) {
                if (!lockStore.isLocked()) {
                    if ((direction == Direction.LEFT) || (direction == Direction.RIGHT)) {
                        // For clips of one minute or less, a full-width swipe spans the whole
                        // clip: a 30000 ms clip with a 540 px swipe on a 1080 px screen gives
                        // 15000 ms. A longer clip gives 60000 × 540 / 1080 = 30000 ms.
                        if (exoPlayer.getDuration() <= 60 * 1000) {
                            seekDelta = (exoPlayer.getDuration() * distance / screenWidth);
                        } else {
                            seekDelta = (60 * 1000 * distance / screenWidth); // a full-width swipe covers one minute
                        }
                        if (direction == Direction.LEFT) {
                            seekDelta = -seekDelta;
                        }
                        seekTarget = exoPlayer.getCurrentPosition() + seekDelta;
                        // Clamps the target to 0 through the duration, then recomputes seekDelta
                        // so the label shows the jump actually available.
                        if (seekTarget < 0) {
                            seekTarget = 0;
                        } else if (seekTarget > exoPlayer.getDuration()) {
                            seekTarget = exoPlayer.getDuration();
                        }
                        seekDelta = seekTarget - exoPlayer.getCurrentPosition();
                        String duration = formatTime((long) (seekTarget), false);
                        //Show the Forward/Rewind Symbol and Text while seeking
                        duration += " [" + ((direction == Direction.LEFT) ? "-" : "+") + formatTime((long) (Math.abs(seekDelta)), false) + "]";
                        gestureTextView.setText(duration);

                    } else {
                        // A negative target tells the lift handler not to seek after a vertical
                        // swipe.
                        seekTarget = -1;
                        if ((downX >= screenWidth / 2) || (ActivityViewExoPlayer.this.window == null)) {
                            // Half the screen height spans the whole volume range. With a maximum
                            // of 15, a 1920 px screen and 480 px up, 15 × 480 / 960 = 7.5,
                            // truncated to 7, so a start of 5 becomes 12; the result is clamped to
                            // 0 through 15.
                            int deltaVolume = (int) (maxVolume * distance / (screenHeight / 2.0f));
                            if (direction == Direction.DOWN) {
                                deltaVolume = -deltaVolume;
                            }
                            int newVolume = startVolume + deltaVolume;
                            if (newVolume < 0) {
                                newVolume = 0;
                            } else if (newVolume > maxVolume) {
                                newVolume = maxVolume;
                            }
                            String showTxt = "\t" + newVolume;
                            volumeSeekBar.setProgress(newVolume);
                            if (indicatorImage.getDrawable() == null) {
                                indicatorImage.setImageDrawable(volumeDrawable);
                            }
                            gestureTextView.setText(showTxt);
                            // A flags value of 0 changes the volume without showing the system
                            // volume panel.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                        } else if (downX < screenWidth / 2) {
                            // Same math on a 0–100 scale: a 960 px swipe on a 1920 px screen moves
                            // the full 100.
                            int deltaBrightness = (int) (maxBrightness * distance / (screenHeight / 2.0f));
                            if (direction == Direction.DOWN) {
                                deltaBrightness = -deltaBrightness;
                            }
                            int newBrightness = startBrightness + deltaBrightness;
                            if (newBrightness < 0) {
                                newBrightness = 0;
                            } else if (newBrightness > maxBrightness) {
                                newBrightness = maxBrightness;
                            }
                            String showTxt = "\t" + newBrightness;
                            brightnessSeekBar.setProgress(newBrightness);
                            if (indicatorImage.getDrawable() == null) {
                                indicatorImage.setImageDrawable(brightnessDrawable);
                            }
                            gestureTextView.setText(showTxt);

                            WindowManager.LayoutParams layout = ActivityViewExoPlayer.this.window.getAttributes();
                            // Sets only this window's brightness, as a 0.0–1.0 fraction: 35
                            // becomes 0.35.
                            layout.screenBrightness = newBrightness / 100.0f;
                            ActivityViewExoPlayer.this.window.setAttributes(layout);
                        }
                    }
                }
            }
        });
        // Shows the bar and starts the auto-hide timer once the views are wired.
        showControls();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the gesture halves and scales matched to the rotated screen.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Releasing first lets savePlayerState write into the old intent; setIntent then makes the
        // next initPlayer read the new intent's "URI" and "current".
        releasePlayer();
        playWhenReady = true;
        // With -1 here, the next initPlayer prepares from the start instead of seeking.
        resumeWindow = -1;
        resumePosition = C.TIME_UNSET;
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop.
        if (Util.SDK_INT > 23) {
            initPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // At API 23 and below the player lives from onResume to onPause; at any level a player
        // missing here, for example after a permanent focus loss, is rebuilt.
        if (Util.SDK_INT <= 23 || exoPlayer == null) {
            initPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen removes the lock, so it comes back unlocked.
        if (lockedFlag) {
            unlockControls();
        }
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            metadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing is finished here; what happens after the interstitial is left to
        // ExoPlayerAdCloseListener.
        MediationManager.showInterstitial(this, new ExoPlayerAdCloseListener(this));
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {
        // Without a player, a click only restarts the auto-hide countdown.
        if (exoPlayer == null) {
            scheduleHideControls();
            return;
        }
        if (subtitleButton == view) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        } else if (fullscreenButton == view) {
            // Requests the opposite of the current orientation: sensor landscape from portrait,
            // portrait from anything else.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                fullscreenButton.setActivated(false);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullscreenButton.setActivated(true);
            }
        } else if (backButton == view) {
            onBackPressed();
        } else if (nextButton == view) {
            playNext();
        } else if (prevButton == view) {
            if (exoPlayer != null) {
                // At the first item there is nothing earlier, so this seeks to the default
                // position of the current window instead, which restarts the file.
                if (currentIndex - 1 >= 0) {
                    currentIndex = currentIndex - 1;
                    currentFile = new File(fileList.get(currentIndex).getPath());
                    titleView.setText(currentFile.getName());
                    MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
                            new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(currentFile)));
                    // Stops without resetting, seeks to 0 and prepares the new file with position
                    // and state reset; the title is updated first.
                    exoPlayer.stop(false);
                    exoPlayer.seekTo(0);
                    exoPlayer.prepare(mediaSource, true, true);
                } else {
                    exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), C.TIME_UNSET);
                }
            }
        } else if (playButton == view) {
            // Play and pause also set and clear keep-screen-on, matching onCreate.
            exoPlayer.setPlayWhenReady(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (pauseButton == view) {
            exoPlayer.setPlayWhenReady(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (scaleToggleButton == view) {
            // Throws IllegalStateException if the layout was never found.
            Assertions.checkState(aspectRatioLayout != null);
            // Moves to the next resize mode, updates the icon and description, then shows that
            // description as text for three seconds.
            aspectRatioLayout.setResizeMode((aspectRatioLayout.getNextResizeMode()));
            updateResizeButton();
            if (scaleToggleText.getVisibility() == View.GONE) {
                scaleToggleText.setVisibility(View.VISIBLE);
            }
            scaleToggleText.setText(scaleToggleButton.getContentDescription().toString());
            scaleToggleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaleToggleText.setVisibility(View.GONE);
                }
            }, 3000);
        } else if (null == view) {
            if (exoPlayer != null) {
                int pos = (int) exoPlayer.getCurrentPosition();
                pos += seekForwardMs; // milliseconds
                if (pos <= exoPlayer.getDuration()) {
                    exoPlayer.seekTo(pos);
                } else {
                    exoPlayer.seekTo(exoPlayer.getDuration());
                }
            }
        } else if (null == view) {
            if (exoPlayer != null) {
                int pos = (int) exoPlayer.getCurrentPosition();
                pos -= seekBackMs; // milliseconds
                if (pos >= 0) {
                    exoPlayer.seekTo(pos);
                } else {
                    exoPlayer.seekTo(0);
                }
            }
        }
        // Every handled click restarts the auto-hide countdown.
        scheduleHideControls();
    }

    /**
     * Plays the next file of the list, if there is one.
     */
    public final void playNext() {
        if (exoPlayer != null) {
            // On the last item nothing happens, so a file that ends at the end of the list stays
            // ended.
            if (currentIndex + 1 < fileList.size()) {
                currentIndex++;
                currentFile = new File(fileList.get(currentIndex).getPath());
                titleView.setText(currentFile.getName());
                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
                        new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(currentFile)));
                exoPlayer.stop(false);
                exoPlayer.seekTo(0);
                exoPlayer.prepare(mediaSource, true, true);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Refreshes the buttons and progress for every state change; the progress call also
        // restarts the refresh loop once playback leaves idle.
        updatePlayPauseButtons();
        updateProgress();
        // Playback of the current file has ended.
        if (playbackState == Player.STATE_ENDED) {
            playNext();
        }
        updateTrackButton();
    }

    @Override
    public void onCues(List<Cue> cues) {
        // Cues go straight to the custom subtitle view when it exists.
        if (subtitleView != null) {
            subtitleView.setCues(cues);
        }
    }

    // User controls

    public final void updateResizeButton() {
        if (!isControlsVisible()) {
            return;
        }
        if (exoPlayer == null) {
            return;
        }

        int currentMode = aspectRatioLayout.getResizeMode();
        if (currentMode == 0) {
            scaleToggleButton.setImageDrawable(fitDrawable);
            scaleToggleButton.setContentDescription(fitDescription);
        } else if (currentMode == 1) {
            scaleToggleButton.setImageDrawable(widthDrawable);
            scaleToggleButton.setContentDescription(widthDescription);
        } else if (currentMode == 2) {
            scaleToggleButton.setImageDrawable(heightDrawable);
            scaleToggleButton.setContentDescription(heightDescription);
        } else if (currentMode == 3) {
            scaleToggleButton.setImageDrawable(fillDrawable);
            scaleToggleButton.setContentDescription(fillDescription);
        } else if (currentMode == 4) {
            scaleToggleButton.setImageDrawable(zoomDrawable);
            scaleToggleButton.setContentDescription(zoomDescription);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        // Hides the shutter once the first video frame is drawn.
        if (shutter != null) {
            shutter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                            float pixelWidthHeightRatio) {
        if (aspectRatioLayout != null) {
            // Width times the pixel ratio over height: 1920×1080 at ratio 1 gives about 1.78, as
            // does 1440×1080 at about 1.33; a height of 0 gives 1 to avoid dividing by zero.
            float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
            aspectRatioLayout.setAspectRatio(aspectRatio);
        }
    }

    // User controls

    public final void updateControls() {
        // The play/pause buttons are refreshed before the visibility check; that method performs
        // its own check.
        updatePlayPauseButtons();
        if (!isControlsVisible()) {
            return;
        }
        boolean haveMedia = false;
        boolean enableSeeking = false;

        // Seeking is enabled only when the timeline has a current window marked seekable;
        // otherwise the time bar is disabled.
        Timeline timeline = exoPlayer != null ? exoPlayer.getCurrentTimeline() : null;
        haveMedia = timeline != null && !timeline.isEmpty();
        if (haveMedia) {
            int currentWindowIndex = exoPlayer.getCurrentWindowIndex();
            timeline.getWindow(currentWindowIndex, timelineWindow);
            enableSeeking = timelineWindow.isSeekable;
        }
        // Previous and next are enabled and shown regardless of list position.
        setButtonEnabled(true, prevButton);
        setButtonEnabled(true, nextButton);

        if (timeBar != null) {
            timeBar.setEnabled(enableSeeking);
        }
        updateResizeButton();
        updateProgress();
    }

    /**
     * Shows exactly one of play and pause. If the button being hidden had focus, focus moves to
     * the one being shown.
     */
    public final void updatePlayPauseButtons() {
        if (!isControlsVisible()) {
            return;
        }

        boolean playing = exoPlayer != null && exoPlayer.getPlayWhenReady();
        boolean requestPlayPauseFocus = false;
        if (playButton != null) {
            requestPlayPauseFocus |= playing && playButton.isFocused();
            playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        }
        if (pauseButton != null) {
            requestPlayPauseFocus |= !playing && pauseButton.isFocused();
            pauseButton.setVisibility(!playing ? View.GONE : View.VISIBLE);
        }
        if (requestPlayPauseFocus) {
            updateFocus();
        }
    }

    public final void updateFocus() {
        // Focus goes to whichever button is visible: play while paused, pause while playing.
        boolean playing = exoPlayer != null && exoPlayer.getPlayWhenReady();
        if (!playing && playButton != null) {
            playButton.requestFocus();
        } else if (playing && pauseButton != null) {
            pauseButton.requestFocus();
        }
    }

    public final void seekTo(long positionMs) {
        exoPlayer.getCurrentTimeline();
        // Seeks within the current window, which is the only window for a single file.
        int windowIndex = exoPlayer.getCurrentWindowIndex();
        exoPlayer.seekTo(windowIndex, positionMs);
    }

    /**
     * Only on the hidden-to-visible change does it show the views and refresh them; the lock
     * decides between the unlock button and the center-left control. The immersive flags and the
     * timer run every time, so calling it while the bar is visible just restarts the countdown.
     */
    public final void showControls() {
        if (!isControlsVisible()) {
            controlRoot.setVisibility(View.VISIBLE);
            if (lockStore.isLocked()) {
                findViewById(R.id.unlock).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.center_left_control).setVisibility(View.VISIBLE);
            }
            updateControls();
            updateFocus();
        }

        controlRoot.setFitsSystemWindows(false);
        aspectRatioLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        scheduleHideControls();
    }

    public final void scheduleHideControls() {
        removeCallback(hideControlsRunnable);

        if (controlsTimeoutMs > 0) {
            // With the default 3000 ms, the bar hides three seconds after the last call.
            controlsHideTime = SystemClock.uptimeMillis() + controlsTimeoutMs;
            controlRoot.postDelayed(hideControlsRunnable, controlsTimeoutMs);
        } else {
            controlsHideTime = C.TIME_UNSET;
        }
    }

    public void removeCallback(Runnable runnable) {
        if (runnable != null) {
            // Both runnables are posted on controlRoot, so they must be removed through it.
            controlRoot.removeCallbacks(runnable);
        }
    }

    /**
     * Reads the duration, position and buffered position from the player and pushes them to the
     * labels and time bar, then schedules the next refresh.
     */
    public final void updateProgress() {
        if (!isControlsVisible()) {
            return;
        }
        long duration = 0;
        long position = 0;
        long bufferedPosition = 0;
        contentPosition = 0;
        if (exoPlayer != null) {
            duration = 0;
            position = 0;
            bufferedPosition = 0;

            Timeline timeline = exoPlayer.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                int currentWindowIndex = exoPlayer.getCurrentWindowIndex();
                int firstWindowIndex = currentWindowIndex;
                int lastWindowIndex = currentWindowIndex;

                // With one window the loop runs once: position takes the duration before it is
                // added, which is 0, and duration becomes the window's length in microseconds, or
                // stays 0 when the length is unset.
                for (int i = firstWindowIndex; i <= lastWindowIndex; i++) {
                    if (i == currentWindowIndex) {
                        position = duration;
                    }
                    timeline.getWindow(i, timelineWindow);
                    if (timelineWindow.durationUs == C.TIME_UNSET) {
                        // Can't show a duration if unbounded.
                        Assertions.checkState(true);
                        break;
                    }
                    duration += timelineWindow.durationUs;
                }
            }
            // Converted to milliseconds: a 90000000 µs window gives 90000 ms, and a player
            // position of 12345 ms gives a content position of 12345.
            duration = C.usToMs(duration);
            position = C.usToMs(position);
            contentPosition = position;
            contentPosition += exoPlayer.getCurrentPosition();

            long playerBufferedPosition = exoPlayer.getBufferedPosition();
            bufferedPosition = position;
            bufferedPosition += playerBufferedPosition;
        }
        if (durationView != null) {
            durationView.setText(Util.getStringForTime(formatBuilder, formatter, duration));
        }
        if (positionView != null && !isScrubbing) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, contentPosition));
        }
        if (timeBar != null) {
            timeBar.setPosition(contentPosition);
            timeBar.setBufferedPosition(bufferedPosition);
            timeBar.setDuration(duration);
        }

        // Cancel any pending updates and schedule a new one if necessary.
        removeCallback(progressRunnable);
        int playbackState = exoPlayer == null ? Player.STATE_IDLE : exoPlayer.getPlaybackState();
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            // While playing and ready, the delay is 10 − position % 10, plus 10 when the result is
            // under 2: 12345 gives 5 ms and 12349 gives 11 ms. Clips of two minutes or more
            // multiply it by 10, so 5 becomes 50. Paused or buffering uses 10 or 100 ms, and idle
            // or ended posts nothing.
            long delayMs = 10;
            if (exoPlayer.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                long timeUntilNextSecond = delayMs - (contentPosition % delayMs);
                if (timeUntilNextSecond < 2) {
                    timeUntilNextSecond += delayMs;
                }
                delayMs = timeUntilNextSecond;
            }
            long playerDuration = exoPlayer.getDuration();
            if (playerDuration >= 120000) {
                delayMs = delayMs * 10;
            }
            controlRoot.postDelayed(progressRunnable, delayMs);
        }
    }

    // Initializes the player and the media source once audio focus has been granted.
    public final void initPlayer() {
        // Focus is requested only when no player exists; otherwise the last result is reused.
        if (exoPlayer == null && audioManager != null) {
            audioFocusResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            boolean needNewPlayer = exoPlayer == null;
            if (needNewPlayer) {
                // The adaptive selection gets duration thresholds in milliseconds, two fractions
                // and the default clock.
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.7f, 0.75f,
                                Clock.DEFAULT);
                trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                // Cleared so the new player's first onTracksChanged counts its groups as new and
                // checks track support.
                trackGroups = null;
                exoPlayer = AppUtils.createExoPlayer(activity, trackSelector);
                exoPlayer.setVideoSurfaceHolder(surfaceView != null ? surfaceView.getHolder() : null);
                exoPlayer.addListener(this);

                // Cues that are already present are passed on before the text output is
                // registered.
                if (!exoPlayer.getCurrentCues().isEmpty()) {
                    onCues(exoPlayer.getCurrentCues());
                }
                exoPlayer.addTextOutput(this);
                exoPlayer.addVideoListener(this);
                updateControls();
                // Applies the play/pause choice saved by the last releasePlayer.
                exoPlayer.setPlayWhenReady(playWhenReady);
            }

            // savePlayerState overwrites "URI" and "current", so after a stop and start these name
            // the last file and position played, not the ones the activity was launched with.
            currentFile = new File(getIntent().getStringExtra("URI"));
            getIntent().getLongExtra("current", 0);
            resumePosition = getIntent().getLongExtra("current", 0);
            titleView.setText(currentFile.getName());
            // this is the MediaSource representing the media to be played
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
                            new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.fromFile(currentFile)));

            // resumeWindow is 0 on a new instance, so the first prepare seeks to (0, "current").
            // For example, a "current" of 42000 from the floating window resumes at 42 s; after a
            // reset to -1 the position resets instead.
            boolean haveResumePosition = resumeWindow != -1;

            if (haveResumePosition) {
                exoPlayer.seekTo(resumeWindow, resumePosition);
            }
            // The second argument resets the position only when no seek was made; the third keeps
            // the player's state.
            exoPlayer.prepare(mediaSource, !haveResumePosition, false);
            updateTrackButton();
        }
    }

    /**
     * Shows the subtitle button and tags it with the renderer index for each text renderer that
     * has track groups; it never hides the button.
     */
    public final void updateTrackButton() {
        if (exoPlayer == null) {
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getTrackGroups(i).length != 0) {
                // Renderer of text tracks.
                if (exoPlayer.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                    subtitleButton.setVisibility(View.VISIBLE);
                    subtitleButton.setTag(i);
                }
            }
        }
    }

    /**
     * The order matters. savePlayerState needs the live player, so it runs before release. The
     * trackSelector is cleared so the next initPlayer pairs a new one with the new player.
     */
    public final void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop(false);
            audioManager.abandonAudioFocus(this);
            playWhenReady = exoPlayer.getPlayWhenReady();
            savePlayerState();
            exoPlayer.release();
            exoPlayer = null;
            trackSelector = null;
        }
    }

    public final void savePlayerState() {
        // The position is clamped at 0, and both values are also written into the intent for
        // initPlayer to read back.
        resumeWindow = exoPlayer.getCurrentWindowIndex();
        resumePosition = Math.max(0, exoPlayer.getContentPosition());
        // initPlayer reads the file and position from the intent again when the screen comes back.
        getIntent().putExtra("URI", currentFile.getPath());
        getIntent().putExtra("current", resumePosition);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code is handled alike. An empty result array, as when the request is
        // cancelled, counts as a denial and closes the screen.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initPlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A permanent loss releases the player. Both transient losses pause, with no ducking. A
        // regain resumes the player, or rebuilds it if it was released.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            releasePlayer();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            exoPlayer.setPlayWhenReady(false);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            exoPlayer.setPlayWhenReady(false);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            } else {
                initPlayer();
            }
        }
    }

    public final void showToast(int messageId) {
        String message = getString(messageId);
        // Uses the application context and the long duration.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public final void unlockControls() {
        // Flips the flag rather than setting it false, then shows the top, center-left and bottom
        // areas, hides the unlock button and stores false under the "lock" key.
        lockedFlag = !lockedFlag;
        findViewById(R.id.toprel).setVisibility(View.VISIBLE);
        findViewById(R.id.center_left_control).setVisibility(View.VISIBLE);
        findViewById(R.id.bottomll).setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.INVISIBLE);
        lockStore.preferences.edit().putBoolean("lock", false).apply();
    }

    /**
     * Listener for events on the playing.
     */
    public interface ControlListener {
    }

    /**
     * An empty listener, assigned to controlListener in onCreate.
     */
    public static final ControlListener defaultControlListener = new ControlListener() {
    };

    /**
     * The overlay's swipe handling. SwipeTouchListener reads seekTarget (negative: no seek) and
     * the activity when the finger lifts.
     */
    public abstract class PlayerGestureListener extends SwipeTouchListener {
        public final ActivityViewExoPlayer activity = ActivityViewExoPlayer.this;
        /**
         * Starts at -1, so a touch without a horizontal swipe seeks nowhere.
         */
        public float seekTarget = -1;
    }

    public final void setButtonEnabled(boolean enabled, View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        // A disabled view is dimmed to 30 percent opacity; the view is made visible either way.
        view.setAlpha(enabled ? 1f : 0.3f);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up; displayRemaining adds a
     * leading "-".
     */
    public static String formatTime(long millis, boolean displayRemaining) {
        String minusStr = "";
        if (displayRemaining) {
            minusStr = "-";
        }
        // These are whole totals; the subtractions keep only the leftover minutes and seconds. For
        // 3725000 ms: 1 hour, 62 − 60 = 2 minutes, 3725 − 3720 = 5 seconds, giving "01:02:05";
        // 95000 ms gives "01:35".
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        if (hours > 0)
            return String.format(Locale.getDefault(), "%s%02d:%02d:%02d",
                    minusStr,
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours),
                    seconds - TimeUnit.MINUTES.toSeconds(minutes));
        return String.format(Locale.getDefault(), "%s%02d:%02d",
                minusStr,
                minutes,
                seconds - TimeUnit.MINUTES.toSeconds(minutes));
    }

    // Internal variables
    public LockPreferences lockStore;
    /**
     * Shared by initPlayer and the previous and next handlers to build each file's source.
     */
    public DataSource.Factory dataSourceFactory;
    /**
     * Null whenever no player exists; created together with it in initPlayer.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Created in onCreate and released in onDestroy.
     */
    public MediaMetadataRetriever metadataRetriever;
    /**
     * The last track groups seen by onTracksChanged, compared by identity.
     */
    public TrackGroupArray trackGroups;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    public Timeline.Window timelineWindow;

    /**
     * Player position in milliseconds as last shown by updateProgress.
     */
    public long contentPosition;

    /**
     * Reset to -1 to mean "do not seek", otherwise set by savePlayerState.
     */
    public int resumeWindow;
    public long resumePosition;

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // Forwards to the interface's default implementation, as do the other forwarding callbacks
        // below.
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
      // Forwards to VideoListener's default; the surface size is not otherwise used here.
      VideoListener.super.onSurfaceSizeChanged(width,height);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }
}
