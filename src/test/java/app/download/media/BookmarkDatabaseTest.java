/*
 * Checks the bookmark store under Robolectric. Saving a bookmark whose link is already stored
 * replaces that entry's title instead of adding a second row. Deleting by link removes only that
 * entry, and emptying the backing table with raw SQL leaves the list empty.
 */
package app.download.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveria.videodownloader.Modals.BookmarkModal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDatabaseTest {

    /**
     * Builds a bookmark with only its title and link set.
     */
    private static BookmarkModal bookmark(String title, String link) {
        BookmarkModal bookmark = new BookmarkModal();
        bookmark.title = title;
        bookmark.link = link;
        return bookmark;
    }

    @Test
    public void savingALinkAgainUpdatesItAndDeleteRemovesIt() {
        BookmarkDatabase db = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        db.saveBookmark(bookmark("Old", "https://a.example/"));
        db.saveBookmark(bookmark("New", "https://a.example/"));
        db.saveBookmark(bookmark("B", "https://b.example/"));

        List<BookmarkModal> all = db.getAllBookmarks();
        // Three saves over two distinct links give two entries, so a link is stored at most once.
        assertEquals(2, all.size());
        for (BookmarkModal b : all) {
            if (b.link.equals("https://a.example/")) {
                assertEquals("New", b.title);
            }
        }

        db.deleteBookmark("https://a.example/");
        List<BookmarkModal> left = db.getBookmarks();
        assertEquals(1, left.size());
        assertEquals("https://b.example/", left.get(0).link);

        // Empties the store's table directly, bypassing its methods, so the final check shows
        // getBookmarks reads whatever the table now holds.
        db.database.execSQL("DELETE FROM visited_pages1");
        assertTrue(db.getBookmarks().isEmpty());
    }
}
