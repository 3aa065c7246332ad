/*
 * Writes a changed tab row on a worker thread inside a Room transaction, then reloads the main
 * menu's tabs on the UI thread once the write has ended.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.util.Log;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;

import app.tabs.TabDao;
import app.tabs.TabDao_Impl;
import app.tabs.TabDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public class RenameTabTask extends AsyncTask<Void, Void, Void> {

    public final ActivityViewMainMenu activity;

    public final TabModel tab;

    public RenameTabTask(ActivityViewMainMenu activity, TabModel tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (activity != null) {
            Log.d("pppppppppppppppppp", "renameTabFromDrawer :::  ");
            TabDao tabDao = TabDatabase.getInstance(activity.getApplicationContext()).appDatabase.tabDao();
            TabDao_Impl tabDao_Impl = (TabDao_Impl) tabDao;
            RoomDatabase roomDatabase = tabDao_Impl.__db;
            // Throws on the main thread, so the write has to stay in doInBackground.
            roomDatabase.assertNotMainThread();
            roomDatabase.beginTransaction();
            try {
                EntityDeletionOrUpdateAdapter entityDeletionOrUpdateAdapter = tabDao_Impl.__updateAdapterOfTabModel;
                // The DAO's update adapter writes the tab's current fields to the row with the
                // same primary key; a tab with no matching row changes nothing.
                entityDeletionOrUpdateAdapter.handle(tab);
                // Skipped when the update throws, because the exception jumps straight to the
                // finally.
                tabDao_Impl.__db.setTransactionSuccessful();
            } finally {
                // Commits when the success mark was set; otherwise rolls back, and the exception
                // leaves doInBackground.
                tabDao_Impl.__db.endTransaction();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);
        // Reloading from onPostExecute means the list is read again only after the transaction has
        // ended.
        ActivityViewMainMenu.loadTabs(this.activity);
    }
}
