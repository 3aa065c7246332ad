/*
 * Empties the tab database on a worker thread, then asks the main menu to reload its tabs on the
 * UI thread.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import app.tabs.TabDao_Impl;
import app.tabs.TabDatabase;

public class ClearTabsTask extends AsyncTask<Void, Void, Void> {

    public final ActivityViewMainMenu activity;

    public ClearTabsTask(ActivityViewMainMenu activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (activity != null) {
            TabDatabase database = TabDatabase.getInstance(activity.getApplicationContext());
            TabDao_Impl tabDao = (TabDao_Impl) database.appDatabase.tabDao();
            // Room's clearAllTables wipes every table of this database, not just the tab rows.
            tabDao.__db.clearAllTables();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);
        // Runs after the background step even when activity was null and nothing was cleared.
        ActivityViewMainMenu.loadTabs(this.activity);
    }
}
