package app.browser;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Util.TextBuilder;

public class BookmarkDeleteClickListener implements View.OnClickListener {
    public final BookmarkFragment.BookmarkAdapter adapter;
    public final int position;
    public final BookmarkFragment.BookmarkAdapter.BookmarkViewHolder holder;
    public BookmarkDeleteClickListener(BookmarkFragment.BookmarkAdapter adapter, int position, BookmarkFragment.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        // position is the bind-time index into adapter.bookmarks.
        Log.d("nnnnnnnnnnnnnnn", TextBuilder.start("TAG_LINK :::   ").append(adapter.bookmarks.get(position).title).toString());
        Log.d("nnnnnnnnnnnnnnn", "bookmarkPageList link :::   " + adapter.bookmarks.get(position).link);
        Log.d("nnnnnnnnnnnnnnn", "position :::   " + position);
        // Disables the button after logging the entry at position.
        holder.deleteButton.setClickable(false);
    }
}
