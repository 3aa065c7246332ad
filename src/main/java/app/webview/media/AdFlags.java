package app.webview.media;

/**
 * Process-wide ad state shared by all screens. All flags start false.
 */
public class AdFlags {
    public static boolean isAdShowing = false;
    public static boolean isAppOpenAdShowing = false;
    public static boolean settingsOpened = false;
}
