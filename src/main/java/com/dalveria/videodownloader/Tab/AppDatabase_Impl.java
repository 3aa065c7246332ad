/*
 * Implements the Room database: the open helper, invalidation tracker, table clearing and DAO
 * accessor. createOpenHelper wraps a delegate that creates, drops and validates two tables,
 * FinishedModel and TabModel, at schema version 1. It passes that delegate and two identity hashes
 * to RoomOpenHelper, which uses them when the file is opened. The delegate's onOpen keeps the open
 * database in mDatabase and starts the invalidation tracker, which watches those same two tables.
 * tabDao creates one TabDao_Impl on first use and returns that instance to every later caller.
 */
package com.dalveria.videodownloader.Tab;

import android.annotation.SuppressLint;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tabs.TabDao;
import app.tabs.TabDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile, so the unlocked first check in tabDao sees a fully built instance.
     */
    public volatile TabDao _tabDao;

    @Override
    @SuppressLint("RestrictedApi")
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // Delegate(1) is the schema version. A file stored at another version goes through Room's
        // migration path, and validateMigration then checks the resulting tables.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Creates both tables and stores the identity hash in room_master_table at row id
                // 42. This hash must equal the first hash passed to RoomOpenHelper below, so a schema change
                // needs both updated.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` TEXT, `url` TEXT, `thumbnail` TEXT, `website` TEXT, `savepath` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT ,`icon` BLOB)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34b78d14ce4602e9949a2ffa710acf4\")");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `FinishedModel`");
                _db.execSQL("DROP TABLE IF EXISTS `TabModel`");
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                // Each registered callback is told that the database was created.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The database is stored in mDatabase before the invalidation tracker and the registered
                // callbacks run with it.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(final SupportSQLiteDatabase _db) {
                // Each table's expected columns are built by hand and compared with TableInfo.read
                // of the live database. Any difference in a column's name, type, NOT NULL flag or
                // primary-key position throws, and the message shows both versions. Position 1
                // marks id as the key, and 0 means the column is not part of it.
                final HashMap<String, TableInfo.Column> _columnsFinishedModel = new HashMap<String, TableInfo.Column>(7);
                _columnsFinishedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFinishedModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsFinishedModel.put("size", new TableInfo.Column("size", "TEXT", false, 0));
                _columnsFinishedModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsFinishedModel.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
                _columnsFinishedModel.put("website", new TableInfo.Column("website", "TEXT", false, 0));
                _columnsFinishedModel.put("savepath", new TableInfo.Column("savepath", "TEXT", false, 0));
                // The two empty sets mean that no foreign keys and no indices are expected.
                final TableInfo _infoFinishedModel = new TableInfo("FinishedModel", _columnsFinishedModel, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingFinishedModel = TableInfo.read(_db, "FinishedModel");
                if (!_infoFinishedModel.equals(_existingFinishedModel)) {
                    throw new IllegalStateException("Migration didn't properly handle FinishedModel(com.pasificapp.video.Models.UserPrefModels.FinishedModel).\n"
                            + " Expected:\n" + _infoFinishedModel + "\n" + " Found:\n" + _existingFinishedModel);
                }
                // The HashMap grows as needed, so four columns fit despite the initial capacity of
                // 3.
                final HashMap<String, TableInfo.Column> _columnsTabModel = new HashMap<String, TableInfo.Column>(3);
                _columnsTabModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsTabModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsTabModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                _columnsTabModel.put("icon", new TableInfo.Column("icon", "BLOB", false, 0));
                final TableInfo _infoTabModel = new TableInfo("TabModel", _columnsTabModel, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingTabModel = TableInfo.read(_db, "TabModel");
                if (!_infoTabModel.equals(_existingTabModel)) {
                    throw new IllegalStateException("Migration didn't properly handle TabModel(com.pasificapp.video.Models.UserPrefModels.TabModel).\n"
                            + " Expected:\n" + _infoTabModel + "\n" + " Found:\n" + _existingTabModel);
                }
            }
        }, "a34b78d14ce4602e9949a2ffa710acf4", "e9f44256c9a6012eb3ff29c5b2aa764e");
        // The SQLite configuration needs a context, so a configuration without one is rejected
        // before the helper factory is called.
        if (configuration.context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, _openHelper, false, false);
        // The factory supplied in the configuration builds the real helper, with _openHelper as
        // its callback, so creation, upgrade and open events reach the delegate above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; only the two entity tables are
        // tracked, by name.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), new String[]{"FinishedModel","TabModel"});
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void clearAllTables() {
        // Clears every table. The deletes run between beginTransaction and setTransactionSuccessful,
        // and the finally block ends the transaction even if a delete throws.
        super.assertNotMainThread();
        // The writable database is opened here if it is not open yet; this work must not run on
        // the main thread.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FinishedModel`");
            _db.execSQL("DELETE FROM `TabModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint writes logged changes into the
            // main file. VACUUM then compacts it, but only when no outer transaction is still
            // open, because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TabDao tabDao() {
        // Double-checked locking: a fast path without a lock, then a second check under the lock,
        // so concurrent first calls create only one TabDao_Impl.
        if (_tabDao != null) {
            return _tabDao;
        } else {
            synchronized(this) {
                if(_tabDao == null) {
                    _tabDao = new TabDao_Impl(this);
                }
                return _tabDao;
            }
        }
    }
}
