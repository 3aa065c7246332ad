/*
 * Runs when an ad closes after an image tap. It opens ActivityViewImagePreview at the tapped
 * position and hands over the adapter's whole image list as Gson JSON through SharedPreferences
 * rather than through the intent.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.ActivityViewImagePreview;
import com.google.gson.Gson;

import app.ads.AdCloseCallback;

public final class OpenImagePreviewListener implements AdCloseCallback {
    public final RecyclerView.ViewHolder holder;
    public final DownloadedImagesFragment.ImageAdapter.ItemClickListener owner;

    public OpenImagePreviewListener(DownloadedImagesFragment.ImageAdapter.ItemClickListener owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onAdClosed() {
        Gson gson = new Gson();
        String imageListJson = gson.toJson(owner.adapter.datumList);
        Intent intent = new Intent(owner.adapter.context, ActivityViewImagePreview.class);
        // The position is read when the ad closes, not at tap time, and is -1
        // (RecyclerView.NO_POSITION) if the holder is no longer bound.
        intent.putExtra("pos", holder.getAdapterPosition());
        intent.putExtra("activity_var", 2);
        intent.putExtra("down", 1);
        owner.adapter.context.startActivity(intent);

        SharedPreferences sharedPreferences = owner.adapter.context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MyObject", imageListJson);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
