package com.dalveria.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The app's download folders for tests. The app names them by the relative path
 * "storage/emulated/0/Android/data/<package>/files/<app_name><Video|Image|Audio>", which a device resolves from "/";
 * here it resolves under the working directory, so that directory's storage/emulated/0 is made the external storage
 * (as it is on a device) and removed after each test.
 */
public final class DownloadFolders {
    public static final File STORAGE = new File("storage");
    public static final File FILES = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files");

    private DownloadFolders() {
    }

    public static void use() {
        clear();
        ShadowEnvironment.setExternalStorageDirectory(new File(STORAGE, "emulated/0").getAbsoluteFile().toPath());
    }

    public static void clear() {
        delete(STORAGE);
    }

    private static void delete(File f) {
        File[] in = f.listFiles();
        if (in != null) for (File c : in) delete(c);
        f.delete();
    }

    /** The folder of one tab: "Video", "Image" or "Audio" after the app name. */
    public static File folder(String kind) {
        return new File(FILES, "Video Downloader" + kind);
    }

    public static File write(String kind, String name, byte[] bytes, long modified) throws Exception {
        File dir = folder(kind);
        dir.mkdirs();
        File file = new File(dir, name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        file.setLastModified(modified);
        return file;
    }

    /** A real 2-second, 16x16 H.264 MP4 (852 bytes). */
    public static byte[] clip() throws Exception {
        try (InputStream in = DownloadFolders.class.getResourceAsStream("/clip.mp4")) {
            return in.readAllBytes();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item with this title in the popup menu shown last, as a finger on its row would. */
    public static void clickMenu(String title) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView list = findList(windows.getRootView(names[names.length - 1]));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(title)) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
