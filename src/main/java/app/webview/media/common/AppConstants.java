package app.webview.media.common;

/**
 * A constant the download service reads when it sets its download root.
 */
public class AppConstants {
    public static int value;
}
