/*
 * Checks that a new filter allows a YouTube link. It then checks that running the config loader
 * with no active network blocks the built-in YouTube and googlevideo hosts, while a link on
 * another video host stays allowed.
 */
package app.download.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlFilterTest {

    @Test
    public void offlineTheBuiltInHostsAreBlocked() {
        Context context = RuntimeEnvironment.getApplication();
        UrlFilter filter = new UrlFilter();
        assertTrue(filter.allowUrl("https://www.youtube.com/watch?v=1"));

        // Clearing the active network makes the loader run while offline, which is the case this
        // test covers.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new ConfigLoader(filter, context).run();

        assertFalse(filter.allowUrl("https://www.youtube.com/watch?v=1"));
        assertFalse(filter.allowUrl("https://r1.googlevideo.com/videoplayback"));
        // Only the built-in hosts are blocked, so this host still passes.
        assertTrue(filter.allowUrl("https://vimeo.com/1"));
    }
}
