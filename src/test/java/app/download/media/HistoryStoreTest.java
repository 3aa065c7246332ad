/*
 * Checks the history store. A repeat visit to a link replaces the earlier entry's title instead of
 * adding one, and every stored visit carries a date. Deleting by link removes one entry, and clear
 * empties the store.
 */
package app.download.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveria.videodownloader.Modals.HistoryModal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    private static HistoryModal visit(String title, String link) {
        HistoryModal history = new HistoryModal();
        history.title = title;
        history.link = link;
        return history;
    }

    @Test
    public void visitsAreKeptOncePerLinkThenDeletedAndCleared() {
        HistoryStore store = new HistoryStore(RuntimeEnvironment.getApplication());
        store.saveHistory(visit("A", "https://a.example/"));
        store.saveHistory(visit("A again", "https://a.example/"));
        store.saveHistory(visit("B", "https://b.example/"));
        store.saveHistory(visit("C", "https://c.example/"));

        // Reads through a second store on the same context, so the check depends only on what was
        // saved, not on anything held by the first instance.
        List<HistoryModal> all = new HistoryStore(RuntimeEnvironment.getApplication()).getHistory();
        // Four saves over three distinct links leave three entries.
        assertEquals(3, all.size());
        for (HistoryModal h : all) {
            assertNotNull(h.dateTime);
            if (h.link.equals("https://a.example/")) {
                assertEquals("A again", h.title);
            }
        }

        store.deleteHistory("https://b.example/");
        // Deleting one of the three links leaves two.
        assertEquals(2, store.getAllHistory().size());

        store.clear();
        assertTrue(store.getHistory().isEmpty());
    }
}
