/*
 * Deletes the downloads selected in the downloads screen's adapter. For each one it pauses the
 * download, clears its task and files, cancels its notification, removes its stored record and
 * drops it from the adapter list. Selected positions are copied out first, then handled from last
 * to first. When an action mode is open, it is finished and a DownloadUpdateTask is posted to the
 * list.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewDownload;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.WebApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.list.DownloadListAdapter;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class DeleteProgressClickListener implements DialogInterface.OnClickListener {

    public final ActivityViewDownload activity;

    public DeleteProgressClickListener(ActivityViewDownload downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.adapter.prepareForDeletion();
        DownloadListAdapter adapter = activity.adapter;
        List<Integer> positions = new ArrayList<>(adapter.selectedItems.size());
        for (int i = 0; i < adapter.selectedItems.size(); i++) {
            positions.add(adapter.selectedItems.keyAt(i));
        }

        // Going from the last copied key back to the first removes higher positions first, so with
        // keys in ascending order a lower position still names the same item when its turn comes.
        for (int i = positions.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            // The stored record is looked up by the download id of the modal at that position, and
            // setIsInPause(1) and pauseDownload(modal, false) act on that record.
            Download_Modal modal = activity.downloadStore.getDownload(activity.modals.get(position).getDownloadId());
            try {
                modal.setIsInPause(1);
                WebApplication.getInstance().downloadService.pauseDownload(modal, false);
                // Pause the task in the downloader; once its task data is cleared, remove the partial and target files
                FileDownloader.getImpl().pause(activity.modals.get(position).getDownloadId());
                if (FileDownloadServiceProxy.getImpl().clearTaskData(activity.modals.get(position).getDownloadId())) {
                    File tempFile = new File(FileDownloadUtils.getTempPath(activity.modals.get(position).getLocalFilePath()));
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    File targetFile = new File(activity.modals.get(position).getLocalFilePath());
                    if (targetFile.exists()) {
                        targetFile.delete();
                    }
                }

                // This .temp path is checked on its own, whatever clearTaskData returned above.
                if(new File(activity.modals.get(position).getLocalFilePath()+".temp").exists())
                {
                    new File(activity.modals.get(position).getLocalFilePath() + ".temp").delete();
                }


                WebApplication.getInstance().downloadService.notificationManager.cancel(activity.modals.get(position).getDownloadId());

                try {
                    activity.downloadStore.deleteDownload(activity.modals.get(position).getDownloadId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached even when a step above threw, since the catch only prints, so the row leaves
            // the list either way.
            int removedPosition = positions.get(i);
            adapter.items.remove(removedPosition);
            DownloadListAdapter.selectedPosition = -1;
        }

        // With no action mode open, no DownloadUpdateTask is posted, and only the dialog dismissal
        // and toast follow.
        if (activity.actionMode != null) {
            activity.actionMode.finish();
            activity.recyclerView.post(new DownloadUpdateTask(activity));
        }
        dialog.dismiss();
        Toast.makeText(this.activity, "Progress Video Delete sucessfully...!", Toast.LENGTH_SHORT).show();
    }
}
