/*
 * Confirms deleting every download. It removes each file in the fragment's mediaFiles from
 * storage, clears the list and adapter of the tab now shown, then wipes the download records
 * table. The loop runs until the index passes the array length, and the clean-up branch ends with
 * a return on both outcomes.
 */
package app.browser;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Fragment.Download_Fragment;

import java.io.File;

public class DeleteAllDownloadsListener implements DialogInterface.OnClickListener {
    public final Download_Fragment fragment;
    public DeleteAllDownloadsListener(Download_Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteAllButton.setClickable(true);
        int i = 0;
        while (true) {
            // The array is read from the fragment again on every pass.
            File[] files = fragment.mediaFiles;
            if (i < files.length) {
                // The result of delete is ignored, so a file that cannot be removed is skipped
                // silently.
                files[i].delete();
                i++;
            } else {
                // currentTab picks which list is cleared: 0 VideoDownloadFragment, 1 images, 2
                // DownloadedOtherFilesFragment. Any other value clears none.
                int tab = fragment.currentTab;
                if (tab == 1) {
                    DownloadedImagesFragment.datumList.clear();
                    DownloadedImagesFragment.imageAdapter.notifyDataSetChanged();
                    Toast.makeText(fragment.getActivity(), "Delete All Image Sucessfully..", Toast.LENGTH_SHORT).show();
                } else if (tab == 0) {
                    VideoDownloadFragment.videoList.clear();
                    VideoDownloadFragment.adapter.notifyDataSetChanged();
                    Toast.makeText(fragment.getActivity(), "Delete All Video Sucessfully..", Toast.LENGTH_SHORT).show();
                } else if (tab == 2) {
                    DownloadedOtherFilesFragment.fileList.clear();
                    DownloadedOtherFilesFragment.currentAdapter.notifyDataSetChanged();
                    Toast.makeText(fragment.getActivity(), "Delete All Audio Sucessfully..", Toast.LENGTH_SHORT).show();
                }
                // The table is cleared whatever the tab, so records for the other file types go as
                // well.
                SQLiteDatabase writableDatabase = ActivityViewMainMenu.downloadQueue.getWritableDatabase();
                try {
                    // A null where clause deletes every row of downloadFileDetails.
                    writableDatabase.delete("downloadFileDetails", null, null);
                    writableDatabase.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
