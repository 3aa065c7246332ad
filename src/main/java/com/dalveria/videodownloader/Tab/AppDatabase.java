/*
 * Abstract Room database whose only accessor returns a TabDao.
 */
package com.dalveria.videodownloader.Tab;

import androidx.room.RoomDatabase;

import app.tabs.TabDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TabDao tabDao();
}
