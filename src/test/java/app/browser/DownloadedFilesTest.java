/*
 * Drives the main menu's Folder screen under Robolectric against real files written into the
 * download folders, checking its Video, Image and Other tabs. Before each test, putFiles writes
 * two clips, two images, a song, an APK, a ZIP and a text file with chosen timestamps. It
 * registers what the shadow media classes report for them, opens the menu activity and clicks
 * through to the Download fragment; removeFiles clears the folders afterwards. Helpers switch
 * tabs, read row text, pop the next started intent, press dialog buttons and pick popup-menu
 * items, idling the looper after each click so posted UI work has run before the assertions.
 */
package app.browser;

import static com.dalveria.videodownloader.DownloadFolders.clickMenu;
import static com.dalveria.videodownloader.DownloadFolders.folder;
import static com.dalveria.videodownloader.DownloadFolders.idle;
import static com.dalveria.videodownloader.DownloadFolders.write;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.Activity.ActivityViewExoPlayer;
import com.dalveria.videodownloader.Activity.ActivityViewImagePreview;
import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.AppStart;
import com.dalveria.videodownloader.DownloadFolders;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Modals.Download_Modal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J56–J63: the main menu's Folder (Download_Fragment) on files put in the app's download folders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class DownloadedFilesTest {
    /**
     * Prefix of the content URIs the app's file provider hands out; the expected URIs below append
     * the file's external-storage path with the space in the folder name escaped as %20.
     */
    private static final String PROVIDER = "content://com.browservideo.smartbrowser.videodownloader.provider/";
    private File newVideo, oldVideo, oldImage, newImage, song, apk, zip;
    private ActivityViewMainMenu menu;
    private Download_Fragment folder;

    @Before
    public void putFiles() throws Exception {
        DownloadFolders.use();
        // Static field, reset so every test opens the Folder screen on tab 0.
        Download_Fragment.selectedTab = 0;
        // The last argument orders the lists: larger values come first, so new.mp4
        // (1_600_000_000_000) is row 0 and old.mp4 (1_500_000_000_000) is row 1.
        newVideo = write("Video", "new.mp4", DownloadFolders.clip(), 1_600_000_000_000L);
        oldVideo = write("Video", "old.mp4", DownloadFolders.clip(), 1_500_000_000_000L);
        // The codec's part: what MediaMetadataRetriever reads from the clip.
        ShadowMediaMetadataRetriever.addMetadata(newVideo.getAbsolutePath(), 9, "2000");
        ShadowMediaMetadataRetriever.addMetadata(oldVideo.getAbsolutePath(), 9, "2000");
        // An older PNG and a newer JPEG, so the image tab shows new.jpg first and the two formats
        // are both decoded.
        oldImage = write("Image", "old.png", image(Bitmap.CompressFormat.PNG), 1_500_000_000_000L);
        newImage = write("Image", "new.jpg", image(Bitmap.CompressFormat.JPEG), 1_600_000_000_000L);
        song = write("Audio", "song.mp3", mp3(), 1_500_000_000_000L);
        // The APK, ZIP and MP3 all go in the Audio folder and appear on the Other tab as pack.zip,
        // app.apk, song.mp3 (timestamps 1.7, 1.6 and 1.5 × 10^12).
        apk = write("Audio", "app.apk", zip("AndroidManifest.xml"), 1_600_000_000_000L);
        zip = write("Audio", "pack.zip", zip("readme.txt"), 1_700_000_000_000L);
        // Newest file of all, yet j56 expects only three Other rows, so a .txt file is left off
        // that tab.
        write("Audio", "notes.txt", new byte[3], 1_800_000_000_000L);
        // The song reports a 1000 ms duration with no preparation delay, which fixes the seek
        // bar's maximum at 1000 in j61.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start and resume before the bottom-navigation
        // click shows the fragment tagged "Download".
        menu = Robolectric.buildActivity(ActivityViewMainMenu.class).setup().get();
        menu.findViewById(R.id.navigation_download).performClick();
        idle();
        folder = (Download_Fragment) menu.getSupportFragmentManager().findFragmentByTag("Download");
    }

    @After
    public void removeFiles() {
        DownloadFolders.clear();
    }

    /**
     * Returns the bytes of an 8×8 bitmap in the given format; the quality of 90 only matters for
     * JPEG.
     */
    private static byte[] image(Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /**
     * Returns a ZIP holding one entry whose content is "x"; the first entry's name is what marks
     * the APK variant.
     */
    private static byte[] zip(String entry) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is closed before toByteArray so the central directory has been written;
        // reading the bytes inside the try would give an incomplete archive.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write("x".getBytes());
        }
        return out.toByteArray();
    }

    /** One second of silent MPEG-1 Layer III frames (32 kbit/s, 32 kHz, mono: 144 bytes each). */
    private static byte[] mp3() {
        byte[] bytes = new byte[28 * 144];
        // Steps one frame at a time, writing the four header bytes at each frame start and leaving
        // the rest of the frame zero.
        for (int i = 0; i < bytes.length; i += 144) {
            bytes[i] = (byte) 0xFF;
            bytes[i + 1] = (byte) 0xFB;
            bytes[i + 2] = (byte) 0x18;
            bytes[i + 3] = (byte) 0xC0;
        }
        return bytes;
    }

    /**
     * Clicks the tab button, idles, then returns the first child fragment of the requested type,
     * failing the test if the tab showed none.
     */
    private <T extends Fragment> T tab(int tabId, Class<T> type) {
        folder.getView().findViewById(tabId).performClick();
        idle();
        for (Fragment f : folder.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next activity start, or
     * null when there is none.
     */
    private Intent nextStarted() {
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Unwraps a chooser: checks that the wrapped intent is ACTION_SEND and returns the Uri it
     * shares.
     */
    private static Uri sharedStream(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Expects the newest dialog to be a showing AlertDialog, presses the given button and idles so
     * the deletion or dismissal has run.
     */
    private static void confirm(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * The row's share view opens a popup menu; the item is then picked by its title.
     */
    private void menuItem(RecyclerView list, int row, String title) {
        list.getChildAt(row).findViewById(R.id.share).performClick();
        idle();
        clickMenu(title);
    }

    @Test
    public void j56_tabsListTheirFilesNewestFirstWithDurationOrSize() {
        RecyclerView videos = tab(R.id.video, VideoDownloadFragment.class).recyclerView;
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("new.mp4", text(videos.getChildAt(0), R.id.name));
        // The row shows 00:02 for the "2000" registered with the retriever in putFiles, and the
        // clip's size as a raw byte count.
        assertEquals("00:02", text(videos.getChildAt(0), R.id.duration));
        assertEquals("852 Bytes", text(videos.getChildAt(0), R.id.size));
        assertEquals("old.mp4", text(videos.getChildAt(1), R.id.name));

        tab(R.id.image, DownloadedImagesFragment.class);
        assertEquals(Arrays.asList("new.jpg", "old.png"), titles(DownloadedImagesFragment.datumList));

        RecyclerView others = tab(R.id.other, DownloadedOtherFilesFragment.class).recyclerView;
        assertEquals(Arrays.asList("pack.zip", "app.apk", "song.mp3"), titles(DownloadedOtherFilesFragment.fileList));
        // Non-media files such as the ZIP hide the duration view rather than showing an empty
        // time.
        assertEquals(View.GONE, others.getChildAt(0).findViewById(R.id.duration).getVisibility());
        assertEquals(zip.length() + " Bytes", text(others.getChildAt(0), R.id.size));
    }

    private static ArrayList<String> titles(ArrayList<? extends com.dalveria.videodownloader.Modals.VideoStatus_AllList.Datum> list) {
        ArrayList<String> titles = new ArrayList<>();
        for (com.dalveria.videodownloader.Modals.VideoStatus_AllList.Datum d : list) titles.add(d.getTitle());
        return titles;
    }

    @Test
    public void j57_trashDeletesEveryFileOfTheTabAndTheRecords() {
        Download_Modal record = new Download_Modal();
        record.setName("new.mp4");
        record.setDownloadId(7);
        // A download record under the same name, so the test can check that clearing the tab also
        // drops the record.
        ActivityViewMainMenu.downloadQueue.saveDownload(7, record, false);
        tab(R.id.video, VideoDownloadFragment.class);

        folder.getView().findViewById(R.id.delete_all).performClick();
        idle();
        confirm(AlertDialog.BUTTON_POSITIVE);

        assertEquals(0, folder("Video").list().length);
        assertEquals(0, VideoDownloadFragment.adapter.getItemCount());
        assertTrue(ActivityViewMainMenu.downloadQueue.isNameAvailable("new.mp4"));
        assertTrue(newImage.exists() && song.exists());
    }

    @Test
    public void j58_videoRowOpensThePlayerOnThatFile() {
        // Row 1 is the older clip, which makes the expected position 1 and URI oldVideo.
        tab(R.id.video, VideoDownloadFragment.class).recyclerView.getChildAt(1).performClick();
        idle();

        Intent player = nextStarted();
        assertEquals(ActivityViewExoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(oldVideo.getAbsolutePath(), player.getStringExtra("URI"));
        assertEquals(1, player.getIntExtra("INT_VIDEO_POSITION", -1));
        // The player receives the whole list in display order along with the index of the chosen
        // file.
        assertEquals(Arrays.asList(newVideo, oldVideo), player.getSerializableExtra("Arrylist"));
    }

    @Test
    public void j59_videoMenuSharesShowsInfoAndDeletes() {
        RecyclerView videos = tab(R.id.video, VideoDownloadFragment.class).recyclerView;
        menuItem(videos, 0, "Share");
        assertEquals(PROVIDER + "external/Android/data/com.browservideo.smartbrowser.videodownloader/files/"
                + "Video%20DownloaderVideo/new.mp4", sharedStream(nextStarted()).toString());

        menuItem(videos, 0, "Info");
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("new", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("mp4", ((TextView) info.findViewById(R.id.type)).getText().toString());
        assertEquals("852 Bytes", ((TextView) info.findViewById(R.id.size)).getText().toString());
        assertEquals(newVideo.getAbsolutePath(), ((TextView) info.findViewById(R.id.path)).getText().toString());
        assertEquals("00:02", ((TextView) info.findViewById(R.id.duration)).getText().toString());
        info.dismiss();

        Download_Modal record = new Download_Modal();
        record.setName("old.mp4");
        // The record under id 0 is named after the row about to be deleted, so isNameAvailable
        // later shows it was removed with the file.
        ActivityViewMainMenu.downloadQueue.saveDownload(0, record, false);
        menuItem(videos, 1, "Delete");
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertFalse(oldVideo.exists());
        assertEquals(1, videos.getAdapter().getItemCount());
        assertTrue(ActivityViewMainMenu.downloadQueue.isNameAvailable("old.mp4"));
    }

    @Test
    public void j60_imageOpensTheViewerOnIt() {
        tab(R.id.image, DownloadedImagesFragment.class).recyclerView.getChildAt(1).performClick();
        idle();

        Intent viewer = nextStarted();
        assertEquals(ActivityViewImagePreview.class.getName(), viewer.getComponent().getClassName());
        // Builds the preview activity from the intent the fragment started, so the viewer runs on
        // the same extras.
        ActivityViewImagePreview preview = Robolectric.buildActivity(ActivityViewImagePreview.class, viewer).setup().get();
        idle();
        assertEquals("old.png", preview.nameText.getText().toString());
    }

    @Test
    public void j63_viewerSwipesSharesAndDeletesOne() {
        // Row 0 on the image tab is new.jpg, the newest image.
        tab(R.id.image, DownloadedImagesFragment.class).recyclerView.getChildAt(0).performClick();
        idle();
        ActivityViewImagePreview preview = Robolectric.buildActivity(ActivityViewImagePreview.class, nextStarted()).setup().get();
        idle();
        assertEquals("new.jpg", preview.nameText.getText().toString());

        // Scrolling by one full width moves the horizontal list to the next page, which is
        // old.png.
        preview.recyclerView.scrollBy(preview.recyclerView.getWidth(), 0);
        idle();
        assertEquals("old.png", preview.nameText.getText().toString());

        preview.findViewById(R.id.more).performClick();
        idle();
        clickMenu("Share");
        assertEquals(PROVIDER + "external/Android/data/com.browservideo.smartbrowser.videodownloader/files/"
                + "Video%20DownloaderImage/old.png", sharedStream(shadowOf(preview).getNextStartedActivity()).toString());

        preview.findViewById(R.id.more).performClick();
        idle();
        clickMenu("Delete");
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertFalse(oldImage.exists());
        assertTrue(newImage.exists());
        // After deleting old.png the viewer keeps one item while new.jpg stays on disk.
        assertEquals(1, preview.adapter.getItemCount());
    }

    @Test
    public void j61_otherFilesOpenByType() throws Exception {
        RecyclerView others = tab(R.id.other, DownloadedOtherFilesFragment.class).recyclerView;
        // Row 1 on the Other tab is app.apk, which opens an install view rather than a plain
        // viewer.
        others.getChildAt(1).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getBooleanExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, false));
        // The MIME type comes from resolving the intent's Uri through the content resolver, not
        // from the intent itself.
        assertEquals("application/vnd.android.package-archive", menu.getContentResolver().getType(install.getData()));
        // The installer takes an APK only from an app that declares this permission.
        assertTrue(Arrays.asList(menu.getPackageManager().getPackageInfo(menu.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));

        others.getChildAt(0).performClick();
        Intent viewer = nextStarted();
        assertEquals("application/zip", viewer.getType());
        assertEquals(PROVIDER + "external/Android/data/com.browservideo.smartbrowser.videodownloader/files/"
                + "Video%20DownloaderAudio/pack.zip", viewer.getData().toString());
        // Neither a ZIP viewer nor the store on the device: the store is tried, then the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        others.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        others.getChildAt(2).performClick();
        // Re-reads the tab to get the fragment that now owns the MediaPlayer started by the song
        // row.
        DownloadedOtherFilesFragment fragment = tab(R.id.other, DownloadedOtherFilesFragment.class);
        Dialog player = ShadowDialog.getLatestDialog();
        // Advancing the clock by 500 ms of the 1000 ms song should leave the seek bar at least
        // halfway.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        SeekBar seekBar = player.findViewById(R.id.seekbar_song_progress);
        assertEquals(1000, seekBar.getMax());
        assertTrue(fragment.mediaPlayer.isPlaying());
        assertTrue(seekBar.getProgress() >= 500);
        ImageView playPause = player.findViewById(R.id.img_play_pause);
        // Pressing play/pause while playing pauses the player.
        playPause.performClick();
        assertFalse(fragment.mediaPlayer.isPlaying());
    }

    @Test
    public void j62_otherFileMenuSharesAndDeletes() {
        RecyclerView others = tab(R.id.other, DownloadedOtherFilesFragment.class).recyclerView;
        menuItem(others, 1, "Share");
        assertEquals(PROVIDER + "external/Android/data/com.browservideo.smartbrowser.videodownloader/files/"
                + "Video%20DownloaderAudio/app.apk", sharedStream(nextStarted()).toString());

        menuItem(others, 0, "Delete");
        // Cancelling the confirmation must leave pack.zip on disk.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(zip.exists());
        // A second Delete after the first dialog closed.
        menuItem(others, 0, "Delete");
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertFalse(zip.exists());
        // Two rows remain: app.apk and song.mp3.
        assertEquals(2, others.getAdapter().getItemCount());
    }

    // J61: a song played to its end leaves the next song's seek bar moving.
    @Test
    public void secondSongAfterOnePlayedToTheEndMovesTheSeekBar() {
        RecyclerView others = tab(R.id.other, DownloadedOtherFilesFragment.class).recyclerView;
        others.getChildAt(2).performClick();
        // 1500 ms is past the song's 1000 ms length, so the first playback reaches its end before
        // the dialog is dismissed.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        others.getChildAt(2).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // 400 rather than 500 leaves some slack for the restarted playback's first update.
        assertTrue(((SeekBar) player.findViewById(R.id.seekbar_song_progress)).getProgress() >= 400);
    }

    // J59: Info splits a name with several dots at the last one.
    @Test
    public void videoInfoSplitsNameAndTypeAtTheLastDot() throws Exception {
        // Its timestamp makes it the newest clip, so after the refresh it is row 0.
        write("Video", "my.clip.mp4", DownloadFolders.clip(), 1_700_000_000_000L);
        VideoDownloadFragment videos = tab(R.id.video, VideoDownloadFragment.class);
        // Called again so the list reloads and includes the file written after the fragment was
        // created.
        videos.onResume();
        idle();
        menuItem(videos.recyclerView, 0, "Info");
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("my.clip", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("mp4", ((TextView) info.findViewById(R.id.type)).getText().toString());
    }

    // J61: the ZIP viewer is allowed to read the file it is given.
    @Test
    public void zipViewerMayReadTheFile() {
        tab(R.id.other, DownloadedOtherFilesFragment.class).recyclerView.getChildAt(0).performClick();
        // Tests the read-permission bit in the viewer intent's flags.
        assertTrue((nextStarted().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    // J56: an .mp3 the retriever can't read (a page saved under that name) is listed all the same.
    @Test
    public void unreadableSongIsListed() throws Exception {
        File bad = write("Audio", "bad.mp3", "<html></html>".getBytes(), 1_900_000_000_000L);
        // Makes the metadata retriever throw for this file, as it would for content that is not
        // audio.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(bad.getAbsolutePath()), new RuntimeException("setDataSource failed"));
        RecyclerView others = tab(R.id.other, DownloadedOtherFilesFragment.class).recyclerView;
        // With the largest timestamp, bad.mp3 is row 0 even though its metadata could not be read.
        assertEquals("bad.mp3", text(others.getChildAt(0), R.id.name));
    }
}
