package app.ui.listeners;

import android.os.AsyncTask;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;

import app.tabs.TabDao;
import app.tabs.TabDao_Impl;
import app.tabs.TabDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Removes one tab row off the UI thread through the DAO's deletion adapter.
 */
public class DeleteTabTask extends AsyncTask<Void, Void, Void> {

    public final ActivityViewMainMenu activity;

    public final TabModel tab;

    public DeleteTabTask(ActivityViewMainMenu activity2, TabModel tab2) {
        this.activity = activity2;
        this.tab = tab2;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ActivityViewMainMenu mainMenu = this.activity;
        if (mainMenu != null) {
            TabDao t = TabDatabase.getInstance(mainMenu.getApplicationContext()).appDatabase.tabDao();
            TabModel tab2 = this.tab;
            TabDao_Impl tabDao_Impl = (TabDao_Impl) t;
            RoomDatabase roomDatabase = tabDao_Impl.database;
            roomDatabase.a();
            roomDatabase.k();
            try {
                EntityDeletionOrUpdateAdapter entityDeletionOrUpdateAdapter = tabDao_Impl.deletionAdapter;
                // The statement release and the outer finally both run even if the delete throws.
                // The call after the try is skipped on failure.
                SupportSQLiteStatement statement = entityDeletionOrUpdateAdapter.a();
                try {
                    entityDeletionOrUpdateAdapter.e(statement, tab2);
                    statement.o();
                } finally {
                    entityDeletionOrUpdateAdapter.d(statement);
                }
                tabDao_Impl.database.r();
            } finally {
                tabDao_Impl.database.l();
            }
            // The reload is requested here, inside the background work, not in onPostExecute.
            ActivityViewMainMenu.loadTabs(this.activity);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        super.onPostExecute(v);
    }
}
