/*
 * Implements TabDao's read, insert, update and delete against a Room database for the TabModel
 * table. The constructor builds three statement adapters. Each adapter pairs an SQL text with a
 * bind step that copies a TabModel's id, title, url and icon bytes into positional parameters.
 * getAllTabs turns every row into a new TabModel, and each write runs in its own transaction that
 * commits only if the adapter call returns without throwing.
 */
package app.tabs;

import com.dalveria.videodownloader.Modals.TabModel;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TabDao_Impl implements TabDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfTabModel;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfTabModel;

  public final EntityDeletionOrUpdateAdapter __updateAdapterOfTabModel;

  public TabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabModel = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a tab with no id set is inserted without an
        // explicit key. OR ABORT makes a conflicting row fail the statement and throw.
        return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`icon`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        TabModel value = (TabModel) o;
        stmt.bindLong(1, value.id);
        // Null title, url or icon values are bound as SQL NULL, because bindString and bindBlob
        // are given non-null values only.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getBitmap() == null) {
          stmt.bindNull(4);
        } else {
          // The model's bitmap bytes are stored in the icon column.
          stmt.bindBlob(4, value.getBitmap());
        }
      }
    };
    this.__deletionAdapterOfTabModel = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields are ignored and an id with no row
        // deletes nothing.
        return "DELETE FROM `TabModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        stmt.bindLong(1, ((TabModel) o).id);
      }
    };
    this.__updateAdapterOfTabModel = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, once as parameter 1 and once as parameter 5, both from value.id,
        // so the key is rewritten to itself while the row is located by it.
        return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? ,`icon` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        TabModel value = (TabModel) o;
        stmt.bindLong(1, value.id);
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getBitmap() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getBitmap());
        }
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public List<TabModel> getAllTabs() {
    final String _sql = "SELECT * FROM TabModel";
    // The query has zero arguments, and the finally block releases the statement back to Room's
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBitmap = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      // The list capacity comes from the row count; an empty table yields an empty list, never
      // null.
      final List<TabModel> _result = new ArrayList<TabModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TabModel _item = new TabModel();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        // The icon column feeds setBitmap, the reverse of the mapping used in the bind steps.
        _item.setBitmap(_cursor.isNull(_cursorIndexOfBitmap) ? null : _cursor.getBlob(_cursorIndexOfBitmap));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final TabModel tab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTabModel.insert(tab);
      // Reached only if the insert did not throw; otherwise endTransaction rolls back and the
      // exception propagates to the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TabModel tab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one model; an id that matches no row changes nothing and
      // raises no error.
      __updateAdapterOfTabModel.handle(tab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TabModel tab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit rule as insert: the delete is kept only when handle returns normally.
      __deletionAdapterOfTabModel.handle(tab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
