/*
 * Orders files newest first by comparing the second file's lastModified to the first's; e.g. times
 * 5 and 9 put 9 first.
 */
package app.browser;

import java.io.File;
import java.util.Comparator;

public class FileLastModifiedComparator implements Comparator {
    public FileLastModifiedComparator(VideoDownloadFragment fragment) {}

    @Override
    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        return Long.valueOf(f2.lastModified()).
                compareTo(f1.lastModified());
    }
}
