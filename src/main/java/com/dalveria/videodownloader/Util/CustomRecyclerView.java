/*
 * A RecyclerView that switches visibility with a separate empty view whenever its adapter is
 * replaced or reports changes. The observer field is registered on each new adapter and
 * unregistered from the old one. Change, insert and remove notifications each recompute the state,
 * and showing the empty view hides the list while hiding it shows the list.
 */
package com.dalveria.videodownloader.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public View emptyView;
    public static final int EMPTY_ITEM_COUNT = 0;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Item-range changes and moves are not overridden because they do not change the item count.
     */
    public final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    /**
     * Does nothing until an emptyView is set. A null adapter counts as empty, as does getItemCount() 0.
     */
    public final void updateEmptyState() {
        if (emptyView != null) {
            emptyView.setVisibility(getAdapter() == null || getAdapter().getItemCount() == EMPTY_ITEM_COUNT ? View.VISIBLE : View.GONE);
            setVisibility(getAdapter() == null || getAdapter().getItemCount() == EMPTY_ITEM_COUNT ? View.GONE : View.VISIBLE);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        final RecyclerView.Adapter oldAdapter = getAdapter();
        // The old adapter is read before super.setAdapter replaces it, so the observer can be
        // taken off it afterwards.
        super.setAdapter(adapter);
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        // The new adapter may already hold items (or none), so the empty state is checked again.
        updateEmptyState();
    }
}
