/*
 * Dialog button handler that makes the given image view clickable again and dismisses the dialog;
 * only the image view is stored, not the fragment.
 */
package app.browser;

import android.content.DialogInterface;
import android.widget.ImageView;

public class ImageClickableResetListener implements DialogInterface.OnClickListener {
    public final ImageView clickTarget;

    public ImageClickableResetListener(BookmarkScreenFragment bookmarkFragment, ImageView imageView) {
        this.clickTarget = imageView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickTarget.setClickable(true);
        dialog.dismiss();
    }
}
