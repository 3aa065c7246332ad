/*
 * Checks the download table: which rows are listed and in what order, and name lookup. It also
 * checks the count of active downloads against the default limit from settings, pausing a row
 * through an update, and deletion by name or by task id. The field builds a fresh database object
 * for each test instance.
 */
package app.download.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadDatabaseTest {

    private final VideoDownloadDatabase db = new VideoDownloadDatabase(RuntimeEnvironment.getApplication());

    private static Download_Modal row(String name, int downloadId) {
        return new Download_Modal(0, name, "", "https://host/" + name, downloadId, 100.0d, 10.0d, 10, 10, 0, 0, "/saved/" + name, "1");
    }

    private static List<String> names(List<Download_Modal> rows) {
        List<String> names = new ArrayList<>();
        for (Download_Modal row : rows) {
            names.add(row.getName());
        }
        return names;
    }

    @Test
    public void addedDownloadsListNewestFirstWithoutRowsThatHaveNoTask() {
        db.saveDownload(0, row("a.mp4", 11), false);
        db.saveDownload(0, row("b.mp4", 12), false);
        // A task id of 0 means the row has no task yet. The listing leaves it out, yet its name
        // still counts as taken.
        db.saveDownload(0, row("waiting.mp4", 0), false);

        // b.mp4 was saved after a.mp4 and comes first, so the listing runs newest first.
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), names(db.getAllDownloads()));
        assertFalse(db.isNameAvailable("waiting.mp4"));
        assertTrue(db.isNameAvailable("c.mp4"));
    }

    @Test
    public void pausingADownloadFreesASlotUnderTheLimit() {
        // Fills the table to the default maximum from settings, each row with its own task id
        // starting at 1.
        int limit = new Setting_Modal().getMaximumDownload();
        for (int id = 1; id <= limit; id++) {
            db.saveDownload(0, row("v" + id + ".mp4", id), false);
        }
        assertFalse(db.getActiveDownloadCount() < limit);

        Download_Modal first = db.getDownloadById(1);
        first.setIsInPause(1);
        // Saving with the row's own task id and true updates the stored row; the total of limit
        // rows below shows no row was added.
        db.saveDownload(first.getDownloadId(), first, true);

        assertEquals(1, db.getDownloadById(1).getIsInPause());
        assertEquals(limit - 1, db.getActiveDownloadCount());
        // getDownloads and the active count leave out the paused row, while getAllDownloads still
        // lists it.
        assertEquals(limit - 1, db.getDownloads().size());
        assertEquals(limit, db.getAllDownloads().size());
    }

    @Test
    public void deletesByNameOrByTask() {
        db.saveDownload(0, row("same.mp4", 1), false);
        db.saveDownload(0, row("same.mp4", 2), false);
        db.saveDownload(0, row("other.mp4", 3), false);
        db.saveDownload(0, row("last.mp4", 4), false);

        // Removes both rows named same.mp4 and leaves the other two, newest first.
        db.deleteByName("same.mp4");
        assertEquals(Arrays.asList("last.mp4", "other.mp4"), names(db.getAllDownloads()));

        // Deletes by task id: 3 belongs to other.mp4.
        db.deleteDownload(3);
        assertEquals(Arrays.asList("last.mp4"), names(db.getAllDownloads()));
    }
}
