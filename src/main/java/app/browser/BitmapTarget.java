/*
 * Receives a Glide image load for one history row and shows the result in that row's thumbnail
 * view, putting a fixed drawable back when Glide clears the load.
 */
package app.browser;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.request.transition.Transition;

public class BitmapTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final HistoryPageFragment.HistoryAdapter.HistoryViewHolder holder;

    public BitmapTarget(HistoryPageFragment.HistoryAdapter adapter, HistoryPageFragment.HistoryAdapter.HistoryViewHolder holder) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the bitmap arrives at its source
        // dimensions instead of being scaled to the view.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.holder = holder;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {

        // Glide calls this when the target is cleared or recycled, so the view must stop showing
        // the bitmap Glide may now reuse.
        this.holder.thumbView.setImageResource(R.drawable.home_menu_incognito_mode);
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast requires the request to produce a Bitmap (for example one built with asBitmap);
        // any other resource type throws ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        Log.i("TAG", "onResourceReady: " + bitmap);
        this.holder.thumbView.setImageBitmap(bitmap);
    }
}
