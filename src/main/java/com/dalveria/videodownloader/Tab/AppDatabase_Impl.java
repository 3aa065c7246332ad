package com.dalveria.videodownloader.Tab;

import android.annotation.SuppressLint;

import f.x.h_2;
import f.x.o;
import f.x.s;

import app.tabs.TabDao;
import app.tabs.TabDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile makes the double-checked lazy creation in getTabDao see a fully built DAO.
     */
    public volatile TabDao _tabDao;

    @Override
    @SuppressLint("RestrictedApi")
    public f.z.a.c e(final h_2 configuration) {
        final s _openHelper = new s(configuration, new s.a(1) {
            @Override
            public void a(final f.z.a.b _db) {
                // Creates both tables and stores the identity hash in room_master_table at row id
                // 42. This hash must equal the first hash passed to s below, so a schema change
                // needs both updated.
                _db.j("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` TEXT, `url` TEXT, `thumbnail` TEXT, `website` TEXT, `savepath` TEXT)");
                _db.j("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT ,`icon` BLOB)");
                _db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34b78d14ce4602e9949a2ffa710acf4\")");
            }

            @Override
            public void b(final f.z.a.b _db) {
                // Drops only the two model tables. room_master_table stays.
                _db.j("DROP TABLE IF EXISTS `FinishedModel`");
                _db.j("DROP TABLE IF EXISTS `TabModel`");
            }

            @Override
            public void c(final f.z.a.b _db) {
                // The registered callbacks do nothing on creation; they are only checked for null.
                if (AppDatabase_Impl.this.f_4 != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.f_4.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.f_4.get(_i));
                    }
                }
            }

            @Override
            public void d(final f.z.a.b _db) {
                // The database is stored in a_4 before m and the registered callbacks run with it.
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.m(_db);
                if (AppDatabase_Impl.this.f_4 != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.f_4.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.f_4.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void h(final f.z.a.b _db) {
                // Builds the expected columns of each table and compares them with what the open
                // database reports. Any difference in a column's type, flags or set of columns
                // throws IllegalStateException showing both sides. The capacity of 7 matches the
                // seven FinishedModel columns.
                final HashMap<String, f.x.x.b.a> _columnsFinishedModel = new HashMap<String, f.x.x.b.a>(7);
                _columnsFinishedModel.put("id", new f.x.x.b.a("id", "INTEGER", true, 1));
                _columnsFinishedModel.put("title", new f.x.x.b.a("title", "TEXT", false, 0));
                _columnsFinishedModel.put("size", new f.x.x.b.a("size", "TEXT", false, 0));
                _columnsFinishedModel.put("url", new f.x.x.b.a("url", "TEXT", false, 0));
                _columnsFinishedModel.put("thumbnail", new f.x.x.b.a("thumbnail", "TEXT", false, 0));
                _columnsFinishedModel.put("website", new f.x.x.b.a("website", "TEXT", false, 0));
                _columnsFinishedModel.put("savepath", new f.x.x.b.a("savepath", "TEXT", false, 0));
                final f.x.x.b _infoFinishedModel = new f.x.x.b("FinishedModel", _columnsFinishedModel, new HashSet<>(0), new HashSet<>(0));
                final f.x.x.b _existingFinishedModel = f.x.x.b.a(_db, "FinishedModel");
                if (!_infoFinishedModel.equals(_existingFinishedModel)) {
                    throw new IllegalStateException("Migration didn't properly handle FinishedModel(com.pasificapp.video.Models.UserPrefModels.FinishedModel).\n"
                            + " Expected:\n" + _infoFinishedModel + "\n" + " Found:\n" + _existingFinishedModel);
                }
                final HashMap<String, f.x.x.b.a> _columnsTabModel = new HashMap<String, f.x.x.b.a>(3);
                _columnsTabModel.put("id", new f.x.x.b.a("id", "INTEGER", true, 1));
                _columnsTabModel.put("title", new f.x.x.b.a("title", "TEXT", false, 0));
                _columnsTabModel.put("url", new f.x.x.b.a("url", "TEXT", false, 0));
                _columnsTabModel.put("icon", new f.x.x.b.a("icon", "BLOB", false, 0));
                final f.x.x.b _infoTabModel = new f.x.x.b("TabModel", _columnsTabModel, new HashSet<>(0), new HashSet<>(0));
                final f.x.x.b _existingTabModel = f.x.x.b.a(_db, "TabModel");
                if (!_infoTabModel.equals(_existingTabModel)) {
                    throw new IllegalStateException("Migration didn't properly handle TabModel(com.pasificapp.video.Models.UserPrefModels.TabModel).\n"
                            + " Expected:\n" + _infoTabModel + "\n" + " Found:\n" + _existingTabModel);
                }
            }
        }, "a34b78d14ce4602e9949a2ffa710acf4", "e9f44256c9a6012eb3ff29c5b2aa764e");
        // A null context is rejected before any helper is built.
        if (configuration.a == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final f.z.a.c.b _sqliteConfig = new f.z.a.c.b(configuration.a, configuration.b, _openHelper, false, false);
        final f.z.a.c _helper = configuration.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public o d() {
        j.n.k_2 emptyMap = j.n.k_2.o;
        // Every table must be listed here, and both maps are empty.
        return new o(this, emptyMap, emptyMap, new String[]{"FinishedModel","TabModel"});
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void c() {
        // Clears every table. The deletes run between k and r, and the finally block runs l even
        // if a delete throws.
        a();
        final f.z.a.b _db = g().O();
        try {
            a();
            k();
            _db.j("DELETE FROM `FinishedModel`");
            _db.j("DELETE FROM `TabModel`");
            r();
        } finally {
            l();
            _db.P("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.h0()) {
                _db.j("VACUUM");
            }
        }
    }

    @Override
    public TabDao getTabDao() {
        // Double-checked locking, so only one TabDao_Impl is ever created per database instance.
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
