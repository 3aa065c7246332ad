/*
 * Checks that supported-extension matching looks only at the text after the last dot and ignores
 * case. A name with no dot, an unsupported type, or a query after the extension is rejected. Also
 * checks that the size format prints 1.5 as "1.5".
 */
package app.download.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileTypesTest {

    @Test
    public void onlyTheTextAfterTheLastDotIsMatchedIgnoringCase() {
        assertTrue(FileTypes.hasSupportedExtension("clip.MP4"));
        assertTrue(FileTypes.hasSupportedExtension("app.v2.xapk"));
        // The text after the last dot here is "mp4?x=1", which is not an exact match.
        assertFalse(FileTypes.hasSupportedExtension("a.mp4?x=1"));
        assertFalse(FileTypes.hasSupportedExtension("clip"));
        assertFalse(FileTypes.hasSupportedExtension("page.html"));
        assertEquals("1.5", FileTypes.SIZE_FORMAT.format(1.5));
    }
}
