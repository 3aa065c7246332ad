/*
 * Orders files by last-modified time, newest first, by comparing the second file's time with the
 * first's.
 */
package app.browser;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator<File> {
    public FileDateComparator(DownloadedOtherFilesFragment fragment) {}

    @Override
    public int compare(File f1, File f2) {
        return Long.valueOf(f2.lastModified()).compareTo(Long.valueOf(f1.lastModified()));
    }
}
