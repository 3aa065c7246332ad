package app.download.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class UrlFilterTest {

    @Test
    public void rejectsUrlsContainingAListedHostAndAllowsAllWhenEmpty() {
        UrlFilter filter = new UrlFilter();
        assertTrue(filter.allowUrl("https://www.youtube.com/watch?v=1"));

        filter.patterns = Arrays.asList("youtube.com", "googlevideo.com");
        assertFalse(filter.allowUrl("https://www.youtube.com/watch?v=1"));
        assertFalse(filter.allowUrl("https://r1.googlevideo.com/videoplayback"));
        assertTrue(filter.allowUrl("https://vimeo.com/1"));
    }
}
