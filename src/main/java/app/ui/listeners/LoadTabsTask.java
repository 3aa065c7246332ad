/*
 * Reads every tab from the tab database on a worker thread, then on the UI thread fills the main
 * menu's two-column tab grid, both tab count labels and a stored count. When the database holds no
 * tabs, it instead snapshots the main layout as a PNG and saves a single home screen tab through
 * the activity, without filling the grid in this pass.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;
import com.browservideo.smartbrowser.videodownloader.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

import app.download.media.MediaUtils;
import app.tabs.TabAdapter;
import app.tabs.TabDatabase;

public class LoadTabsTask extends AsyncTask<Void, Void, List<TabModel>> {

    public final ActivityViewMainMenu activity;

    public LoadTabsTask(ActivityViewMainMenu mainMenu) {
        this.activity = mainMenu;
    }

    @Override
    public List<TabModel> doInBackground(Void... voids) {
        // A null activity gives a null result, which onPostExecute treats as nothing to show.
        return activity != null ? TabDatabase.getInstance(activity.getApplicationContext()).appDatabase.tabDao().getAllTabs() : null;
    }

    @Override
    @SuppressLint({"WrongThread"})
    public void onPostExecute(List<TabModel> tabs) {
        super.onPostExecute(tabs);
        // The grid is made visible before the null check, so it shows even when nothing was
        // loaded.
        ActivityViewMainMenu.tabsRecyclerView.setVisibility(View.VISIBLE);
        if (tabs == null) return;

        if (tabs.size() <= 0) {
            // If no tabs exist, create a default "Home Screen" tab
            Bitmap bitmap = MediaUtils.captureView(ActivityViewMainMenu.mainLayout, ActivityViewMainMenu.screenWidthF, ActivityViewMainMenu.screenHeightF, Bitmap.Config.RGB_565);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] bytes = null;
            // PNG is lossless, so the quality value of 100 has no effect; if compression fails,
            // bytes stays null and the tab is saved without an image.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                bytes = stream.toByteArray();
            }

            TabModel tabModel = new TabModel();
            tabModel.setTitle(this.activity.getString(R.string.HOME_SCREEN));
            tabModel.setUrl("");
            tabModel.setBitmap(bytes);
            Log.e("wwwwwwwwwwwwwwww", "gettanb:::tabModel::" + tabModel);

            // Returning here leaves the grid unset; nothing in this method shows the saved tab.
            activity.saveTab(tabModel);
            return;
        }

        // Set up tabs in RecyclerView
        if (this.activity == null) return;
        TabAdapter adapter = new TabAdapter(tabs, this.activity, this.activity);
        // Two columns, vertical, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 2, GridLayoutManager.VERTICAL, false);
        ViewGroup layout = ActivityViewMainMenu.tabsRecyclerView;
        // Only when tabsRecyclerView is non-null are the layout manager, adapter, counts and
        // stored value set; otherwise the loaded tabs are dropped.
        if (layout != null) {
            layout.scheduleLayoutAnimation();
            ActivityViewMainMenu.tabsRecyclerView.setLayoutManager(gridLayoutManager);
            ActivityViewMainMenu.tabsRecyclerView.setAdapter(adapter);
            ActivityViewMainMenu.tabCountText.setText(String.valueOf(tabs.size()));

            Log.d("nnnnnnnnnnn", "list   " + tabs);
            // The loaded list replaces the activity's shared static tabs list, which the count
            // below reads.
            ActivityViewMainMenu.tabs = tabs;

            Log.i("Tab-->", "onPostExecute: " + ActivityViewMainMenu.tabs.size());
            this.activity.tabTotalText.setText("" + ActivityViewMainMenu.tabs.size());

            // The count is stored as a string, and commit writes it before this
            // method returns.
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
            editor.putString("values", String.valueOf(ActivityViewMainMenu.tabs.size()));
            editor.commit();
        }
    }
}
