/*
 * Stores bookmarks in one SQLite table and returns them newest first. The constructor opens a
 * writable handle once, and every method shares it. saveBookmark upserts by link and stamps a
 * local-time string. getBookmarks orders by that string and reads back only title and link; the
 * table's image column is never written or read by these methods.
 */
package app.download.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveria.videodownloader.Modals.BookmarkModal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookmarkDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;
    public BookmarkDatabase(Context context) {
        super(context, "bookmark.db", null, 1);
        // Opening the writable handle here runs onCreate on the first launch, so the table exists
        // before any other method uses the shared handle.
        database = getWritableDatabase();
    }
    public void saveBookmark(BookmarkModal book){
        ContentValues cv = new ContentValues();
        cv.put("title", book.title);
        cv.put("link", book.link);
        Calendar calendar = Calendar.getInstance();
        Date currentLocalTime = calendar.getTime();
        // Fields run from the largest unit down to milliseconds, each at a fixed width, so sorting
        // the text with "time DESC" follows save order.
        DateFormat dateFormat = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
        String localTime = dateFormat.format(currentLocalTime);
        cv.put("time", localTime);
        String whereClause = "link = ?";
        // Update comes first: an existing row with this link gets a new title and time, which
        // moves it to the top. A new row is inserted only when zero rows matched, so a link saved
        // twice stays one row.
        int updatedRows =  database.update("visited_pages1", cv, whereClause, new String[]{String.valueOf(book.link)});
        if (updatedRows > 0)
            return;
        else
            database.insert("visited_pages1", null, cv);
        return;
    }
    public void deleteBookmark(String link){
        // Deletes every row with this link; an unknown link deletes nothing.
        database.delete("visited_pages1","link = ?", new String[]{String.valueOf(link)});
    }

    public List<BookmarkModal> getBookmarks(){
        // The time column is not read back; it only sets the order, with the most recently saved
        // or re-saved link first.
        Cursor cursor = database.query("visited_pages1", new String[]{"title", "link"}, null, null, null, null, "time DESC");
        ArrayList<BookmarkModal> bookmarks = new ArrayList<>();
        while (cursor.moveToNext()){
            BookmarkModal bookmark = new BookmarkModal();
            bookmark.title = cursor.getString(cursor.getColumnIndex("title"));
            bookmark.link = cursor.getString(cursor.getColumnIndex("link"));
            bookmarks.add(bookmark);
        }
        cursor.close();
        return bookmarks;
    }

    public List<BookmarkModal> getAllBookmarks() {
        // Same result as getBookmarks, including its newest-first order.
        return getBookmarks();
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE visited_pages1 (title TEXT, link TEXT,image BLOB, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
