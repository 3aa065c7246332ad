/*
 * Sorts file extensions into FileType categories through one static lookup table built when the
 * class loads. Keys are lowercase extensions without the dot, and hasExtensionType lowercases its
 * input before looking it up. Once filled, the table is exposed only through a read-only view. A
 * separate list holds one compiled pattern, the letter r followed by digits.
 */
package app.webview.media;

import android.annotation.SuppressLint;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import static app.webview.media.FileExtensions.FileType.*;

@SuppressLint("DefaultLocale")
public final class FileExtensions {
    /**
     * Each extension maps to one type. OTHER has no entries in the table, so no lookup returns it.
     */
    public enum FileType {
        ARCHIVE,
        IMAGE,
        AUDIO,
        VIDEO,
        DOCUMENT,
        APPLICATION,
        TORRENT,
        OTHER;
    }

    /**
     * The field is static but not final. The map it holds throws UnsupportedOperationException on
     * put or remove.
     */
    public static Map<String, FileType> extensionTypes;
    /**
     * Compiled once at class load and shared by every caller.
     */
    public static List<Pattern> splitPartPatterns;

    static {
        // Double-brace initialization: an anonymous HashMap subclass fills itself in its instance
        // initializer. Every key is lowercase to match the lowercasing in hasExtensionType; a key
        // containing a capital letter could never be found.
        HashMap<String, FileType> extensionMap = new HashMap<String, FileType>() {
            {
                // Entries are grouped by type. Order within a group does not matter, but a key put
                // twice keeps only its last value.
                put("bz2", ARCHIVE);
                put("bzip2", ARCHIVE);
                put("gz", ARCHIVE);
                put("gzip", ARCHIVE);
                put("tar", ARCHIVE);
                put("tgz", ARCHIVE);
                put("tbz2", ARCHIVE);
                put("7z", ARCHIVE);
                put("z", ARCHIVE);
                put("zip", ARCHIVE);
                put("sit", ARCHIVE);
                put("ace", ARCHIVE);
                put("iso", ARCHIVE);
                put("cab", ARCHIVE);
                put("jpg", IMAGE);
                put("jpeg", IMAGE);
                put("gif", IMAGE);
                put("png", IMAGE);
                put("svg", IMAGE);
                put("psd", IMAGE);
                put("pdd", IMAGE);
                put("tif", IMAGE);
                put("tiff", IMAGE);
                put("bmp", IMAGE);
                put("ai", IMAGE);
                put("dib", IMAGE);
                put("dwg", IMAGE);
                put("ico", IMAGE);
                put("3ga", AUDIO);
                put("aa", AUDIO);
                put("aa3", AUDIO);
                put("aax", AUDIO);
                put("ra", AUDIO);
                put("ram", AUDIO);
                put("rax", AUDIO);
                put("aif", AUDIO);
                put("aiff", AUDIO);
                put("aifc", AUDIO);
                put("mp2", AUDIO);
                put("mp3", AUDIO);
                put("mpa", AUDIO);
                put("mpc", AUDIO);
                put("mp_", AUDIO);
                put("mpu", AUDIO);
                put("m1a", AUDIO);
                put("m2a", AUDIO);
                put("m4a", AUDIO);
                put("m4p", AUDIO);
                put("m4r", AUDIO);
                put("wav", AUDIO);
                put("aac", AUDIO);
                put("vob", AUDIO);
                put("ogg", AUDIO);
                put("dvf", AUDIO);
                put("wma", AUDIO);
                put("mid", AUDIO);
                put("midi", AUDIO);
                put("flac", AUDIO);
                put("snd", AUDIO);
                put("pcast", AUDIO);
                put("caff", AUDIO);
                // The video group includes the playlist extensions m3u and m3u8.
                put("3gp", VIDEO);
                put("3gpp", VIDEO);
                put("wmv", VIDEO);
                put("avi", VIDEO);
                put("mpg", VIDEO);
                put("mpeg", VIDEO);
                put("mp4", VIDEO);
                put("m15", VIDEO);
                put("m1v", VIDEO);
                put("m21", VIDEO);
                put("m2v", VIDEO);
                put("m2t", VIDEO);
                put("m2ts", VIDEO);
                put("m2p", VIDEO);
                put("m4v", VIDEO);
                put("m4u", VIDEO);
                put("m4e", VIDEO);
                put("m4s", VIDEO);
                put("mov", VIDEO);
                put("mkv", VIDEO);
                put("ts", VIDEO);
                put("tp", VIDEO);
                put("qt", VIDEO);
                put("rm", VIDEO);
                put("rmvb", VIDEO);
                put("flv", VIDEO);
                put("divx", VIDEO);
                put("xvid", VIDEO);
                put("webm", VIDEO);
                put("m3u", VIDEO);
                put("m3u8", VIDEO);
                // The document group also covers plain-text types such as txt, log, csv and conf.
                put("dat", DOCUMENT);
                put("pdf", DOCUMENT);
                put("doc", DOCUMENT);
                put("dot", DOCUMENT);
                put("docx", DOCUMENT);
                put("docm", DOCUMENT);
                put("dotx", DOCUMENT);
                put("xl", DOCUMENT);
                put("xlc", DOCUMENT);
                put("xls", DOCUMENT);
                put("xlsx", DOCUMENT);
                put("xlsm", DOCUMENT);
                put("xlt", DOCUMENT);
                put("xltx", DOCUMENT);
                put("xltm", DOCUMENT);
                put("ppt", DOCUMENT);
                put("pptx", DOCUMENT);
                put("pps", DOCUMENT);
                put("ppsx", DOCUMENT);
                put("txt", DOCUMENT);
                put("rtf", DOCUMENT);
                put("chm", DOCUMENT);
                put("ps", DOCUMENT);
                put("eps", DOCUMENT);
                put("pub", DOCUMENT);
                put("md", DOCUMENT);
                put("wp", DOCUMENT);
                put("csv", DOCUMENT);
                put("pxl", DOCUMENT);
                put("psw", DOCUMENT);
                put("odt", DOCUMENT);
                put("odm", DOCUMENT);
                put("ott", DOCUMENT);
                put("odp", DOCUMENT);
                put("odf", DOCUMENT);
                put("log", DOCUMENT);
                put("conf", DOCUMENT);
                put("app", APPLICATION);
                put("apk", APPLICATION);
                // This second cab entry replaces the ARCHIVE value put earlier, so cab looks up as
                // APPLICATION and hasExtensionType("cab", ARCHIVE) is false.
                put("cab", APPLICATION);
                put("exe", APPLICATION);
                put("msi", APPLICATION);
                put("bat", APPLICATION);
                put("sh", APPLICATION);
                put("pkg", APPLICATION);
                put("jar", APPLICATION);
                put("swf", APPLICATION);
                put("torrent", TORRENT);
            }
        };


        // Wraps the filled map in a read-only view. The HashMap itself is reachable only through
        // that view.
        extensionTypes = Collections.unmodifiableMap(extensionMap);
        // Matches r followed by one or more digits, such as r00 or r12. With matches() no other
        // characters are allowed in the string.
        splitPartPatterns = Arrays.asList(new Pattern[]{
                Pattern.compile("r\\d+")
        });


    }

    /**
     * Lowercases in the root locale, so MP4 finds VIDEO in any locale. A dotted value like .mp4, or an
     * unknown extension, gives false. OTHER always gives false. A null extension throws.
     */
    public static boolean hasExtensionType(String extension, FileType type) {
        // get returns null for an absent key, which the next line turns into false.
        FileType current = extensionTypes.get(extension.toLowerCase(Locale.ROOT));
        // A null type also gives false, because any entry found is non-null.
        return current != null && current == type;
    }
}
