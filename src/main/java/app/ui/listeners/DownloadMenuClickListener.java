/*
 * Click handler that opens the video_menu popup menu anchored to the clicked view on the download
 * screen. Item clicks go to a DownloadMenuItemListener that receives both the activity and this
 * popup.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;
import com.browservideo.smartbrowser.videodownloader.R;

public final class DownloadMenuClickListener implements View.OnClickListener {
    public final ActivityViewDownload owner;

    public DownloadMenuClickListener(ActivityViewDownload owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Anchoring to v places the menu next to whichever view was tapped, so one listener
        // instance can serve many views.
        PopupMenu popup = new PopupMenu(owner, v);
        popup.getMenuInflater().inflate(R.menu.video_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new DownloadMenuItemListener(owner, popup));
        popup.show();
    }
}
