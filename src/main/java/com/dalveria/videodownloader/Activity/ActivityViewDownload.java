/*
 * Shows the stored downloads in a list and keeps that list current by reading the download store
 * again about every 600 ms. A long press opens a selection mode, and its delete item asks for
 * confirmation through a dialog that cannot be cancelled. The Yes and No buttons are handled by
 * listener classes that receive this activity. The shared field actionMode links the two paths:
 * while it is non-null the periodic refresh is skipped, and onDestroyActionMode sets it back to
 * null. Leaving the screen, by the back key or the back view, first goes through an interstitial
 * request.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Util.CustomRecyclerView;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import app.download.media.VideoDownloadDatabase;
import app.ui.list.DownloadListAdapter;
import app.ui.listeners.BaseLocaleActivity;
import app.ui.listeners.DeleteProgressClickListener;
import app.ui.listeners.DialogCancelListener;
import app.ui.listeners.DownloadAdCloseListener;
import app.ui.listeners.DownloadMenuClickListener;

import java.util.ArrayList;

public class ActivityViewDownload extends BaseLocaleActivity implements DownloadListAdapter.SelectionListener {
    /**
     * Position that the list scrolls back to whenever rows are removed from the adapter.
     */
    public static final int TOP_POSITION = 0;
    /**
     * Filled once in onCreate from the store before the adapter is built. Later refreshes pass new
     * lists to adapter.updateList instead of adding to this list.
     */
    public ArrayList<Download_Modal> modals = new ArrayList<>();
    public DownloadListAdapter adapter;
    // The same adapter, under the name the list's click listeners use.
    public DownloadListAdapter downloadAdapter;
    /**
     * Rebuilt on every tap of the delete action rather than reused.
     */
    public AlertDialog.Builder deleteDialogBuilder;

    public CustomRecyclerView recyclerView;
    public VideoDownloadDatabase downloadStore;
    public TextView titleText;
    public ImageView moreImage;
    /**
     * Non-null only while a selection is open. toggleSelection needs it, and scheduleDiffRefresh
     * skips its refresh while it is set.
     */
    public ActionMode actionMode;
    public ActionModeCallback actionModeCallback;
    /**
     * Back after the interstitial: DownloadAdCloseListener calls it to leave the screen.
     */
    public final NextAction adHelper = () -> super.onBackPressed();


    @Override
    public void onBackPressed() {
        // Back does not leave at once. The listener gets this activity, and leaving happens
        // through adHelper.
        MediationManager.showInterstitialOnBack(this, new DownloadAdCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_download);
        SharedPreferences preferences = getSharedPreferences("com.browservideo.smartbrowser.videodownloader",
                Context.MODE_PRIVATE);
        // The default is false, so when the flag is missing or false the banner container is
        // hidden and no banner is loaded.
        boolean showAd = preferences.getBoolean("KEY_DOWNLOAD_BANNER", false);
        if (showAd) {
            MediationManager.loadBanner(this);
        } else {
            findViewById(R.id.container_banner).setVisibility(View.GONE);
        }
        titleText = findViewById(R.id.title);
        moreImage = findViewById(R.id.moreImage);
        recyclerView = findViewById(R.id.recycler_active);
        recyclerView.setNestedScrollingEnabled(false);
        downloadStore = new VideoDownloadDatabase(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // No item animations, since the rows can be replaced on every refresh tick.
        recyclerView.setItemAnimator(null);
        actionModeCallback = new ActionModeCallback();
        moreImage.setOnClickListener(new DownloadMenuClickListener(this));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        modals.addAll(downloadStore.getAllDownloads());
        Log.i("TAG", "initAdapter: " + modals.size());
        // Both fields point to one adapter instance, so updates made through either field reach
        // the same list.
        adapter = downloadAdapter = new DownloadListAdapter(this, modals, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
        // Must run after the adapter is set, because each call uses adapter right away.
        scheduleDiffRefresh();
        // Any removal, for example after a delete, scrolls smoothly back to position 0.
        adapter.registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        recyclerView.smoothScrollToPosition(TOP_POSITION);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, not only on create, using the base class's localized string lookup.
        titleText.setText(getLocalizedString(R.string.downloading));
    }


    /**
     * Each call refreshes once and then posts itself again 600 ms later on a Handler tied to the
     * calling thread's looper. Started from onCreate, it runs at about 0, 600 and 1200 ms, and so
     * on, until the activity is destroyed.
     */
    public final void scheduleDiffRefresh() {
        // Once the screen is gone the loop ends: nothing posts the next run.
        if (isDestroyed()) {
            return;
        }
        // Rows are left unchanged while a selection is open, so the selected positions are not
        // replaced, but the next run is still posted.
        if (actionMode == null) {
            adapter.updateList(downloadStore.getAllDownloads());
            ActivityViewMainMenu.updateDownloadBadge();
            ArrayList<Uri> uris = ActivityViewMainMenu.pendingDeleteUris;
        }
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleDiffRefresh();
                }
            }, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Requires actionMode to be non-null. When the last selected row is removed, actionMode.finish() is
     * called. Otherwise the title shows the count, e.g. "3 Selected".
     */
    public final void toggleSelection(int position) {
        adapter.toggleSelection(position);
        int count = adapter.selectedItems.size();
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(count + " Selected");
            actionMode.invalidate();
        }
    }


    /**
     * Inflates the delete menu for the selection bar. Only the delete item is handled, by opening
     * the confirmation dialog; any other item returns false.
     */
    public class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_delete) {
                showDeleteDialogue();
                return true;
            }
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework that nothing in the menu changed here.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The next long press starts a new selection, and the refresh loop goes on.
            actionMode = null;
            adapter.selectionClosed = true;
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            // Posted to the view's queue, so refreshItems runs after this callback returns and
            // after the selection has been cleared.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.refreshItems();
                }
            });
        }
    }


    /**
     * Built again on each call. With setCancelable(false), only Yes or No closes the dialog. The
     * button colours are set after show(), because AlertDialog creates its buttons only when it is
     * shown, and getButton would return null before that.
     */
    private void showDeleteDialogue() {
        deleteDialogBuilder = new AlertDialog.Builder(this);
        deleteDialogBuilder.setMessage(R.string.activedel);
        deleteDialogBuilder.setTitle(R.string.dl);
        deleteDialogBuilder.setCancelable(false);
        deleteDialogBuilder.setPositiveButton(R.string.yes, new DeleteProgressClickListener(this));
        deleteDialogBuilder.setNegativeButton(R.string.no, new DialogCancelListener(this));
        AlertDialog alertDialog = deleteDialogBuilder.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
    }


}
