/*
 * One int slot per WebView console message level, all starting at zero.
 */
package app.download.media;

import android.webkit.ConsoleMessage;

public class ConsoleLevelCounts {
    public static final int[] CONSOLE_LEVEL_COUNTS = new int[ConsoleMessage.MessageLevel.values().length];

}
