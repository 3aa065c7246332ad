/*
 * Plays a list of video files in a floating window that a started service adds on top of other
 * apps. Each start reads the file list, the item index and the start offset from the intent
 * extras. It then inflates the popup layout, adds it through WindowManager, and builds one
 * progressive media source per file, joining them when there are several. The player, its view and
 * the popup are fields shared by onStartCommand and onDestroy: a new start releases the previous
 * player and removes the old popup before building again, and onDestroy frees them at the end.
 * Drag, close and full-screen listeners are attached to views of the popup.
 */
package com.dalveria.videodownloader.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import app.download.media.AppUtils;
import app.download.ui.CloseClickListener;
import app.download.ui.PlayClickListener;
import app.download.ui.WindowDragListener;

import java.io.File;
import java.util.List;

public class FloatingWindow extends Service {

    public WindowManager windowManager;
    public View popupView;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    /**
     * Overlay window type, chosen from the API level each time onStartCommand runs.
     */
    public int windowType;
    /**
     * Index of the list item to start in, read from INT_VIDEO_POSITION; 0 when the extra is
     * absent.
     */
    public int videoPosition;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing was shown when a restart without an intent stopped the service at once.
        if (player == null) return;
        player.setPlayWhenReady(false);
        player.release();
        if (popupView!=null) {
            windowManager.removeView(popupView);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent, so there is no list to play.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A second start replaces the overlay that is showing: its window and player are freed first.
        if (player != null) {
            player.release();
            windowManager.removeView(popupView);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        popupView = inflater.inflate(R.layout.popup_window, null);

        // From API 26 (O), windows drawn over other apps must use TYPE_APPLICATION_OVERLAY; older
        // levels use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            windowType = LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            windowType = LayoutParams.TYPE_SYSTEM_ALERT;

        // The popup wraps its content. FLAG_NOT_FOCUSABLE leaves key input to the windows beneath,
        // and TRANSLUCENT allows a see-through surface.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, windowType, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With CENTER gravity, x and y are offsets from the screen centre, so the popup starts
        // centred horizontally and 100 pixels below the centre.
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 100;
        windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(popupView, params);
        // The drag listener gets the same params object that addView used for this window.
        popupView.findViewById(R.id.player_view).setOnTouchListener(new WindowDragListener(this, params));
        videoPosition = intent.getIntExtra("INT_VIDEO_POSITION", 0);
        // The list is read with an unchecked cast from the serialized extra under the key
        // Arrylist.
        List<File> videoFiles = (List<File>) intent.getSerializableExtra("Arrylist");
        // Offset in milliseconds within the chosen item, passed to seekTo below.
        long current = intent.getLongExtra("current", 0L);
        playerView = popupView.findViewById(R.id.player_view);
        player = AppUtils.createExoPlayer(FloatingWindow.this, new DefaultTrackSelector());

        String applicationName = "com.abc.maxvideoplayer";
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, applicationName));
        MediaSource[] mediaSources = new MediaSource[videoFiles.size()];
        for (int i = 0; i < videoFiles.size(); i++) {
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            Uri videoUri = Uri.parse(videoFiles.get(i).getPath());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // setContinueLoadingCheckIntervalBytes(1024 * 1024) makes the loader ask whether to
            // keep loading after every 1,048,576 bytes.
            mediaSources[i] = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(1024 * 1024).createMediaSource(MediaItem.fromUri(videoUri));
        }
        // A single file is used directly, and several files are passed together to a
        // ConcatenatingMediaSource. An empty list gives it an empty array.
        MediaSource videoSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        playerView.setPlayer(player);
        // prepare with both flags true resets the position and state, so the seekTo after it
        // decides where playback begins. For example, videoPosition 2 and current 5000 start the
        // third file at 5 seconds.
        player.prepare(videoSource, true, true);
        player.setPlayWhenReady(true);
        player.seekTo(videoPosition,current);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        popupView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(FloatingWindow.this));
        // The full-screen button gets the same file list that the player was built from.
        popupView.findViewById(R.id.full).setOnClickListener(new PlayClickListener(this, videoFiles));

        // The default Service result lets the system restart the service with a null intent, which
        // the check at the top of this method handles.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
