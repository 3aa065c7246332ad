/*
 * Lists downloaded videos from one fixed storage folder in a RecyclerView. onCreateView resolves
 * and creates the folder. Each onResume rebuilds the static videoList from that folder, newest
 * first, reading durations with MediaMetadataRetriever, and then installs a fresh VideoListAdapter
 * or shows the empty view. Tapping a row goes through MediationManager.showAd with an
 * OpenVideoPlayerListener that fills files and starts the player, and each row's menu button opens
 * a popup handled by FileMenuItemListener. onActivityResult completes deletions for request 3
 * using lists held on ActivityViewMainMenu.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.VideoStatus_AllList.Datum;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class VideoDownloadFragment extends Fragment {


    /**
     * Static, so this list and the adapter outlive any one fragment instance and are shared by all
     * of them; onResume clears and refills this same list object.
     */
    public static ArrayList<Datum> videoList = new ArrayList<>();
    /**
     * A new adapter replaces this on each non-empty onResume; when the folder yields no rows, the
     * previous adapter is left attached.
     */
    public static VideoListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout noDataView;
    public LinearLayoutManager layoutManager;
    public View rootView;
    /**
     * Set in onCreateView and read by onResume, which depends on onCreateView having run first.
     */
    public File downloadDir;
    public File selectedFile;
    /**
     * Rebuilt by OpenVideoPlayerListener on each row tap and sent to the player as an intent
     * extra.
     */
    public ArrayList<File> files;

    /**
     * Splits milliseconds into h, m and s: 3,725,000 ms gives hours 1, minutes 125,000/60,000 = 2
     * and secs 5,000/1,000 = 5, so the result is "1:02:05".
     */
    public static String formatDuration(long durationInMs) {
        int hours = (int) (durationInMs / (1000 * 60 * 60));
        // The int cast applies to the remainder, which is under one hour in ms and so fits in an
        // int, before the division.
        int minutes = (int) (durationInMs % (1000 * 60 * 60)) / (1000 * 60);
        int secs = (int) (durationInMs % (1000 * 60)) / 1000;

        // Hours appear only when non-zero and are not zero-padded; 125,000 ms gives "02:05".
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format("%02d:%02d", minutes, secs);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only on RESULT_OK for request 3 are the pending URIs deleted and the queue entry
        // removed. selectedFile must already be set by then.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            for (Uri uri : ActivityViewMainMenu.pendingDeleteUris) {
                getContext().getContentResolver().delete(uri, null);
            }
            ActivityViewMainMenu.downloadQueue.removeByName(selectedFile.getName());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Frg_Video_Download", "......onCreateView.  ");
        this.rootView = inflater.inflate(R.layout.fragment_down_vid_img, container, false);
        this.recyclerView = this.rootView.findViewById(R.id.down_recyclerview);
        this.noDataView = this.rootView.findViewById(R.id.no_data);
        // The folder is a fixed absolute path followed by the app_name and video string resources
        // joined together; onResume lists only this folder.
        File file = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + getString(R.string.app_name) + getString(R.string.video));
        downloadDir = file;
        // mkdirs also creates any missing parent folders; when the folder already exists, nothing
        // is done.
        if (!file.exists()) {
            this.downloadDir.mkdirs();
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps rows from piling up across resumes, because the list is static.
        videoList.clear();
        // listFiles returns null if the folder is missing or cannot be read, and both null checks
        // below guard against that case; the list then stays empty and the no-data view shows.
        File[] downloadedFiles = downloadDir.listFiles();
        if (downloadedFiles != null) {
            // Newest first, so row order follows last-modified time in descending order.
            Arrays.sort(downloadedFiles, new FileLastModifiedComparator(this));
        }
        if (downloadedFiles != null) {
            for (File file : downloadedFiles) {
                // Subfolders are skipped; metadata is read for every other file, even though only
                // some suffixes are kept below.
                if (!file.isDirectory()) {
                    long size = file.length();
                    // Stays null when no duration can be read, and the row's duration text is then
                    // set to null, which shows as empty.
                    String duration = null;


                    // Creates the MediaMetadataRetriever
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        // Sets the retriever's data source
                        retriever.setDataSource(file.getAbsolutePath());
                        // extractMetadata can return null, which makes parseLong throw; the catch
                        // below then leaves duration null.
                        long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        duration = formatDuration(durationMs);

                        Log.e("TAG", "getStatses:duration ... " + duration);
                    } catch (Exception e) {
                        // Handles the error, if any
                        e.printStackTrace();
                    }
                    // Released whether or not the duration could be read.
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Datum datum = new Datum();
                    datum.setTitle(file.getName());
                    datum.setVideo(file.getAbsolutePath());
                    datum.setSize(size);
                    datum.setDate(file.lastModified());
                    datum.setDuration(duration);

                    // Only names ending in these four suffixes become rows; endsWith is
                    // case-sensitive, so a name ending ".MP4" is dropped.
                    if (file.getName().endsWith(".mp4") || file.getName().endsWith(".mp4#cell") || file.getName().endsWith(".m3u8") || file.getName().endsWith(".gif")) {
                        videoList.add(datum);
                    }
                }
            }
        }
        Log.e("Frg_Video_Download", "init   : datumArrayList.toString()...........    " + videoList.toString());

        // An empty result shows the no-data view and leaves the recycler's current adapter and
        // layout manager as they were.
        if (videoList.isEmpty()) {
            this.noDataView.setVisibility(View.VISIBLE);
        } else {
            this.noDataView.setVisibility(View.GONE);
            adapter = new VideoListAdapter(getActivity(), videoList);
            // A grid with a span count of 1 lays rows out as a single vertical column.
            layoutManager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds Datum rows to VideoViewHolder views; it is an inner class so getFragment can reach the
     * owning fragment for the player callback.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<Datum> videos;
        public AlertDialog deleteDialog;
        /**
         * Binary units: each step multiplies by 1024, so megabyte is 1,048,576 and terabyte is
         * 1024^4; long arithmetic keeps terabyte from overflowing an int.
         */
        public long kilobyte = 1024L;
        public long megabyte = kilobyte * kilobyte;
        public long gigabyte = megabyte * kilobyte;
        public long terabyte = gigabyte * kilobyte;


        public VideoListAdapter(FragmentActivity context, ArrayList<Datum> videos) {
            this.context = context;
            this.videos = videos;
        }

        final VideoDownloadFragment getFragment() {
            return VideoDownloadFragment.this;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder vh = (VideoViewHolder) holder;
                // Reads the row through getAdapterPosition() rather than position; the listeners
                // below also capture that index at bind time.
                final Datum data = videos.get(holder.getAdapterPosition());
                final String path = data.getVideo();
                Log.e("Frg_Video_Download", "VideoPath-----: " + path);
                // Glide decodes the thumbnail from the local file, with the load tied to the
                // adapter's context.
                Glide.with(context).load(new File(path)).into(vh.thumbnail);
                vh.nameText.setText(data.getTitle());
                vh.durationText.setText(data.getDuration());
                vh.sizeText.setText(formatSize(data.getSize()));
                Date lastModDate = new Date(data.getDate());
                // Two-digit day, month and year in the default locale and time zone.
                DateFormat formatter = new SimpleDateFormat("dd/MM/yy");
                String dateText = formatter.format(lastModDate);
                vh.dateText.setText(dateText);

                vh.shareButton.setOnClickListener(view -> {
                    // Shows the popup menu
                    androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(context, view);
                    popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                    // FileMenuItemListener receives this adapter, the bound index, the file path
                    // and the popup, so it can act on whichever menu item is chosen.
                    popup.setOnMenuItemClickListener(new FileMenuItemListener(this, holder.getAdapterPosition(), path, popup));
                    popup.show();
                });

                // The player starts only from OpenVideoPlayerListener.onAdClosed, so playback
                // waits for showAd to invoke that callback; requireActivity throws if the fragment
                // is detached when the row is tapped.
                vh.itemView.setOnClickListener(v -> MediationManager.showAd((AppCompatActivity) getFragment().requireActivity(), new OpenVideoPlayerListener(this, path, holder.getAdapterPosition(), videos)));
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("kkk...", "....aaaaa.....else.............");
            // There is a single view type, so every row inflates adapter_down_status.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_down_status, parent, false);
            return new VideoViewHolder(view);
        }

        /**
         * Picks the largest unit not exceeding size and formats it with two decimals in the
         * default locale: 500 gives "500 Bytes", 1536 gives "1.50 KB" and 5,242,880 gives "5.00
         * MB". A negative size falls into the Bytes branch.
         */
        public String formatSize(long size) {
            String hrSize = null;

            double k = (double) size / kilobyte;
            double m = k / kilobyte;
            double g = m / kilobyte;
            double t = g / kilobyte;

            hrSize = (size < kilobyte) ? size + " Bytes" :
                    ((size >= kilobyte) && (size < megabyte)) ? String.format("%.2f", k) + " KB" :
                            ((size >= megabyte) && (size < gigabyte)) ? String.format("%.2f", m) + " MB" :
                                    ((size >= gigabyte) && (size < terabyte)) ? String.format("%.2f", g) + " GB" :
                                            (size >= terabyte) ? String.format("%.2f", t) + " TB" :
                                                    "";

            return hrSize;
        }

        /**
         * Finds the MediaStore video row whose _data column equals the file's absolute path and
         * appends its _id to the content URI; it returns null when the query gives no cursor or no
         * row, and closes the cursor on both paths.
         */
        public Uri getVideoUri(File file) {
            String filePath = file.getAbsolutePath();
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + cursor.getInt(cursor.getColumnIndex("_id")));
            cursor.close();
            return uri;
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail, shareButton, playButton;
            public TextView nameText, sizeText, dateText, durationText;


            public VideoViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.video_image);
                this.shareButton = view.findViewById(R.id.share);
                this.playButton = view.findViewById(R.id.video);
                nameText = view.findViewById(R.id.name);
                dateText = view.findViewById(R.id.date);
                durationText = view.findViewById(R.id.duration);
                sizeText = view.findViewById(R.id.size);
                // The play icon is made visible on every row when the holder is created.
                playButton.setVisibility(View.VISIBLE);

            }
        }
    }
}
