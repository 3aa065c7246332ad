/*
 * Lists the image files in the app's download folder as a three-column grid. onCreateView inflates
 * the layout and makes sure the folder exists. Each time the screen resumes, onResume rescans the
 * folder and sorts it newest first with LastModifiedComparator. It keeps files with a listed image
 * extension in the static datumList, then either shows the empty view or builds a fresh
 * ImageAdapter over that list. Tapping a thumbnail shows an ad through MediationManager and hands
 * an OpenImagePreviewListener the row's click listener and holder.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.VideoStatus_AllList;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class DownloadedImagesFragment extends Fragment {

    /**
     * Static, so all instances share it. onResume clears it before every reload.
     */
    public static ArrayList<VideoStatus_AllList.Datum> datumList = new ArrayList<>();
    /**
     * Replaced by a new adapter on every onResume that finds images; each one wraps the same
     * static datumList.
     */
    public static ImageAdapter imageAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public View rootView;
    /**
     * Set in onCreateView, so onResume depends on the view having been created first.
     */
    public File downloadDir;
    /**
     * Shown when no image files were found, hidden otherwise.
     */
    public LinearLayout noDataView;

    public DownloadedImagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("eeeeeeeeeeeeeeee", "......onCreateView.  " );
        rootView = inflater.inflate(R.layout.fragment_down_vid_img, container, false);
        recyclerView = rootView.findViewById(R.id.down_recyclerview);
        noDataView = rootView.findViewById(R.id.no_data);
        downloadDir = new File(new StringBuilder().append("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/").append(getString(R.string.app_name)).append(getString(R.string.image)).toString());
        // If the folder still does not exist after this, listFiles returns null below and the
        // screen shows as empty.
        if (!downloadDir.exists()) downloadDir.mkdirs();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first so that repeated calls to onResume do not duplicate entries.
        datumList.clear();
        // listFiles returns null when the path is not a readable directory; both checks below
        // treat that as no files.
        final File[] files = downloadDir.listFiles();
        if (files != null) {
            // Newest first: a file modified later sorts ahead of an older one.
            Arrays.sort(files, new LastModifiedComparator(this));
        }
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped; only plain files can become entries.
                if (!file.isDirectory()) {
                    long size = file.length();
                    VideoStatus_AllList.Datum datum = new VideoStatus_AllList.Datum();
                    datum.setTitle(file.getName());
                    datum.setVideo(file.getAbsolutePath());
                    datum.setSize(size);
                    // The extension test is case-sensitive: "a.jpg" and "a.JPG" pass, while
                    // "a.PNG" or "a.JPEG" is left out. Each Datum is built before this test, so a
                    // non-image file's entry is simply not added.
                    if(file.getName().endsWith(".jpg") || file.getName().endsWith(".webp")
                            || file.getName().endsWith(".JPG") || file.getName().endsWith(".jpeg")
                            || file.getName().endsWith(".png")){
                        datumList.add(datum);
                    }
                }
            }
        }

        // When there are no images noDataView shows, and an adapter already set over the cleared
        // list is told so that the recycler drops its old rows.
        if (datumList.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else {
            noDataView.setVisibility(View.GONE);
            Log.e("Frg_Image_Download", "init   : datumArrayList.toString()..........." + datumList.toString());
            // A new adapter and grid are set each time rather than notifying the previous adapter.
            imageAdapter = new ImageAdapter(getActivity(), datumList);
            layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(imageAdapter);
        }
    }



    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<VideoStatus_AllList.Datum> datumList;
        public Context context;
        /**
         * Byte multiples as long values: kilobyte 1024, megabyte 1,048,576 and gigabyte
         * 1,073,741,824.
         */
        public long kilobyte = 1024L;
        public long megabyte = kilobyte * kilobyte;
        public long gigabyte = megabyte * kilobyte;

        public ImageAdapter(FragmentActivity context, ArrayList<VideoStatus_AllList.Datum> images) {
            this.context = context;
            this.datumList = images;
        }

        @Override
        public int getItemCount() {
            return datumList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // Reads the holder's current adapter position rather than the position argument
                // given at bind time.
                final String path = datumList.get(holder.getAdapterPosition()).getVideo();

                Glide.with(context).load(new File(path)).into(imageViewHolder.thumbnail);
                imageViewHolder.itemView.setOnClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast throws unless context is an AppCompatActivity. The adapter is
                        // built with getActivity().
                        MediationManager.showAd((AppCompatActivity) context,
                                new OpenImagePreviewListener(this,

                                        holder));

                    }
                });
            }



        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates adapter_down_image; there is a single row layout, whatever
            // viewType is.
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_down_image, parent, false));

        }


        /**
         * A row's click listener; OpenImagePreviewListener reads the adapter through it.
         */
        public abstract class ItemClickListener implements View.OnClickListener {
            public final ImageAdapter adapter = ImageAdapter.this;
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public ImageViewHolder(View view) {
                super(view);
                // thumbnail is the view Glide loads each file into in onBindViewHolder.
                thumbnail = view.findViewById(R.id.video_image);
                RelativeLayout rel = view.findViewById(R.id.relll);


            }
        }

    }
}
