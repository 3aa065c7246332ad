/*
 * Resumes a paused download row after three checks made in order. It checks the active-download
 * count against the maximum in settings, then network availability, then whether mobile data is
 * allowed when on a mobile network. The first two failures show a snackbar on the main menu
 * activity and the third shows a toast. Only when all three pass is the pause flag cleared, the
 * service asked to resume and the buttons swapped back.
 */
package app.ui.list;

import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.WebApplication;
import com.browservideo.smartbrowser.videodownloader.R;

import app.network.NetworkUtils;

public class ResumeClickListener implements View.OnClickListener {
    public final DownloadListAdapter owner;
    public final Download_Modal download;
    public final DownloadListAdapter.DownloadViewHolder holder;

    public ResumeClickListener(DownloadListAdapter owner, Download_Modal download, DownloadListAdapter.DownloadViewHolder holder) {
        this.owner = owner;
        this.download = download;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int maxDownloads = this.owner.settings.loadSettings().getMaximumDownload();

        // With a maximum of 2 and 2 active downloads the limit is reached, so nothing resumes.
        if(owner.storage.countActiveDownloads()>=maxDownloads){
            // The main menu is reached through a static instance field and a cast, so this path
            // needs that activity to have set the field.
            ActivityViewMainMenu mainMenu=(ActivityViewMainMenu)ActivityViewMainMenu.instance;
            mainMenu.showSnackbar(owner.context.getString(R.string.queuelimit));
        }
        else{
            if (!NetworkUtils.isNetworkAvailable(this.owner.context)) {
                ActivityViewMainMenu mainMenu=(ActivityViewMainMenu)ActivityViewMainMenu.instance;
                mainMenu.showSnackbar(owner.context.getString(R.string.nointernet));
            }
            else{
                if(NetworkUtils.isMobileNetwork(this.owner.context) && !this.owner.settings.loadSettings().isMobile()){
                    Toast.makeText(this.owner.context, this.owner.context.getString(R.string.disabled_mobile), Toast.LENGTH_SHORT).show();
                }
                else {
                    this.download.setIsInPause(0);
                    WebApplication.getInstance().downloadService.resumeDownload(this.download);
                    // The status text shows the last recorded speed, formatted by the list
                    // adapter.
                    this.holder.statusText.setText(this.owner.formatSpeed(this.download.getSpeed()));
                    this.holder.resumeButton.setVisibility(View.GONE);
                    this.holder.pauseButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
