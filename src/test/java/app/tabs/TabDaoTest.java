/*
 * Checks the tab table through the Room DAO taken from the database singleton. Two inserted tabs
 * list back with their bitmap bytes intact. An update then renames one tab and a delete removes
 * the other. Each batch of DAO calls runs on a worker thread, and the test blocks on its result
 * before asserting.
 */
package app.tabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalveria.videodownloader.Modals.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TabDaoTest {

    /** The app reaches the tab table from background tasks; Room refuses the main thread. */
    private static <T> T offMainThread(Callable<T> work) throws Exception {
        // A new single-thread executor per call, shut down in finally so its thread ends even when
        // the work throws; get() rethrows that failure wrapped in an ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    private static TabModel tab(String title, String url) {
        TabModel tab = new TabModel();
        tab.setTitle(title);
        tab.setUrl(url);
        tab.setBitmap(new byte[]{1, 2, 3});
        // Both tabs are built with id 0, yet two rows come back, so the inserts do not share one
        // key.
        tab.setId(0);
        return tab;
    }

    @Test
    public void tabsAreInsertedUpdatedDeletedAndListed() throws Exception {
        TabDatabase.instance = null; // a singleton left by an earlier test holds that test's database
        // The singleton is cleared first, so this call builds a database for the current
        // application.
        TabDao dao = TabDatabase.getInstance(RuntimeEnvironment.getApplication()).appDatabase.tabDao();
        List<TabModel> tabs = offMainThread(() -> {
            dao.insert(tab("Home", ""));
            dao.insert(tab("Page", "https://a.example/"));
            return dao.getAllTabs();
        });
        assertEquals(2, tabs.size());
        // Relies on getAllTabs listing Home first, the order the tabs were inserted.
        assertArrayEquals(new byte[]{1, 2, 3}, tabs.get(0).getBitmap());

        // The listed objects carry the ids the database holds, which Room's update and delete use
        // to find their rows.
        TabModel page = tabs.get(1);
        page.setTitle("Renamed");
        TabModel home = tabs.get(0);
        tabs = offMainThread(() -> {
            dao.update(page);
            dao.delete(home);
            return dao.getAllTabs();
        });
        assertEquals(1, tabs.size());
        assertEquals("Renamed", tabs.get(0).getTitle());
        // The update changed only the title; the stored URL is kept.
        assertEquals("https://a.example/", tabs.get(0).getUrl());
    }
}
