/*
 * Shows downloaded images full screen in a horizontally paging list that snaps to one image per
 * swipe, starting at the index passed in the launch intent. The list comes from JSON stored in
 * shared preferences. It is shared by reference with the inner adapter, which loads each entry's
 * media path with Glide. A scroll listener works out the visible page, then updates the title, a
 * 1000-based size label and the per-image "more" menu. Back goes through an interstitial ad whose
 * close listener calls adHelper to leave, and a result with request code 3 deletes the URIs held
 * in uriList.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Modals.VideoStatus_AllList;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.download.media.FileTypes;
import app.ui.listeners.BaseLocaleActivity;
import app.ui.listeners.ImagePreviewAdCloseListener;
import app.ui.listeners.ImagePreviewPopupListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityViewImagePreview extends BaseLocaleActivity {
    /**
     * Index of the image being shown; seeded from the "pos" extra and overwritten with each newly
     * computed page in onScrolled.
     */
    public int position = 0;
    public ImageAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ImageView backButton;
    public ImageView handupImageView;
    public TextView nameText;
    public TextView sizeText;
    public ArrayList<VideoStatus_AllList.Datum> datumList;
    /**
     * Appended to the adapter's list on every scroll callback; starts empty.
     */
    public ArrayList<VideoStatus_AllList.Datum> extraDatumList = new ArrayList<>();
    /**
     * Used when a request-code-3 result arrives: every URI in uriList is deleted and
     * selectedFile's name is removed from the download queue.
     */
    public File selectedFile;
    public ArrayList<Uri> uriList;

    /**
     * Last page index handled by onScrolled; -1 means the first computed page, even page 0, counts
     * as a change.
     */
    public int currentPage = -1;
    public int activityVar;
    public AlertDialog deleteDialog;
    /**
     * Back after the interstitial: ImagePreviewAdCloseListener calls it to leave the screen.
     */
    public final NextAction adHelper = () -> super.onBackPressed();
    /**
     * Static, so it stays 1 for later instances in the same process and the hint runs only once
     * per process.
     */
    public static int handupShown;// set once the hand-up hint animation has been started

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI; for example, id 42 gives EXTERNAL_CONTENT_URI with "42" appended.
     * Returns null when no row matches or the query gives no cursor, and closes the cursor on both
     * paths.
     */
    public static Uri getMediaUriForFile(Context context, File file) {
        String filePath = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Plays slide_right on the view with a repeat count of 2, then hides it. handupShown is set as
     * soon as the animation starts, so leaving the screen mid-animation still counts as shown.
     */
    public void startHandUpAnimation(final View view) {
        Animation slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        view.startAnimation(slideAnimation);
        slideAnimation.setRepeatCount(2);
        handupShown=1;

        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides both the passed view and handupImageView; onCreate passes handupImageView
                // itself.
                view.setVisibility(View.GONE);
                handupImageView.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void shareFile(Context context, String filePath) {
        // Replaces the VM policy with one built with nothing enabled, which drops any StrictMode
        // VM detections set earlier for the rest of the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The text is the share message plus a store listing link built from this package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_message) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The stream is a FileProvider content URI under the app's provider authority; the
        // read-grant flag below lets the receiving app open it.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.browservideo.smartbrowser.videodownloader.provider", new File(filePath)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity((Intent.createChooser(shareIntent, "Share via")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK deletes; a cancelled result leaves the files
        // untouched.
        if (resultCode == RESULT_OK && requestCode == 3) {
            // Relies on uriList and selectedFile being non-null here. Each non-null URI is deleted
            // through the content resolver and finish() is requested. The queue entry for
            // selectedFile is removed once for each URI in the list.
            for (Uri uri : uriList) {
                if (uri != null) {
                    getContentResolver().delete(uri, null);
                    Toast.makeText(ActivityViewImagePreview.this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ActivityViewImagePreview.this, "null", Toast.LENGTH_SHORT).show();
                }
                ActivityViewMainMenu.downloadQueue.remove(selectedFile.getName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here; the screen closes only when the ad close
        // listener runs adHelper.
        MediationManager.showInterstitialOnBack(this, new ImagePreviewAdCloseListener(this));
        // Makes the download fragment open on tab index 1 when it is shown again.
        Download_Fragment.selectedTab = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing translucent status and letting the window draw the system bar background is
        // what lets the black status colour below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(ActivityViewImagePreview.this, R.color.black));
        setContentView(R.layout.activity_image);
        this.recyclerView = findViewById(R.id.recylerview);
        this.backButton = findViewById(R.id.back11);
        this.handupImageView =findViewById(R.id.handup_image );
        this.nameText =findViewById(R.id.name);
        this.sizeText =findViewById(R.id.size);

        final Type type = new TypeToken<ArrayList<VideoStatus_AllList.Datum>>() {
        }.getType();

        // Expects the list to have been saved as JSON under this key before launch. With the empty
        // default, Gson returns null instead of a list.
        SharedPreferences preferences = getSharedPreferences("yourPrefsKey", MODE_PRIVATE);
        String json = preferences.getString("MyObject", "");
        datumList = new Gson().fromJson(json, type);

        // Index of the image to open first; 0 when the extra is absent.
        this.position = getIntent().getIntExtra("pos", 0);
        String cId = getIntent().getStringExtra("c_id");
        int startPage = getIntent().getIntExtra("currentpage", 0);
        int totalPage = getIntent().getIntExtra("totalpage", 0);
        this.activityVar = getIntent().getIntExtra("activity_var", 0);

        Log.e("llll....", ".........models ::  modelList " + datumList.size());
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The snap helper combined with a horizontal layout manager makes each swipe settle on
        // exactly one full-width image.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);

        Log.e("llll....", ".........activity_var " + this.activityVar);


        // The adapter gets the same list object, so anything appended through adapter.datumList is
        // also seen through datumList.
        this.adapter = new ImageAdapter(ActivityViewImagePreview.this, this.datumList);
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.e("llll1.....", "..$$$$$$$$$$$$$$$$$$$$$$$$$$$$.@@@@.....mIs_Loading :: " + false);
                ImageAdapter imageAdapter = ActivityViewImagePreview.this.adapter;
                ArrayList<VideoStatus_AllList.Datum> extraItems = ActivityViewImagePreview.this.extraDatumList;
                int size = imageAdapter.datumList.size() - 1;
                imageAdapter.datumList.addAll(extraItems);
                imageAdapter.notifyItemRangeInserted(size, extraItems.size());
                Log.e("llll....", ".........models :: " + imageAdapter.datumList.size());

                // Page index from the scroll offset: width 1080 and offset 2160 give page 2.
                // Integer division rounds partial offsets down, so an offset of 1600 still gives
                // page 1.
                int currentPage = recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
                // The rest runs only when the page changes, so the labels and the menu listener
                // are not rebuilt on every pixel of scroll.
                if (currentPage != ActivityViewImagePreview.this.currentPage) {
                    ActivityViewImagePreview.this.currentPage = currentPage;
                    Log.e("vvvvv.....", "onScrolled  currentPage::: : " + ActivityViewImagePreview.this.currentPage);
                    ActivityViewImagePreview.this.position = currentPage;
                    Log.e("vvvvv.....", "onScrolled  position::: : " + ActivityViewImagePreview.this.position);
                    ActivityViewImagePreview.this.datumList.get(currentPage);
                    // Rebinds every item so the adapter redraws after the page switch.
                    ActivityViewImagePreview.this.adapter.notifyDataSetChanged();

                    // The directory is created if absent; the file built inside it from the title
                    // is used only to log whether it exists.
                    File mediaStorageDir = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + getString(R.string.app_name) + getString(R.string.image));
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                    String fileName = datumList.get(currentPage).getTitle();
                    File file = new File(mediaStorageDir, fileName);

                    nameText.setText((datumList.get(currentPage)).title);

                    // decimal (1000-based) KB / MB / GB label, "-1" when the size is unknown
                    long fileSize = datumList.get(currentPage).size;
                    String[] units = FileTypes.units;
                    String sizeLabel;
                    try {
                        double kiloBytes = fileSize / 1000d;
                        double megaBytes = kiloBytes / 1000d;
                        double gigaBytes = megaBytes / 1000d;
                        // The branch is chosen by raw bytes: below 1E6 shows KB, 1E6 up to but not
                        // including 1E9 shows MB, and anything larger shows GB. For example,
                        // 2,500,000 bytes is 2500 KB and 2.5 MB, so it takes the MB branch. Each
                        // value goes through FileTypes.decimalFormat and is parsed back to a
                        // double before it is appended.
                        if (fileSize > 0L) {
                            double bytes = fileSize;
                            StringBuilder labelBuilder;
                            if (bytes < 1E6) {
                                labelBuilder = new StringBuilder();
                                labelBuilder.append(Double.parseDouble(FileTypes.decimalFormat.format(kiloBytes)));
                                labelBuilder.append(" KB");
                            } else if (!(bytes < 1E6) && !(bytes >= 1E9)) {
                                labelBuilder = new StringBuilder();
                                labelBuilder.append(Double.parseDouble(FileTypes.decimalFormat.format(megaBytes)));
                                labelBuilder.append(" MB");
                            } else {
                                labelBuilder = new StringBuilder();
                                labelBuilder.append(Double.parseDouble(FileTypes.decimalFormat.format(gigaBytes)));
                                labelBuilder.append(" GB");
                            }
                            sizeLabel = labelBuilder.toString();
                        } else {
                            sizeLabel = "-1";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sizeLabel = "-1";
                    }
                    sizeText.setText(sizeLabel);
                    Log.e("Set_Player", "Set_Player:  file2.exists())    " + file.exists());

                    // Rebinds the more button so its popup acts on the page now shown.
                    ActivityViewImagePreview.this.findViewById(R.id.more).setOnClickListener(new ImagePreviewPopupListener(ActivityViewImagePreview.this, currentPage));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                Log.e("llll1.....", "...@@@@.....onScrollStateChanged");

            }

        });
        // Jumps straight to the tapped image without a scroll animation.
        this.recyclerView.scrollToPosition(this.position);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityViewImagePreview.this.onBackPressed();
            }
        });
        // Shows the swipe hint only on the first preview opened in this process.
        if(handupShown==0){
            handupImageView.setVisibility(View.VISIBLE);
            startHandUpAnimation(handupImageView);
        }


    }

    /**
     * Holds the activity's own list object rather than a copy, so the item count follows appends
     * made through either reference.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public ArrayList<VideoStatus_AllList.Datum> datumList;
        public ActivityViewImagePreview activityRef;


        public ImageAdapter(ActivityViewImagePreview activity, ArrayList<VideoStatus_AllList.Datum> data) {
            this.datumList = data;
            this.activityRef = activity;


        }


        @Override
        public int getItemCount() {
            Log.e("onBindViewHolder", "getItemCount:  dataList.size() " + this.datumList.size());
            return this.datumList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_player, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            Log.e("onBindViewHolder", "onBindViewHolder:   getVideo()    ....    " + this.datumList.get(position).getVideo());

            // Loads per bind, so a recycled holder receives the new entry's path; Glide replaces
            // any earlier request on that view.
            Glide.with(this.activityRef).load(this.datumList.get(position).getVideo()).into(imageViewHolder.imageView);
        }


        /**
         * Caches the imageopen view from the adapter_player layout.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.imageopen);
            }
        }
    }
}
