/*
 * Keeps one process-wide Room AppDatabase, named VideoDatabase, which is built lazily by
 * getInstance.
 */
package app.tabs;

import android.content.Context;

import com.dalveria.videodownloader.Tab.AppDatabase;

import androidx.room.Room;

public class TabDatabase
{

    public static TabDatabase instance;


    public AppDatabase appDatabase;

    public TabDatabase(Context context)
    {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "VideoDatabase").build();

    }

    public static TabDatabase getInstance(Context context)
    {
        synchronized (TabDatabase.class)
        {
            synchronized (TabDatabase.class)
            {
                // Both blocks lock the same class monitor, so the null check and the creation run
                // as one step. Later calls return the first instance and ignore their context.
                if (instance == null)
                {
                    instance = new TabDatabase(context);
                }
                return instance;
            }
        }
    }
}
