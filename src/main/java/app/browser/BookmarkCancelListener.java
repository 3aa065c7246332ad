/*
 * Handles the negative button of the clear-all dialog: it makes the fragment's delete button
 * clickable again, since the fragment disabled it before showing the dialog, and closes the
 * dialog.
 */
package app.browser;

import android.content.DialogInterface;

public class BookmarkCancelListener implements DialogInterface.OnClickListener {
    public final BookmarkScreenFragment bookmarkFragment;

    public BookmarkCancelListener(BookmarkScreenFragment bookmarkFragment) {
        this.bookmarkFragment = bookmarkFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bookmarkFragment.deleteButton.setClickable(true);
        dialog.dismiss();
    }
}
