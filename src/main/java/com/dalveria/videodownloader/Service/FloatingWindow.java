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
import android.widget.ImageButton;

import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.exoplayer2.ui.PlayerView;

import app.download.media.AppUtils;
import app.download.ui.CloseClickListener;
import app.download.ui.PlayClickListener;
import app.download.ui.WindowDragListener;
import h.j.b.b.d1.b0;
import h.j.b.b.d1.t;
import h.j.b.b.d1.x;
import h.j.b.b.f1.d;
import h.j.b.b.h1.s;
import h.j.b.b.i1.a0;
import h.j.b.b.t0;
import h.j.b.b.z0.e_2;

import java.io.File;
import java.util.List;

/**
 * Plays the list of video files passed in the start intent inside an overlay window that floats
 * above other apps.
 */
public class FloatingWindow extends Service {

    public WindowManager windowManager;
    public View popupView;
    public t0 player;
    public PlayerView playerView;
    public int windowType;
    public int videoPosition;

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.l(false);
        player.I();
        if (popupView!=null) {
            windowManager.removeView(popupView);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LayoutInflater inflater = LayoutInflater.from(this);
        popupView = inflater.inflate(R.layout.popup_window, null);

        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY. Older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            windowType = LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            windowType = LayoutParams.TYPE_SYSTEM_ALERT;

        // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the overlay.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, windowType, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        params.x = 0;
        // With CENTER gravity, x and y are offsets from the screen center, so the window starts
        // 100 px below center.
        params.y = 100;
        windowManager=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(popupView, params);
        // The listener gets the same params instance that was passed to addView.
        popupView.findViewById(R.id.player_view).setOnTouchListener(new WindowDragListener(this, params));
        videoPosition = intent.getIntExtra("INT_VIDEO_POSITION", 0);
        // The "Arrylist" extra must be present as a List<File>. If it is absent, videoFiles is
        // null and size() throws.
        List<File> videoFiles = (List<File>) intent.getSerializableExtra("Arrylist");
        long current = intent.getLongExtra("current", 0L);
        playerView = popupView.findViewById(R.id.player_view);
        player = AppUtils.createExoPlayer(FloatingWindow.this, new d());

        String NAME = "com.abc.maxvideoplayer";
        s dataSourceFactory = new s(this, a0.s(this, NAME));
        b0[] arrylist = new b0[videoFiles.size()];
        for (int i = 0; i < videoFiles.size(); i++) {
            h.j.b.b.h1.v extractorsFactory = new h.j.b.b.h1.v();
            Uri video = Uri.parse(videoFiles.get(i).getPath());
            e_2 allocator = new e_2();
            // The 1024 * 1024 argument evaluates to 1048576.
            arrylist[i] = new x(video, dataSourceFactory, allocator, extractorsFactory, null, 1024 * 1024, null);
        }
        // A single file is used directly, and several files are passed together to t. An empty
        // list gives t an empty array.
        b0 videoSource = arrylist.length == 1 ? arrylist[0] : new t(arrylist);
        playerView.setPlayer(player);
        player.H(videoSource, true, true);
        player.l(true);
        // videoPosition and current default to 0 when the extras are missing.
        player.d(videoPosition,current);
        playerView.setResizeMode(0);

        ((ImageButton) popupView.findViewById(R.id.close)).setOnClickListener(new CloseClickListener(FloatingWindow.this));
        ((ImageButton) popupView.findViewById(R.id.full)).setOnClickListener(new PlayClickListener(this, videoFiles));

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
