/*
 * Drives the app's download service end to end under Robolectric against the local file server of
 * DownloadHost. Each test opens the main menu so the service binds, then calls startDownload,
 * pauseDownload or resumeDownload and checks the database rows, snackbars, toasts, notifications
 * and the bytes written. Rows carry a state read through getIsInPause: 0 running, 1 paused, 4
 * queued. With held set, the server stalls after the first half of the 256 KiB body until gate is
 * counted down, which gives tests a fixed 50 % point to observe. Setup turns on Wi-Fi and prepares
 * the video folder, and teardown stops FileDownloader and the server.
 */
package com.dalveria.videodownloader.Service;

import static com.dalveria.videodownloader.Service.DownloadHost.fetching;
import static com.dalveria.videodownloader.Service.DownloadHost.network;
import static com.dalveria.videodownloader.Service.DownloadHost.openMainMenu;
import static com.dalveria.videodownloader.Service.DownloadHost.snackbar;
import static com.dalveria.videodownloader.Service.DownloadHost.videoFolder;
import static com.dalveria.videodownloader.Service.DownloadHost.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.AppStart;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.WebApplication;

import app.download.media.SettingsStore;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class DownloadServiceTest {
    /**
     * A new host per test, so each test gets its own server, range log and closed gate.
     */
    private DownloadHost host;
    private WebApplication app;
    private File folder;

    @Before
    public void setUp() throws Exception {
        host = new DownloadHost();
        app = (WebApplication) RuntimeEnvironment.getApplication();
        folder = videoFolder(app);
        // Wi-Fi by default, so the mobile-data setting plays no part unless a test switches to
        // mobile.
        network(app, ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        // Pauses every task and lets its last messages run before the next test starts.
        host.stop();
    }

    // J2: the main menu's start binds and starts the download service; every caller reaches it through the application.
    @Test
    public void mainMenuBindsAndStartsTheDownloadService() {
        // Each test opens the menu first, because its start is what binds the service the test
        // then uses.
        openMainMenu();

        DownloadService service = app.downloadService;
        assertNotNull(service);
        // The same object serves both fields, so a caller using either one reaches the same
        // service.
        assertSame(service, app.downloadManager);
        assertNotNull(service.databaseHelper);
        assertNotNull(service.downloadListener);
    }

    // J3: a started download gets its row, the served bytes on disk and the ongoing notification.
    @Test
    public void startDownloadWritesTheServedFileAndItsRow() throws Exception {
        openMainMenu();
        File target = new File(folder, "clip.mp4");

        app.downloadService.startDownload(host.url("clip.mp4"), "", "clip.mp4", target.getPath());

        assertEquals("Download Start...!", ShadowToast.getTextOfLatestToast());
        List<Download_Modal> rows = app.downloadService.databaseHelper.getAllDownloads();
        assertEquals(1, rows.size());
        Download_Modal row = rows.get(0);
        assertEquals("clip.mp4", row.getName());
        assertEquals(target.getPath(), row.getLocalFilePath());
        // 0 is the running state.
        assertEquals(0, row.getIsInPause());
        Notification ongoing = shadowOf(app.downloadService).getLastForegroundNotification();
        // The foreground notification is posted under the row's download id.
        assertEquals(row.getDownloadId(), shadowOf(app.downloadService).getLastForegroundNotificationId());
        assertEquals("com.allinonevideodownloader", ongoing.getChannelId());
        // The target name appears only once the download completes; until then the bytes go to the
        // .temp file beside it.
        assertTrue(waitUntil(target::exists));
        // The served body is 256 KiB of seeded random bytes, so an exact match means nothing was
        // lost or reordered.
        assertArrayEquals(host.body, Files.readAllBytes(target.toPath()));
    }

    // J3: an existing file, no network, and mobile data with the mobile setting off each stop the download with their message.
    @Test
    public void startDownloadStopsOnAnExistingFileNoNetworkOrMobileDataOff() throws Exception {
        ActivityViewMainMenu menu = openMainMenu();
        DownloadService service = app.downloadService;
        File existing = new File(folder, "old.mp4");
        Files.write(existing.toPath(), new byte[]{1});

        // snackbar idles the looper and reads the snackbar text currently shown in the menu's
        // window, so each refusal is checked right after its call.
        service.startDownload(host.url("old.mp4"), "", "old.mp4", existing.getPath());
        assertEquals(app.getString(R.string.file_exits), snackbar(menu));

        network(app, null);
        service.startDownload(host.url("a.mp4"), "", "a.mp4", new File(folder, "a.mp4").getPath());
        assertEquals(app.getString(R.string.nointernet), snackbar(menu));

        network(app, ConnectivityManager.TYPE_MOBILE);
        mobileData(false);
        service.startDownload(host.url("b.mp4"), "", "b.mp4", new File(folder, "b.mp4").getPath());
        assertEquals(app.getString(R.string.disabled_mobile), snackbar(menu));

        // None of the refused calls stored a row or sent a request to the server.
        assertEquals(0, service.databaseHelper.getAllDownloads().size());
        assertTrue(host.ranges.isEmpty());
    }

    // J3: with the limit of 6 downloads running, the next one is stored as queued (state 4), without its own notification.
    @Test
    public void startDownloadPastTheLimitQueuesIt() {
        openMainMenu();
        DownloadService service = app.downloadService;
        // Six rows in the running state fill the limit of 6 before the seventh call.
        for (int id = 1; id <= 6; id++) {
            service.databaseHelper.saveDownload(id, new Download_Modal(0, "r" + id, "", "u", id, 0, 0, 0, 0, 0, 0, "p" + id, "0"), false);
        }

        service.startDownload(host.url("seventh.mp4"), "", "seventh.mp4", new File(folder, "seventh.mp4").getPath());

        Download_Modal queued = service.databaseHelper.getAllDownloads().get(0);
        assertEquals("seventh.mp4", queued.getName());
        assertEquals(4, queued.getIsInPause());
        // 0 means no foreground notification was posted for the queued download.
        assertEquals(0, shadowOf(service).getLastForegroundNotificationId());
    }

    // J3, J6: a queued download's task waits until a running one completes, then downloads.
    @Test
    public void aQueuedDownloadStartsWhenARunningOneCompletes() throws Exception {
        openMainMenu();
        DownloadService service = app.downloadService;
        SettingsStore store = new SettingsStore(app);
        Setting_Modal settings = store.getSettings();
        // A limit of 1 lets the held first download fill it.
        settings.setMaximumDownload(1);
        store.saveSettings(settings);
        // While held, the first download receives half the body and then one byte every 50 ms, so
        // it keeps running until the gate opens.
        host.held = true;
        service.startDownload(host.url("first.mp4"), "", "first.mp4", new File(folder, "first.mp4").getPath());
        // Only once the first download shows 50 % is it certain to be running when the second one
        // is started.
        assertTrue(waitUntil(() -> halfReported(service)));
        File target = new File(folder, "second.mp4");

        service.startDownload(host.url("second.mp4"), "", "second.mp4", target.getPath());
        // A started task would have its first half (a partial file) within these 3 s.
        File partial = new File(target.getPath() + ".temp");
        long until = System.currentTimeMillis() + 3000;
        // The deadline inside the condition keeps the looper running for the whole window. The
        // result is not needed because the next line checks the file.
        waitUntil(() -> partial.exists() || System.currentTimeMillis() > until);
        assertFalse(partial.exists());

        // Opening the gate lets the first download finish, which frees the single slot for the
        // queued one.
        host.gate.countDown();
        assertTrue(waitUntil(target::exists));
        assertArrayEquals(host.body, Files.readAllBytes(target.toPath()));
    }

    // J4, J5: a paused download keeps its partial file and row (paused); resumed, it asks for the rest and ends with the served bytes.
    @Test
    public void pauseAndResumeContinueTheDownloadFromItsPartialFile() throws Exception {
        ActivityViewMainMenu menu = openMainMenu();
        DownloadService service = app.downloadService;
        host.held = true;
        File target = new File(folder, "long.mp4");
        service.startDownload(host.url("long.mp4"), "", "long.mp4", target.getPath());
        assertTrue(waitUntil(() -> halfReported(service)));
        Download_Modal row = service.databaseHelper.getAllDownloads().get(0);

        row.setIsInPause(1);
        service.pauseDownload(row, true);
        // Waits for both FileDownloader's paused status and the end of its fetch thread, because
        // the status changes first.
        assertTrue(waitUntil(() -> FileDownloader.getImpl().getStatus(row.getDownloadId(), target.getPath()) == FileDownloadStatus.paused && !fetching()));
        // FileDownloader marks a task paused before its thread flushes the partial file; resumed before that, it starts over
        File partial = new File(target.getPath() + ".temp");
        assertTrue(waitUntil(() -> partial.length() >= CustomComponentHolder.getImpl().getDatabaseInstance().find(row.getDownloadId()).getSoFar()));
        assertEquals(1, service.databaseHelper.getDownloadById(row.getDownloadId()).getIsInPause());
        // The pause is shown both as a snackbar on the menu and as the notification text, and the
        // service leaves the foreground.
        assertEquals(app.getString(R.string.sdownload_paused), snackbar(menu));
        assertEquals(app.getString(R.string.download_paused), text(notification(row.getDownloadId())));
        assertTrue(shadowOf(service).isForegroundStopped());

        row.setIsInPause(0);
        service.resumeDownload(row);
        assertEquals(app.getString(R.string.download_resume), snackbar(menu));
        assertEquals(0, service.databaseHelper.getDownloadById(row.getDownloadId()).getIsInPause());
        assertTrue(waitUntil(target::exists));
        assertArrayEquals(host.body, Files.readAllBytes(target.toPath()));
        // The last request must be an open-ended range from a nonzero offset, such as
        // bytes=131072- after the first half. This shows the resume did not start again from byte
        // 0.
        assertTrue(host.ranges.get(host.ranges.size() - 1).matches("bytes=[1-9][0-9]*-"));
    }

    // J5: resuming checks the queue limit, the network and the mobile-data setting, and leaves the row paused.
    @Test
    public void resumeStopsAtTheLimitWithoutNetworkOrWithMobileDataOff() {
        ActivityViewMainMenu menu = openMainMenu();
        DownloadService service = app.downloadService;
        // A paused row (state 1) with id 7, saved directly instead of coming from a real download.
        Download_Modal paused = new Download_Modal(0, "p.mp4", "", host.url("p.mp4"), 7, 100, 50, 0, 50, 0, 1, new File(folder, "p.mp4").getPath(), "0");
        service.databaseHelper.saveDownload(7, paused, false);

        network(app, null);
        service.resumeDownload(paused);
        assertEquals(app.getString(R.string.nointernet), snackbar(menu));

        network(app, ConnectivityManager.TYPE_MOBILE);
        mobileData(false);
        service.resumeDownload(paused);
        assertEquals(app.getString(R.string.disabled_mobile), snackbar(menu));

        // Back on Wi-Fi, the network and setting checks pass, so six running rows leave the queue
        // limit as the refusal.
        network(app, ConnectivityManager.TYPE_WIFI);
        for (int id = 1; id <= 6; id++) {
            service.databaseHelper.saveDownload(id, new Download_Modal(0, "r" + id, "", "u", id, 0, 0, 0, 0, 0, 0, "p" + id, "0"), false);
        }
        service.resumeDownload(paused);
        assertEquals(app.getString(R.string.queuelimit), snackbar(menu));

        // After all three refusals the row is still paused, and no request reached the server.
        assertEquals(1, service.databaseHelper.getDownloadById(7).getIsInPause());
        assertTrue(host.ranges.isEmpty());
    }

    // J6: progress reaches the row and the ongoing notification; completion stores 100 %, notifies, scans the file and ends the foreground.
    @Test
    public void progressAndCompletionUpdateTheRowAndNotify() {
        openMainMenu();
        DownloadService service = app.downloadService;
        host.held = true;
        File target = new File(folder, "movie.mp4");
        service.startDownload(host.url("movie.mp4"), "", "movie.mp4", target.getPath());

        assertTrue(waitUntil(() -> halfReported(service)));
        Download_Modal row = service.databaseHelper.getAllDownloads().get(0);
        // The served length, 262144 bytes, has reached the row.
        assertEquals(host.body.length, (int) row.getTotalSize());
        // At least the 131072 bytes of the first half; more may have arrived one byte at a time.
        assertTrue(row.getCurrentSize() >= host.body.length / 2);
        assertEquals(0, row.getIsInPause());

        host.gate.countDown();
        // A finished download drops out of the rows getAllDownloads returns; its record is then
        // read through getDownload.
        assertTrue(waitUntil(() -> service.databaseHelper.getAllDownloads().isEmpty()));
        Download_Modal done = service.databaseHelper.getDownload(0);
        assertEquals(100, done.getProgress());
        assertEquals(target.getPath(), done.getLocalFilePath());
        // The completion toast may come after the row changes, so the test waits for it.
        assertTrue(waitUntil(() -> "Download Complete...!".equals(ShadowToast.getTextOfLatestToast())));
        Notification complete = notification(row.getDownloadId());
        assertEquals("movie.mp4", complete.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.downloadcomp), text(complete));
        // The media scanner shadow records each path the service asked it to scan.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(target.getPath()));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** The served first half has reached the row and the ongoing notification ("Downloading:50%"). */
    private boolean halfReported(DownloadService service) {
        // Returns false while no row exists or its notification is missing.
        List<Download_Modal> rows = service.databaseHelper.getAllDownloads();
        Notification ongoing = rows.isEmpty() ? null : notification(rows.get(0).getDownloadId());
        // Becomes true once the row's progress is 50 and the notification reads the downloadprog
        // string plus "50%", that is, 131072 of 262144 bytes.
        return ongoing != null && rows.get(0).getProgress() == 50
                && text(ongoing).equals(app.getString(R.string.downloadprog) + "50%");
    }

    private void mobileData(boolean on) {
        // Read, change, save: other stored settings, such as a lowered maximum, are kept.
        SettingsStore store = new SettingsStore(app);
        Setting_Modal settings = store.getSettings();
        settings.setMobile(on);
        store.saveSettings(settings);
    }

    private Notification notification(int id) {
        // Returns null when nothing was posted under that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String text(Notification notification) {
        // String.valueOf yields the text "null" instead of failing when the notification has no
        // text.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
