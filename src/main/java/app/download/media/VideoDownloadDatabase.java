/*
 * Keeps the app's SQLite store at schema version 7. Download records live in downloadFileDetails,
 * looked up by key_down_id, and grabbed video links in the grab table; a bookmark table and a
 * queue table are only created by the methods here. Callers get a single process-wide helper from
 * getInstance. Reads map each cursor row into a Download_Modal or Video_Item and answer an empty
 * list or 0 when a query throws, while writes print and swallow errors. The methods at the end
 * forward to the ones above them under other names.
 */
package app.download.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Video_Item;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadDatabase extends SQLiteOpenHelper {
    /**
     * Built from the context of the first getInstance call; later calls ignore their context.
     */
    public static VideoDownloadDatabase instance;

    public VideoDownloadDatabase(Context context) {
        // Raising this version number makes the platform run onUpgrade on existing databases.
        super(context, "videodownloader.db", null, 7);
    }

    public static synchronized VideoDownloadDatabase getInstance(Context context) {
        VideoDownloadDatabase videoDownloadDatabase;
        // The method modifier and this block both lock VideoDownloadDatabase.class, so creation
        // happens at most once.
        synchronized (VideoDownloadDatabase.class) {
            if (instance == null) {
                instance = new VideoDownloadDatabase(context);
            }
            videoDownloadDatabase = instance;
        }
        return videoDownloadDatabase;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE if not exists downloadFileDetails ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key_name TEXT, key_icon TEXT, key_url TEXT, key_down_id NUMERIC, key_total_size NUMERIC, key_current_size NUMERIC, key_percent NUMERIC, key_progress NUMERIC, key_speed NUMERIC, key_is_in_pause TEXT, key_file_location TEXT, key_last_modification TEXT)");
        // Has the same columns as downloadFileDetails; no method here reads or writes this table.
        db.execSQL("CREATE TABLE if not exists queDownloadFileDetails ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key_name TEXT, key_icon TEXT, key_url TEXT, key_down_id NUMERIC, key_total_size NUMERIC, key_current_size NUMERIC, key_percent NUMERIC, key_progress NUMERIC, key_speed NUMERIC, key_is_in_pause TEXT, key_file_location TEXT, key_last_modification TEXT)");
        db.execSQL("CREATE TABLE if not exists bookmark ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key_name TEXT, key_url TEXT, key_favicon TEXT)");
        db.execSQL("CREATE TABLE if not exists grab ( dw_id INTEGER PRIMARY KEY AUTOINCREMENT, dw_name TEXT, dw_type TEXT, dw_link TEXT)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only databases older than version 7 lose their download, queue and grab rows, while
        // bookmark is kept. onCreate's if-not-exists statements then recreate the dropped tables
        // and leave existing ones untouched.
        if (oldVersion < 7) {
            db.execSQL("DROP TABLE IF EXISTS downloadFileDetails");
            db.execSQL("DROP TABLE IF EXISTS queDownloadFileDetails");
            db.execSQL("DROP TABLE IF EXISTS grab");
        }
        onCreate(db);
    }

    // Methods used for downloads

    public void saveDownload(int downloadId, Download_Modal download, boolean isRetry) {
        // With isRetry, every row whose key_down_id equals the downloadId argument is overwritten;
        // download's own id is only written, not matched. Otherwise a new row is inserted.
        // Errors are printed and swallowed, so callers cannot tell whether the write happened.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("key_name", download.getName());
            contentValues.put("key_icon", download.getIcon());
            contentValues.put("key_url", download.getUrl());
            contentValues.put("key_down_id", Integer.valueOf(download.getDownloadId()));
            contentValues.put("key_total_size", Double.valueOf(download.getTotalSize()));
            contentValues.put("key_current_size", Double.valueOf(download.getCurrentSize()));
            contentValues.put("key_percent", Integer.valueOf(download.getPercent()));
            contentValues.put("key_progress", Integer.valueOf(download.getProgress()));
            contentValues.put("key_speed", Integer.valueOf(download.getSpeed()));
            // key_is_in_pause is a TEXT column, so SQLite stores this int as text such as '0'. The
            // key_is_in_pause==0 filters still match because the literal takes on the column's
            // text affinity.
            contentValues.put("key_is_in_pause", Integer.valueOf(download.getIsInPause()));
            contentValues.put("key_file_location", download.getLocalFilePath());
            contentValues.put("key_last_modification", download.getLastModification());
            if (isRetry) {
                // If no row has that key_down_id, the update changes nothing and no row is
                // inserted.
                writableDatabase.update("downloadFileDetails", contentValues, "key_down_id=?", new String[]{"" + downloadId + ""});
            } else {
                writableDatabase.insert("downloadFileDetails", null, contentValues);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void deleteDownload(String name) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            // Removes every row with that exact name, not just one.
            writableDatabase.delete("downloadFileDetails", "key_name=?", new String[]{"" + name + ""});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public List<Download_Modal> getAllDownloads() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList downloads = new ArrayList();
        try {
            // Rows whose key_down_id is 0 are left out; the newest insert comes first by _id.
            Cursor cursor = readableDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE key_down_id!=0 ORDER BY _id DESC ", null);
            // With no rows, the cursor is closed and the empty list is returned below.
            if (cursor == null || cursor.getCount() <= 0) {
                if (!(cursor == null || cursor.isClosed())) {
                    cursor.close();
                }
            } else {
                cursor.moveToFirst();
                while (true) {
                    // Arguments follow Download_Modal's constructor order. The NUMERIC size
                    // columns are read with getInt, so a stored 10.7 comes back as 10.
                    downloads.add(new Download_Modal(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("key_name")), cursor.getString(cursor.getColumnIndex("key_icon")), cursor.getString(cursor.getColumnIndex("key_url")), cursor.getInt(cursor.getColumnIndex("key_down_id")), cursor.getInt(cursor.getColumnIndex("key_total_size")), cursor.getInt(cursor.getColumnIndex("key_current_size")), cursor.getInt(cursor.getColumnIndex("key_percent")), cursor.getInt(cursor.getColumnIndex("key_progress")), cursor.getInt(cursor.getColumnIndex("key_speed")), cursor.getInt(cursor.getColumnIndex("key_is_in_pause")), cursor.getString(cursor.getColumnIndex("key_file_location")), cursor.getString(cursor.getColumnIndex("key_last_modification"))));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
                return downloads;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // On error, the rows read so far are dropped and a new empty list is returned.
            return new ArrayList();
        }
        return downloads;
    }

    public List<Download_Modal> getActiveDownloads() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList downloads = new ArrayList();
        try {
            // Uses the same row mapping as getAllDownloads, limited to unpaused rows with a
            // non-zero id. There is no ORDER BY, so row order is left to SQLite.
            Cursor cursor = readableDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE key_down_id!=0 AND key_is_in_pause==0", null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (!(cursor == null || cursor.isClosed())) {
                    cursor.close();
                }
            } else {
                cursor.moveToFirst();
                while (true) {
                    downloads.add(new Download_Modal(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("key_name")), cursor.getString(cursor.getColumnIndex("key_icon")), cursor.getString(cursor.getColumnIndex("key_url")), cursor.getInt(cursor.getColumnIndex("key_down_id")), cursor.getInt(cursor.getColumnIndex("key_total_size")), cursor.getInt(cursor.getColumnIndex("key_current_size")), cursor.getInt(cursor.getColumnIndex("key_percent")), cursor.getInt(cursor.getColumnIndex("key_progress")), cursor.getInt(cursor.getColumnIndex("key_speed")), cursor.getInt(cursor.getColumnIndex("key_is_in_pause")), cursor.getString(cursor.getColumnIndex("key_file_location")), cursor.getString(cursor.getColumnIndex("key_last_modification"))));
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                cursor.close();
                return downloads;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return new ArrayList();
        }
        return downloads;
    }

    public int countActiveDownloads() {
        try {
            // count(*) always returns one row, so moveToFirst succeeds; 0 is also the answer when
            // the query throws.
            Cursor cursor = getReadableDatabase().rawQuery("select count(*) from downloadFileDetails where key_down_id!=0 and key_is_in_pause==0", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }


    /**
     * Returns true when no download row has this name. It closes the helper's database afterwards,
     * so the next get*Database call opens it again.
     */
    public boolean isNameAvailable(String value) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE key_name=?", new String[]{value});
        boolean found = cursor.moveToFirst();
        cursor.close();
        readableDatabase.close();
        return !found;
    }


    /**
     * Never returns null: with no matching row, the result is a Download_Modal from the
     * no-argument constructor.
     */
    public Download_Modal getDownload(int downloadId) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Download_Modal download = new Download_Modal();
        Cursor cursor;
        try {
            // Reopens the database if an earlier close left the handle shut.
            SQLiteDatabase database = readableDatabase.isOpen() ? readableDatabase : getReadableDatabase();
            cursor = database.rawQuery("SELECT * FROM downloadFileDetails WHERE key_down_id=?", new String[]{"" + downloadId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // When several rows share the id, each is built and the last one is kept. If
                // moving to the next row throws, the row just built is returned at once.
                while (true) {
                    Download_Modal row = new Download_Modal(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("key_name")), cursor.getString(cursor.getColumnIndex("key_icon")), cursor.getString(cursor.getColumnIndex("key_url")), cursor.getInt(cursor.getColumnIndex("key_down_id")), cursor.getInt(cursor.getColumnIndex("key_total_size")), cursor.getInt(cursor.getColumnIndex("key_current_size")), cursor.getInt(cursor.getColumnIndex("key_percent")), cursor.getInt(cursor.getColumnIndex("key_progress")), cursor.getInt(cursor.getColumnIndex("key_speed")), cursor.getInt(cursor.getColumnIndex("key_is_in_pause")), cursor.getString(cursor.getColumnIndex("key_file_location")), cursor.getString(cursor.getColumnIndex("key_last_modification")));
                    boolean hasNext;
                    try {
                        hasNext = cursor.moveToNext();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return row;
                    }
                    if (!hasNext) {
                        download = row;
                        break;
                    }
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return download;
    }

    //  database grab used here

    public void clearGrabbedVideos() {
        // Deletes every grabbed link and closes the database on both the success and the error
        // path.
        SQLiteDatabase database = VideoDownloadDatabase.this.getWritableDatabase();
        try {
            database.delete("grab", null, null);
            database.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            database.close();
        }
    }

    public List<Video_Item> getGrabbedVideos() {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList videos = new ArrayList();
        try {
            Cursor cursor = readableDatabase.rawQuery("SELECT * FROM grab ORDER BY dw_id DESC ", null);

            if (cursor == null || cursor.getCount() <= 0) {
                if (!(cursor == null || cursor.isClosed())) {
                    cursor.close();
                }
            } else {
                cursor.moveToFirst();
                // The do-while is safe because the count check above guarantees moveToFirst landed
                // on a row.
                do {
                    // Maps dw_id, dw_name, dw_type and dw_link in Video_Item's constructor order,
                    // newest first by dw_id.
                    Video_Item video = new Video_Item(cursor.getInt(cursor.getColumnIndex("dw_id")),
                            cursor.getString(cursor.getColumnIndex("dw_name")),
                            cursor.getString(cursor.getColumnIndex("dw_type")),
                            cursor.getString(cursor.getColumnIndex("dw_link")));
                    videos.add(video);
                } while (cursor.moveToNext());
                cursor.close();
                return videos;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return new ArrayList();
        }
        return videos;
    }


    public int countGrabbedVideos() {
        try {
            // Counts grab rows, answering 0 on any error.
            Cursor cursor = getReadableDatabase().rawQuery("select count(*) from grab", null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns true when no grab row holds this link; like isNameAvailable, it closes the database
     * afterwards.
     */
    public boolean isLinkAbsent(String value) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM grab WHERE dw_link=?", new String[]{value});
        boolean found = cursor.moveToFirst();
        cursor.close();
        readableDatabase.close();
        return !found;
    }

    // The names DownloadService and the main menu give to the members above.

    public Download_Modal getDownloadById(int downloadId) {
        return getDownload(downloadId);
    }

    public int getActiveDownloadCount() {
        return countActiveDownloads();
    }

    /**
     * Returns only active downloads, with a non-zero id and not paused, rather than every row;
     * getAllDownloads gives the full list.
     */
    public List<Download_Modal> getDownloads() {
        return getActiveDownloads();
    }

    /**
     * Counts grabbed videos, not downloads.
     */
    public int getCount() {
        return countGrabbedVideos();
    }

    public void clear() {
        clearGrabbedVideos();
    }

    public List<Video_Item> getVideoItems() {
        return getGrabbedVideos();
    }

    public List<Video_Item> getAllVideos() {
        return getGrabbedVideos();
    }

    /**
     * Checks links in the grab table only; downloadFileDetails is not consulted.
     */
    public boolean canAddDownload(String link) {
        return isLinkAbsent(link);
    }

    /**
     * These four name-based removers all delete by key_name, whereas the int overload
     * deleteDownload below matches by key_down_id.
     */
    public void deleteByName(String name) {
        deleteDownload(name);
    }

    public void removeByName(String name) {
        deleteDownload(name);
    }

    public void delete(String name) {
        deleteDownload(name);
    }

    public void remove(String name) {
        deleteDownload(name);
    }

    /**
     * Removes the rows of one FileDownloader task, matched by key_down_id.
     */
    public void deleteDownload(int downloadId) {
        // Every row carrying this id is removed; an id with no rows changes nothing.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            writableDatabase.delete("downloadFileDetails", "key_down_id=?", new String[]{String.valueOf(downloadId)});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
