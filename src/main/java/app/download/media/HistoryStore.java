/*
 * Keeps visited links in one SQLite table, one row per link in practice: saving updates the
 * matching row or inserts a new one. Reads return every row sorted by a timestamp string. The
 * writable database is opened once in the constructor and reused by each method on the caller's
 * thread.
 */
package app.download.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveria.videodownloader.Modals.HistoryModal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The browsing history: one row per visited link in history.db, newest first. Built after
 * BookmarkDatabase. The history screens, the settings screens and the main menu all use this one
 * store.
 */
public class HistoryStore extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public HistoryStore(Context context) {
        // Version 1: onCreate builds the table on first open, and onUpgrade does nothing.
        super(context, "history.db", null, 1);
        database = getWritableDatabase();
    }

    /**
     * A link already in the history gets the new title and time; any other link is inserted.
     */
    public void saveHistory(HistoryModal history) {
        ContentValues cv = new ContentValues();
        cv.put("title", history.title);
        cv.put("link", history.link);
        // Every field has a fixed width, from year down to milliseconds, so sorting the text
        // matches time order.
        DateFormat dateFormat = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
        cv.put("time", dateFormat.format(Calendar.getInstance().getTime()));
        // String.valueOf turns a null link into the text "null". Update touches every row with
        // this link, and insert runs only when none matched, so saving a link twice leaves one
        // row.
        int updatedRows = database.update("history", cv, "link = ?", new String[]{String.valueOf(history.link)});
        if (updatedRows <= 0) {
            database.insert("history", null, cv);
        }
    }

    public List<HistoryModal> getHistory() {
        // Newest first, because the fixed-width time strings compare in time order.
        Cursor cursor = database.query("history", new String[]{"title", "link", "image", "time"}, null, null, null, null, "time DESC");
        ArrayList<HistoryModal> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            HistoryModal history = new HistoryModal();
            history.title = cursor.getString(cursor.getColumnIndex("title"));
            history.link = cursor.getString(cursor.getColumnIndex("link"));
            // saveHistory never writes image, so rows it inserted return null here.
            history.image = cursor.getBlob(cursor.getColumnIndex("image"));
            history.dateTime = cursor.getString(cursor.getColumnIndex("time"));
            list.add(history);
        }
        cursor.close();
        return list;
    }

    public List<HistoryModal> getAllHistory() {
        return getHistory();
    }

    public void deleteHistory(String link) {
        database.delete("history", "link = ?", new String[]{String.valueOf(link)});
    }

    public void clear() {
        // A null where clause deletes every row; clearAll and clearHistory both come here.
        database.delete("history", null, null);
    }

    public void clearAll() {
        clear();
    }

    public void clearHistory() {
        clear();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // There is no key or unique constraint on link; only saveHistory's update-then-insert
        // keeps links from repeating.
        sqLiteDatabase.execSQL("CREATE TABLE history (title TEXT, link TEXT, image BLOB, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
