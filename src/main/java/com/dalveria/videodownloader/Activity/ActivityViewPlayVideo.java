/*
 * Plays one local video file named by the "pathVideo" extra, with a seek bar, elapsed and total
 * time labels, a play/pause button and a share action. The custom video view calls back into this
 * activity. Its start() begins a 100 ms progress loop and fades the button out, and its pause()
 * stops the loop and fades the button in through showControls. The loop, the seek bar and the
 * completion listener share handler, isCompleted and currentPosition. The seek bar's range is the
 * duration in milliseconds, so positions pass unchanged between it and the player.
 */
package com.dalveria.videodownloader.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.browservideo.smartbrowser.videodownloader.R;

import app.ui.listeners.BaseLocaleActivity;

import java.io.File;

public class ActivityViewPlayVideo extends BaseLocaleActivity implements View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, ActivityViewVideoPLayerView.PlayPauseListener {
  /**
   * Set when playback completes and cleared when play is tapped; while it is true the progress
   * loop stops reposting itself.
   */
  public boolean isCompleted;
  public TextView nameText;
  public ImageView backButton;
  public ImageView shareButton;
  public File videoFile;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(ContextCompat.getColor(this,R.color.black));
    setContentView(R.layout.activity_playvideo);

    videoView = findViewById(R.id.MyvideoView);
    startText = findViewById(R.id.tvStartDuration);
    endText = findViewById(R.id.tvEndDuration);
    this.playPauseButton = findViewById(R.id.ivPlayPause);
    this.seekBar = findViewById(R.id.VideoSeekbar);
    // A null extra makes new File(videoPath) below throw a NullPointerException.
    videoPath = getIntent().getStringExtra("pathVideo");
    final int key = getIntent().getIntExtra("key", 0);
    Log.d("<<<<<<<<<<<<<", "StrVideoPath ::  " + videoPath);
    this.backButton = findViewById(R.id.back11);
    this.shareButton = findViewById(R.id.share);
    backButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);

    videoFile = new File(videoPath);
    nameText = findViewById(R.id.name);
    nameText.setText(videoFile.getName());
    videoView.setVideoPath(videoPath);
    // Registering this activity lets the view's start and pause drive the progress loop and the
    // play button.
    videoView.setOnPlayPauseListener(this);
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      public void onPrepared(MediaPlayer mediaPlayer) {

        // Moves playback to 100 ms once the media is ready.
        mediaPlayer.seekTo(100);
        // Max is the duration in milliseconds, so progress is a playback position, e.g. a 90,500
        // ms clip gives the range 0 to 90,500.
        ActivityViewPlayVideo.this.seekBar.setMax(mediaPlayer.getDuration());
        scaleProgress(mediaPlayer.getDuration(), mediaPlayer.getDuration());

        startText.setText(formatTime(ActivityViewPlayVideo.this, mediaPlayer.getCurrentPosition()));
        endText.setText(formatTime(ActivityViewPlayVideo.this, mediaPlayer.getDuration()));
      }
    });
    findViewById(R.id.ClickVideo).setOnClickListener(this);
    findViewById(R.id.VideoViewLayout).setOnClickListener(this);
    videoView.setOnClickListener(this);
    playPauseButton.setOnClickListener(this);
    seekBar.setOnSeekBarChangeListener(this);
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      public void onCompletion(MediaPlayer mediaPlayer) {
        // Stops the loop and puts the full duration in both labels, then fades the button back in.
        isCompleted = true;
        ActivityViewPlayVideo.this.handler.removeCallbacks(ActivityViewPlayVideo.this.progressUpdater);
        startText.setText(
                formatTime(ActivityViewPlayVideo.this, mediaPlayer.getDuration()));
        endText.setText(
                formatTime(ActivityViewPlayVideo.this, mediaPlayer.getDuration()));
        showControls();
      }
    });
    // Goes through the custom view's start, which also begins the progress loop.
    videoView.start();
  }

  /**
   * Drops whole hours, so the result tops out at 59:59, e.g. 3,725,000 ms becomes 3725 s, then 125
   * s after % 3600, giving "02:05".
   */
  static public String formatTime(final ActivityViewPlayVideo playVideo, final long milliseconds) {
    long seconds = milliseconds / 1000;
    seconds %= 3600;
    final int min = (int) (seconds / 60);
    final int sec = (int) (seconds % 60);
    final StringBuffer buf = new StringBuffer();
    final String minString = String.format("%02d", min);
    final String secString = String.format("%02d", sec);
    buf.append(minString).append(":").append(secString);
    return buf.toString();
  }

  public TextView startText;

  /**
   * Does not call super; closing is left to VideoPlayerCloser, and the download screen's selected
   * tab is reset to 0.
   */
  public void onBackPressed() {
    VideoPlayerCloser.close(this);
    Download_Fragment.selectedTab = 0;

  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ClickVideo:
      case R.id.MyvideoView:
      case R.id.VideoViewLayout:
      case R.id.ivPlayPause:
        // Tapping the overlay, the video, its layout or the button plays when stopped and pauses
        // when playing. The loop's first tick comes 100 ms after start, by which time isCompleted
        // is cleared.
        if (!videoView.isPlaying()) {
          videoView.start();
          isCompleted = false;
        } else {
          videoView.pause();
        }
        break;
      case R.id.back11:
        onBackPressed();
        break;
      case R.id.share:
        String shareFilePath = videoPath;
        File localFile = new File(shareFilePath);
        Intent share = new Intent(Intent.ACTION_SEND);
        // Any MIME type is allowed.
        share.setType("*/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
          Uri photoURI =
              FileProvider.getUriForFile(ActivityViewPlayVideo.this, "com.browservideo.smartbrowser.videodownloader.provider", localFile);
          share.putExtra(Intent.EXTRA_STREAM, photoURI);

        } else {

          Uri uri = Uri.fromFile(localFile);
          share.putExtra(Intent.EXTRA_STREAM, uri);
        }

        try {
          share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
          String shareMessage = getString(R.string.app_share_message);
          // Appends the app's store listing link, built from the package name.
          shareMessage =
              shareMessage + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
          share.putExtra(Intent.EXTRA_TEXT, shareMessage);
          startActivity(Intent.createChooser(share, "Share File "));
        } catch (ActivityNotFoundException ex) {
          Toast.makeText(ActivityViewPlayVideo.this, "No app to read  File", Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }

  }

  public View onCreateView(String name, Context context, AttributeSet attributeSet) {
    return super.onCreateView(name, context, attributeSet);
  }

  public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
    return super.onCreateView(view, name, context, attributeSet);
  }



  /**
   * Grows by 100 on every progress tick, so it counts ticks rather than measured time.
   */
  public Long elapsedMs = 0L;


  public void onDestroy() {
    // Stopping playback and removing pending ticks keeps the loop from touching views after
    // destroy.
    videoView.stopPlayback();
    handler.removeCallbacks(progressUpdater);
    super.onDestroy();
  }

  public void onPause() {
    super.onPause();
    // The view's pause also stops the loop and fades the controls in.
    videoView.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resumes playback, including right after onCreate, which already started it.
    videoView.start();
  }

  public void onStop() {
    super.onStop();
    videoView.pause();
  }

  /**
   * Treats percent as a percent of the durationMs and truncates to whole seconds: percent=50, durationMs=90,500 → 90 s → 45 →
   * 45,000.
   */
  public int scaleProgress(int percent, int durationMs) {
    double percentValue = (double) percent;
    double durationSeconds = (double) (durationMs / 1000);
    int progressMs = ((int) ((percentValue / 100.0d) * durationSeconds)) * 1000;
    return progressMs;
  }

  public SeekBar seekBar;
  public ImageView playPauseButton;
  public ActivityViewVideoPLayerView videoView;
  public String videoPath;
  public TextView endText;
  public int currentPosition;
  /**
   * Created on the main thread, so it posts the progress loop to the main looper.
   */
  public Handler handler = new Handler();
  /**
   * Every 100 ms while not completed, it reads the position, updates both labels, sets the seek
   * bar to the position in ms, then reposts itself.
   */
  public Runnable progressUpdater = new Runnable() {
    public void run() {
      if (!isCompleted) {
        currentPosition = videoView.getCurrentPosition();
        elapsedMs += 100;
        startText.setText(formatTime(ActivityViewPlayVideo.this, videoView.getCurrentPosition()));

        endText.setText(formatTime(ActivityViewPlayVideo.this, videoView.getDuration()));
        seekBar.setProgress(currentPosition);
        handler.postDelayed(this, 100);
      }
    }
  };

  public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
  }

  /**
   * Stops the loop while the thumb is dragged, so ticks don't move it under the finger.
   */
  public void onStartTrackingTouch(SeekBar bar) {
    handler.removeCallbacks(progressUpdater);
  }

  /**
   * The bar's progress is already in ms, so it goes straight to seekTo; the loop restarts only
   * while the video is playing.
   */
  public void onStopTrackingTouch(SeekBar bar) {
    int scaledProgress = scaleProgress(bar.getProgress(), videoView.getDuration());

    handler.removeCallbacks(progressUpdater);
    currentPosition = scaledProgress;
    videoView.seekTo(bar.getProgress());
    if (videoView.isPlaying()) {
      startProgressUpdates();
    }
  }

  /**
   * Removing first leaves at most one pending tick, so repeated start calls don't run extra loops.
   */
  public void startProgressUpdates() {
    try {
      handler.removeCallbacks(progressUpdater);
    } catch (Exception e) {
        e.printStackTrace();
    }
    handler.postDelayed(progressUpdater, 100);
  }

  public void showControls() {
    if (handler != null) {
      if (progressUpdater != null) {
        handler.removeCallbacks(progressUpdater);
      }
    }
    // Fades the button from transparent to opaque over 500 ms; fill-after keeps it opaque, and it
    // is made VISIBLE when the animation starts.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    alphaAnimation.setDuration(500);
    alphaAnimation.setFillAfter(true);
    this.playPauseButton.startAnimation(alphaAnimation);
    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

      public void onAnimationRepeat(Animation animation) {
      }

      public void onAnimationEnd(Animation animation) {
      }

      public void onAnimationStart(Animation animation) {
        ActivityViewPlayVideo.this.playPauseButton.setVisibility(View.VISIBLE);
      }
    });
  }
}
