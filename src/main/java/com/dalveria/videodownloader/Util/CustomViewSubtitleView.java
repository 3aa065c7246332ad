package com.dalveria.videodownloader.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.List;

/**
 * The player's subtitle area (R.id.exo_subtitles): shows the cues of the playing file through
 * ExoPlayer's SubtitleView, in the caption style the player activity gives it.
 */
public class CustomViewSubtitleView extends FrameLayout {
    public final SubtitleView subtitleView;

    public CustomViewSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // The caption style of the system's accessibility settings.
    public void applyDefaultStyle() {
        subtitleView.setUserDefaultStyle();
    }

    // The caption text size of the system's accessibility settings.
    public void applyDefaultTextSize() {
        subtitleView.setUserDefaultTextSize();
    }

    public void setStyle(CaptionStyleCompat style) {
        subtitleView.setStyle(style);
    }

    public void setCues(List<Cue> cues) {
        subtitleView.setCues(cues);
    }
}
