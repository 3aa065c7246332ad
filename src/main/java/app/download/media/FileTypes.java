/*
 * Holds the extension lists and size formatters the download screens share. hasSupportedExtension
 * takes the text after a file name's last dot, lower-cases it and looks for it in
 * SUPPORTED_EXTENSIONS.
 */
package app.download.media;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class FileTypes {
    public static final String[] SUPPORTED_EXTENSIONS = {"apk", "xapk", "zip", "mp4", "m3u8", "3gp", "vob", "mpeg", "mov", "mpg", "mp3", "m4a", "aac", "ts", "jpg", "webp", "bin"};
    /**
     * Every entry here also appears in SUPPORTED_EXTENSIONS.
     */
    public static final String[] STREAM_EXTENSIONS = {"mp4", "m3u8", "3gp", "vob", "mpeg", "mov", "mpg", "ts"};
    /**
     * Formats with up to two decimals and drops trailing zeros, so 1.256 formats as 1.26 and 2.0
     * as 2.
     */
    public static final DecimalFormat SIZE_FORMAT = new DecimalFormat("#.##");
    /**
     * The size units and format under the names the image preview reads them by.
     */
    public static final String[] units = {"B", "KB", "MB", "GB", "TB"};
    /**
     * Both names refer to one DecimalFormat object, so changing its pattern through either name
     * affects the other.
     */
    public static final DecimalFormat decimalFormat = SIZE_FORMAT;

    public static boolean hasSupportedExtension(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // With no dot, lastIndexOf gives -1 and extensionStart 0, so the check fails.
            // Movie.MP4 yields mp4 and returns true, while a name ending in a dot yields an empty
            // extension that matches nothing.
            int extensionStart = fileName.lastIndexOf(".") + 1;
            if (extensionStart >= 1) {
                String extension = fileName.substring(extensionStart);
                for (String supported : SUPPORTED_EXTENSIONS) {
                    if (supported.equals(extension.toLowerCase())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
