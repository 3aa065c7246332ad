/*
 * Deletes one tab row on a worker thread inside a Room transaction, then reloads the main menu's
 * tabs from that same worker thread.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;

import app.tabs.TabDao;
import app.tabs.TabDao_Impl;
import app.tabs.TabDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public class DeleteTabTask extends AsyncTask<Void, Void, Void> {

    public final ActivityViewMainMenu activity;

    public final TabModel tab;

    public DeleteTabTask(ActivityViewMainMenu activity, TabModel tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (activity != null) {
            TabDao tabDao = TabDatabase.getInstance(activity.getApplicationContext()).appDatabase.tabDao();
            TabDao_Impl tabDao_Impl = (TabDao_Impl) tabDao;
            RoomDatabase roomDatabase = tabDao_Impl.__db;
            // Throws if run on the main thread; when the task is started through execute,
            // doInBackground runs on a worker, so the check passes.
            roomDatabase.assertNotMainThread();
            roomDatabase.beginTransaction();
            try {
                EntityDeletionOrUpdateAdapter entityDeletionOrUpdateAdapter = tabDao_Impl.__deletionAdapterOfTabModel;
                // The DAO's deletion adapter removes the row matching the tab's primary key.
                entityDeletionOrUpdateAdapter.handle(tab);
                tabDao_Impl.__db.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached; if handle
                // threw, the delete is rolled back and the exception leaves doInBackground.
                tabDao_Impl.__db.endTransaction();
            }
            ActivityViewMainMenu.loadTabs(this.activity);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);
    }
}
