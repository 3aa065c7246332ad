/*
 * Checks that extension lookup ignores case and expects the extension without its leading dot. It
 * checks that m3u8 is filed as video and cab as application, and that an unknown extension is not
 * filed under OTHER. It also checks that the first split-part pattern matches "r01".
 */
package app.webview.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Runs as plain JUnit without the Robolectric runner, since only static lookups are used.
 */
public class FileExtensionsTest {

    @Test
    public void extensionsMapToTheirCategory() {
        assertTrue(FileExtensions.hasExtensionType("MP4", FileExtensions.FileType.VIDEO));
        assertTrue(FileExtensions.hasExtensionType("m3u8", FileExtensions.FileType.VIDEO));
        assertTrue(FileExtensions.hasExtensionType("mp3", FileExtensions.FileType.AUDIO));
        assertTrue(FileExtensions.hasExtensionType("cab", FileExtensions.FileType.APPLICATION));
        assertFalse(FileExtensions.hasExtensionType(".mp4", FileExtensions.FileType.VIDEO));
        assertFalse(FileExtensions.hasExtensionType("xyz", FileExtensions.FileType.OTHER));
        assertTrue(FileExtensions.splitPartPatterns.get(0).matcher("r01").matches());
    }
}
