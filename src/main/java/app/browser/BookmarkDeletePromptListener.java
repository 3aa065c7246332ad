/*
 * Handles a tap on a bookmark row's close button by asking whether to delete that bookmark. The
 * adapter, position and view holder are captured when the listener is made. onClick reads the
 * title and link at that position and disables the close button. It then shows a dialog whose Yes
 * button gets a BookmarkDeleteListener and whose No button gets an ImageClickableResetListener.
 */
package app.browser;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.browservideo.smartbrowser.videodownloader.R;

import androidx.appcompat.app.AlertDialog;

public class BookmarkDeletePromptListener implements View.OnClickListener {
    public final BookmarkScreenFragment.BookmarkAdapter adapter;
    /**
     * Fixed at construction; if bookmarkModels shrinks below it before the tap, each get(position)
     * in onClick throws IndexOutOfBoundsException.
     */
    public final int position;
    public final BookmarkScreenFragment.BookmarkAdapter.BookmarkViewHolder holder;

    public BookmarkDeletePromptListener(BookmarkScreenFragment.BookmarkAdapter adapter, int position, BookmarkScreenFragment.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        String loggedText;

        loggedText = adapter.bookmarkModels.get(position).title;
        Log.d("nnnnnnnnnnnnnnn", "TAG_LINK :::   "+loggedText);

        loggedText = adapter.bookmarkModels.get(position).link;
        Log.d("nnnnnnnnnnnnnnn", "bookmarkPageList link :::   "+loggedText);

        Log.d("nnnnnnnnnnnnnnn", "position :::   "+position);


        // Turned off before the dialog appears so further taps on the same button cannot stack a
        // second prompt; both dialog listeners receive this button.
        holder.closeButton.setClickable(false);
        BookmarkScreenFragment bookmarkFragment = adapter.bookmarkFragment;
        String title = adapter.bookmarkModels.get(position).title;
        String link;
        link = adapter.bookmarkModels.get(position).link;
        ImageView closeButton = holder.closeButton;

        // Asks for confirmation before deleting the bookmark
        Log.d("nnnnnnnnnnnnnnn", "title :::deleteBookmark   " + title);
        Log.d("nnnnnnnnnnnnnnn", "link1  ::: deleteBookmark  " + link);
        Log.d("nnnnnnnnnnnnnnn", "position ::: deleteBookmark  " + position);
        AlertDialog.Builder builder = new AlertDialog.Builder(bookmarkFragment.getContext());
        builder.setTitle(R.string.delete);
        // With cancel disabled, back presses and outside taps do not close the prompt, so it ends
        // only through Yes or No.
        builder.setCancelable(false);
        builder.setMessage(R.string.delete_bookmark);
        builder.setPositiveButton(R.string.yes, new BookmarkDeleteListener(bookmarkFragment, closeButton, link, title, position));
        builder.setNegativeButton(R.string.no, new ImageClickableResetListener(bookmarkFragment, closeButton));
        builder.show();
    }
}
