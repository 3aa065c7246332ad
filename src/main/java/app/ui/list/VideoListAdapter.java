/*
 * Shows detected media items as rows in which the user can edit the file name, start a download
 * and see a thumbnail. Each bind fills the name field and sets the download button's icon by
 * whether the file or name is already used. It also wires a DownloadClickListener with the current
 * download limit. The thumbnail depends on the name's extension: streams get a cached frame or a
 * ThumbnailTask, mp3 gets embedded artwork read on a background thread, images load from the link,
 * and anything else gets a placeholder.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.GlideRequest;
import com.dalveria.videodownloader.Modals.GlideRequests;
import com.dalveria.videodownloader.Modals.Video_Item;
import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;

import app.download.media.AppUtils;
import app.download.media.FileTypes;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final GlideRequest<Drawable> glideRequest;
    public final DownloadCallback callback;
    public final List<Video_Item> items;
    /**
     * Also used by DownloadClickListener to check name availability and count active downloads.
     */
    public final VideoDownloadDatabase storage;
    public final  SettingsStore settings;

    public VideoListAdapter(Context context, List<Video_Item> items, DownloadCallback callback, GlideRequests glideRequests) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        // Every load through this shared request is center-cropped and cached on disk as both
        // source and result.
        this.glideRequest = glideRequests.asDrawable().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        this.storage = new VideoDownloadDatabase(context);
        this.settings = new SettingsStore(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;

        // Read on every bind, so a changed limit takes effect the next time a row is bound.
        final int maxDownload = this.settings.loadSettings().getMaximumDownload();

        Video_Item videoItem = items.get(position);
        String name = videoItem.getName();
        String extension = videoItem.getType();
        String baseName = null;

        if(!name.isEmpty()){
            // Strips ".ext" from the shown name, e.g. "clip.mp4" with type "mp4" gives "clip". An
            // empty name leaves baseName null.
            baseName = name.replace("." + extension, "");
            holder.nameInput.setText(baseName);
        }
        else {
            // An empty name gets the current millisecond count, so the field still holds a usable
            // default name.
            holder.nameInput.setText("" + System.currentTimeMillis());
        }

        // Show the done icon if the file already exists or its name is already taken
        File savedFile = AppUtils.isExternalStorageAvailable() ?
                new File(this.context.getExternalFilesDir("saved"), name) : new File(this.context.getFilesDir(), videoItem.getName());
        String path = savedFile.getPath();

        // An icon is set in both branches because a recycled holder would otherwise keep the
        // previous row's icon.
        if (new File(new File(path).getAbsolutePath()).exists() || !this.storage.isNameAvailable(name)) {
            this.glideRequest.load(R.drawable.ic_correct).into(holder.doneButton);
        } else {
            this.glideRequest.load(R.drawable.ic_baseline_download_for_offline_24).into(holder.doneButton);
        }

        // A new listener on each bind carries this row's holder, type and item, so a tap acts on
        // the item bound now.
        holder.doneButton.setOnClickListener(new DownloadClickListener(this,holder,extension, videoItem,maxDownload));

        boolean isStream = false;

        String[] supportedExtensions = FileTypes.SUPPORTED_EXTENSIONS;
        int lastDotIndex;
        // The extension is taken again from after the last dot and lowercased, for example
        // "Clip.MP4" gives "mp4". A name with no dot gives lastDotIndex 0 and skips the check. The
        // listener above has already received the item type, so reusing extension here does not
        // change downloads.
        if (!TextUtils.isEmpty(name)) {
            lastDotIndex = name.lastIndexOf(".") + 1;
            if (lastDotIndex >= 1) {
                extension = name.substring(lastDotIndex).toLowerCase();
                String[] streamExtensions = FileTypes.STREAM_EXTENSIONS;
                int count = streamExtensions.length;

                // lastDotIndex is reused as the loop index, and the loop stops at the first
                // matching stream extension.
                for (lastDotIndex = 0; lastDotIndex < count; ++lastDotIndex) {
                    String ext = streamExtensions[lastDotIndex];
                    if (ext.equals(extension)) {
                        isStream = true;
                        break;
                    }
                }
            }
        }

        if (isStream) {
            // The cached frame is named baseName plus ".jpeg"; baseName is set here because a stream
            // name is non-empty.
            File frameFile = new File(AppUtils.getStorageDir(this.context), baseName + ".jpeg");
            if (!frameFile.exists()) {
                // Runs as an AsyncTask with the item link as its only URL, and the row shows the
                // progress bar until the task finishes.
                new ThumbnailTask(this.context, holder.thumbnail, holder.progressBar, baseName + ".jpeg").execute(videoItem.getLink());
            } else {
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                // An existing frame file is reused, so the frame is not fetched again on every
                // bind.
                this.glideRequest.load(new File(AppUtils.getStorageDir(this.context), baseName + ".jpeg").getAbsolutePath()).into(holder.thumbnail);
            }
        } else if (name.contains(".mp3")) {

            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

            String link=videoItem.getLink();

            new Thread(() -> {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            Map<String, String> headers = new HashMap<>();
            // Runs on its own thread, so the network read does not hold up binding.
            Bitmap bitmap = null;
            try {
                // An unreachable link throws here and leaves bitmap null.
                mediaMetadataRetriever.setDataSource(link, headers);
                byte[] art = mediaMetadataRetriever.getEmbeddedPicture();
                // With no embedded picture the art is null, and reading its length throws into the
                // catch, which leaves bitmap null.
                bitmap = BitmapFactory.decodeByteArray(art, 0, art.length);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

           final Bitmap artwork = bitmap;
           // Shown on the main thread, unless the row has since been bound to another item.
           holder.thumbnail.post(() -> {
               // For example, if the holder was rebound to position 5 while artwork for position 2
               // was loading, this check fails and the artwork is dropped.
               if (holder.getAdapterPosition() == position && items.indexOf(videoItem) == position) {
                   glideRequest.load(artwork).into(holder.thumbnail);
               }
           });
            }).start();

        } else if (name.contains(".jpg") || name.contains(".webp") || name.contains(".JPG") || name.contains(".jpeg") || name.contains(".png")) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

                  this.glideRequest.load(videoItem.getLink()).into(holder.thumbnail);

        } else {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
                // Any other name, including an empty one, gets the no_thumb placeholder.
                this.glideRequest.load(R.drawable.no_thumb).into(holder.thumbnail);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds rows itself.
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_down_show, parent, false));
    }

    @Override
    public int getItemCount() {
        // One row per detected item.
        return this.items.size();
    }

    public interface DownloadCallback {

    }

    @SuppressLint({"StaticFieldLeak"})
    public class ThumbnailTask extends AsyncTask<String, Integer, File> {
        public final String fileName;
        public final ImageView thumbnail;
        public final ProgressBar progressBar;
        public final Context context;

        public ThumbnailTask(final Context context, ImageView thumbnail, ProgressBar progressBar, String fileName) {
            this.context = context;
            this.thumbnail = thumbnail;
            this.progressBar = progressBar;
            this.fileName = fileName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.thumbnail.setVisibility(View.GONE);
            // Runs on the main thread before the background work, hiding the thumbnail and showing
            // the spinner.
            this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public File doInBackground(String... urls) {
            File outFile = null;
            File directory = AppUtils.getStorageDir(this.context);
            MediaMetadataRetriever metadataRetriever = null;

            try {
                metadataRetriever = new MediaMetadataRetriever();
                Map<String, String> headers = new HashMap<>();
                metadataRetriever.setDataSource(urls[0], headers);

                // With no time argument this returns a representative frame, or null; with null,
                // no file is written and null is returned.
                Bitmap bitmap = metadataRetriever.getFrameAtTime();

                if (bitmap != null) {
                    File frameFile = new File(directory, this.fileName);
                    FileOutputStream fOut = new FileOutputStream(frameFile);
                    // Saved at JPEG quality 100, and the stream is flushed and closed before the
                    // file is returned.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    outFile = frameFile;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (metadataRetriever != null) {
                        // The retriever is released whether or not the grab succeeded, which frees
                        // its native resources.
                        metadataRetriever.release();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            return outFile;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            this.thumbnail.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            (file != null && file.exists() ? VideoListAdapter.this.glideRequest.load(file) : VideoListAdapter.this.glideRequest.load(R.drawable.no_thumb)).into(this.thumbnail);
        }
    }

    /**
     * Holds the four views of adapter_down_show; DownloadClickListener reads the name input and
     * sets the done button through this holder.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView doneButton;
        public final TextInputEditText nameInput;
        public final ImageView thumbnail;
        public final ProgressBar progressBar;

        public VideoViewHolder(View view) {
            super(view);
            this.nameInput = view.findViewById(R.id.btm_name);
            this.thumbnail = view.findViewById(R.id.btm_img);
            this.doneButton = view.findViewById(R.id.btm_done);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }
}
