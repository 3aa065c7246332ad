package com.dalveria.videodownloader.Tab;

import f.x.r;

import app.tabs.TabDao;

/**
 * Declares the TabDao accessor. AppDatabase_Impl supplies the tables.
 */
public abstract class AppDatabase extends r {
    public abstract TabDao getTabDao();
}
