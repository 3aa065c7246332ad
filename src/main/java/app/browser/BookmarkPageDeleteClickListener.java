/*
 * Logs the title, link and position of the bookmark row this listener was bound to, then makes
 * that row's delete button unclickable.
 */
package app.browser;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Util.TextBuilder;

public class BookmarkPageDeleteClickListener implements View.OnClickListener {
    public final BookmarkPageFragment.BookmarkAdapter adapter;
    public final int position;
    /**
     * Supplies the delete button that onClick disables; BookmarkPageFragment's adapter sets this
     * button to GONE when binding.
     */
    public final BookmarkPageFragment.BookmarkAdapter.BookmarkViewHolder holder;
    public BookmarkPageDeleteClickListener(BookmarkPageFragment.BookmarkAdapter adapter, int position, BookmarkPageFragment.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // position is the bind-time index into adapter.bookmarks.
        Log.d("nnnnnnnnnnnnnnn", TextBuilder.start("TAG_LINK :::   ").append(adapter.bookmarks.get(position).title).toString());
        // get(position) throws IndexOutOfBoundsException if adapter.bookmarks has become shorter
        // than position since binding.
        Log.d("nnnnnnnnnnnnnnn", "bookmarkPageList link :::   " + adapter.bookmarks.get(position).link);
        Log.d("nnnnnnnnnnnnnnn", "position :::   " + position);
        // Disables the button after logging the entry at position.
        holder.deleteButton.setClickable(false);
    }
}
