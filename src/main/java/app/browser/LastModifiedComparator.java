/*
 * Orders Files newest first for DownloadedImagesFragment by comparing the second file's
 * lastModified time with the first's.
 */
package app.browser;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator {

    public LastModifiedComparator(DownloadedImagesFragment fragment) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return Long.valueOf(((File) o2).lastModified()).compareTo((((File) o1).lastModified()));
    }
}
