/*
 * Drives the downloads screen end to end under Robolectric, against a local DownloadHost that
 * serves a file. The app's download service is reached by opening the main menu. Each test starts
 * downloads and opens the screen by tapping the main menu's downloads icon. It then checks rows,
 * row buttons, the ⋮ menu, selection mode and deletion against both the screen's list and the
 * service database. With host.held set, tests wait for rows to reach 50 percent and count down
 * host.gate before expecting a download to finish. Waits poll through waitUntil, and helpers idle
 * the main looper so posted UI work runs before views are read.
 */
package com.dalveria.videodownloader.Activity;

import static com.dalveria.videodownloader.Service.DownloadHost.fetching;
import static com.dalveria.videodownloader.Service.DownloadHost.network;
import static com.dalveria.videodownloader.Service.DownloadHost.openMainMenu;
import static com.dalveria.videodownloader.Service.DownloadHost.videoFolder;
import static com.dalveria.videodownloader.Service.DownloadHost.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.AppStart;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Service.DownloadHost;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.WebApplication;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import app.download.media.VideoDownloadDatabase;
import app.ui.list.DownloadListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class ActivityViewDownloadTest {
    private DownloadHost host;
    private WebApplication app;
    private File folder;
    /**
     * Null until the first start call opens the main menu and takes the application's download
     * service.
     */
    private DownloadService service;

    @Before
    public void setUp() throws Exception {
        host = new DownloadHost();
        app = (WebApplication) RuntimeEnvironment.getApplication();
        folder = videoFolder(app);
        // Reports a Wi-Fi connection before any download starts.
        network(app, ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // J51: the screen lists the running downloads and follows them: progress while it runs, gone once complete.
    @Test
    public void listsTheRunningDownloadsAndFollowsThem() {
        host.held = true;
        ActivityViewDownload screen = openDownloads(start("movie.mp4"));
        assertEquals("movie.mp4", row(screen, 0).nameText.getText().toString());

        // The held row reaches 50 percent. Once the gate opens, the finished download drops out of
        // the list and the empty view shows.
        assertTrue(waitUntil(() -> row(screen, 0).progressBar.getProgress() == 50));
        host.gate.countDown();
        assertTrue(waitUntil(() -> screen.recyclerView.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
    }

    // J52: a row's pause button pauses its download; its resume button continues it to the served bytes.
    @Test
    public void rowButtonsPauseAndResumeTheDownload() throws Exception {
        host.held = true;
        ActivityViewDownload screen = openDownloads(start("clip.mp4"));
        assertTrue(waitUntil(() -> row(screen, 0).progressBar.getProgress() == 50));
        DownloadListAdapter.DownloadViewHolder row = row(screen, 0);
        // Read before pausing, because the test later finds the row by this task id and compares
        // the file at this path.
        int id = screen.modals.get(0).getDownloadId();
        File target = new File(screen.modals.get(0).getLocalFilePath());

        row.pauseButton.performClick();
        // The status text and the button swap happen on the click itself, before the paused state
        // is awaited.
        assertEquals(app.getString(R.string.paused), row.statusText.getText().toString());
        assertEquals(View.VISIBLE, row.resumeButton.getVisibility());
        assertTrue(waitUntil(() -> paused(screen, 0)));
        // The pause is also written to the service's database row.
        assertEquals(1, service.databaseHelper.getDownloadById(id).getIsInPause());

        // Opens the gate before resuming, so the continued download can run to the end.
        host.gate.countDown();
        row.resumeButton.performClick();
        assertEquals(View.VISIBLE, row.pauseButton.getVisibility());
        assertTrue(waitUntil(target::exists));
        // The finished file holds exactly the bytes the host serves.
        assertArrayEquals(host.body, Files.readAllBytes(target.toPath()));
    }

    // J53: the menu's pause all and resume all act on every listed download.
    @Test
    public void menuPausesAndResumesAll() {
        host.held = true;
        // Starts the first download; the second start returns the main menu the screen is opened
        // from.
        start("one.mp4");
        ActivityViewDownload screen = openDownloads(start("two.mp4"));
        assertTrue(waitUntil(() -> screen.modals.size() == 2 && row(screen, 0).progressBar.getProgress() == 50
                && row(screen, 1).progressBar.getProgress() == 50));

        // Menu index 0 is pause all; index 1 further down is resume all.
        menuItem(screen, 0);
        assertTrue(waitUntil(() -> paused(screen, 0) && paused(screen, 1)));
        for (Download_Modal row : service.databaseHelper.getAllDownloads()) {
            assertEquals(1, row.getIsInPause());
        }
        // With every row paused, no download counts as active.
        assertEquals(0, service.databaseHelper.getActiveDownloadCount());

        host.gate.countDown();
        menuItem(screen, 1);
        // Resume all lets both run to the end, after which the list is empty.
        assertTrue(waitUntil(() -> screen.modals.isEmpty()));
        assertTrue(new File(folder, "one.mp4").exists() && new File(folder, "two.mp4").exists());
    }

    // J54: rows selected by long press and tap are deleted: their tasks cleared, partial files and rows removed; other
    // records stay, and the list goes on following the download left.
    @Test
    public void selectedRowsAreDeletedWithTheirTasksAndPartialFiles() {
        host.held = true;
        start("keep.mp4");
        // A record written straight to the database with task id 0. It is not listed on the
        // screen, and it must still be stored after the delete.
        service.databaseHelper.saveDownload(0, new Download_Modal(0, "done.mp4", "", "u", 0, 9, 9, 0, 100, 0, 0, "d", "0"), false);
        start("drop.mp4");
        ActivityViewDownload screen = openDownloads(start("also.mp4"));
        File drop = new File(folder, "drop.mp4");
        // Waits until three running downloads are listed and drop.mp4 has written its .temp
        // partial file.
        assertTrue(waitUntil(() -> screen.modals.size() == 3 && new File(drop.getPath() + ".temp").exists()));

        // A long press starts selection with row 0 and a tap adds row 1, hence "2 Selected". With
        // the newest first, these are also.mp4 and drop.mp4.
        row(screen, 0).itemView.performLongClick();
        row(screen, 1).itemView.performClick();
        assertEquals("2 Selected", screen.actionMode.getTitle().toString());
        // Invokes the action mode callback directly with the delete item; yes() then confirms the
        // dialog it opens.
        assertTrue(screen.actionModeCallback.onActionItemClicked(screen.actionMode, screen.actionMode.getMenu().findItem(R.id.action_delete)));
        yes();

        assertTrue(waitUntil(() -> screen.modals.size() == 1));
        // keep.mp4 is the only listed record left.
        assertEquals("keep.mp4", service.databaseHelper.getAllDownloads().get(0).getName());
        // The stored record without a task is untouched by the delete.
        assertEquals("done.mp4", service.databaseHelper.getDownload(0).getName());
        assertFalse(new File(drop.getPath() + ".temp").exists());
        // FileDownloader no longer knows the deleted task, looked up by its URL and path.
        assertEquals(FileDownloadStatus.INVALID_STATUS, FileDownloader.getImpl().getStatus(host.url("drop.mp4"), drop.getPath()));
        host.gate.countDown();
        // Once the gate opens, keep.mp4, the one row left, finishes and leaves the list.
        assertTrue(waitUntil(() -> screen.modals.isEmpty()));
    }

    // J55: delete all while the downloads run removes every record, partial file and notification; nothing of them
    // comes back when their tasks would have reported again.
    @Test
    public void deleteAllRemovesEveryRecord() {
        host.held = true;
        start("one.mp4");
        ActivityViewDownload screen = openDownloads(start("two.mp4"));
        File partial = new File(folder, "two.mp4.temp");
        assertTrue(waitUntil(() -> screen.modals.size() == 2 && partial.exists()));

        // Index 2 is delete all, confirmed by yes().
        menuItem(screen, 2);
        yes();
        // Waits three seconds of wall time, so any progress the removed tasks would still report
        // has had time to recreate records.
        long reported = System.currentTimeMillis() + 3000;
        assertTrue(waitUntil(() -> System.currentTimeMillis() > reported));

        assertTrue(service.databaseHelper.getAllDownloads().isEmpty());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        assertFalse(partial.exists());
        // No notification remains for the deleted downloads.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    // J51: once the screen is left, its list no longer reloads from the database.
    @Test
    public void leftScreenStopsReloading() {
        openMainMenu();
        ActivityController<ActivityViewDownload> screen = Robolectric.buildActivity(ActivityViewDownload.class).setup();
        // Takes the screen through its whole teardown before the database changes.
        screen.pause().stop().destroy();
        // A row with a nonzero task id, written straight to the database after the screen is
        // destroyed.
        new VideoDownloadDatabase(app).saveDownload(0, new Download_Modal(0, "late.mp4", "", "u", 7, 9, 1, 0, 10, 0, 0, "d", "0"), false);
        // Advances the main looper 1.2 seconds, enough for a periodic reload to have fired if the
        // destroyed screen still ran one.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertTrue(screen.get().modals.isEmpty());
    }

    /** Opens the main menu (once) and starts a download of the served file under this name. */
    private ActivityViewMainMenu start(String name) {
        // Only the first call opens the main menu; the service is then read from the application.
        if (service == null) {
            openMainMenu();
            service = app.downloadService;
        }
        // Each download is saved in the video folder under its own name and fetched from the host
        // URL for that name.
        service.startDownload(host.url(name), "", name, new File(folder, name).getPath());
        return (ActivityViewMainMenu) ActivityViewMainMenu.instance;
    }

    /** The downloads screen, opened from the main menu's downloads icon. */
    private ActivityViewDownload openDownloads(ActivityViewMainMenu menu) {
        menu.findViewById(R.id.relDownloads).performClick();
        // Idles so the click's posted work runs and the started intent is recorded.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityViewDownload.class.getName(), intent.getComponent().getClassName());
        // Builds the screen from the exact intent the menu sent, which also checks that the menu
        // targets this screen.
        return Robolectric.buildActivity(ActivityViewDownload.class, intent).setup().get();
    }

    private static DownloadListAdapter.DownloadViewHolder row(ActivityViewDownload screen, int position) {
        // Idles first so pending adapter changes are bound; the holder is null when that position
        // is not laid out.
        ShadowLooper.idleMainLooper();
        return (DownloadListAdapter.DownloadViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private boolean paused(ActivityViewDownload screen, int position) {
        Download_Modal row = screen.modals.get(position);
        // Counts as paused only when FileDownloader reports the task paused and fetching() returns
        // false.
        return FileDownloader.getImpl().getStatus(row.getDownloadId(), row.getLocalFilePath()) == FileDownloadStatus.paused
                && !fetching();
    }

    /** Taps an item of the ⋮ menu (pause all, resume all, delete all). */
    private static void menuItem(ActivityViewDownload screen, int index) {
        screen.moreImage.performClick();
        ShadowLooper.idleMainLooper();
        // The popup opened by the ⋮ button is the newest window, so the last view is searched for
        // its list.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        ListView list = MainMenuTest.findList(windows.get(windows.size() - 1));
        // Fires the list's item listener as a tap at that index would.
        list.performItemClick(list.getChildAt(index), index, list.getAdapter().getItemId(index));
        ShadowLooper.idleMainLooper();
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
