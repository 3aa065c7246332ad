/*
 * Shows the downloaded files in three swipeable tabs (videos, images, other) and offers one button
 * that deletes everything in the tab on screen. onViewCreated builds the tab views, the pager and
 * their listeners. onPageSelected keeps the tab styling and the instance field currentTab in step
 * with the page, and writes the static selectedTab that onResume reads to reopen the same page.
 * The delete button lists the current tab's directory into mediaFiles. On Android 11 and later it
 * also collects those files' MediaStore URIs into the activity's shared pendingDeleteVideoUris
 * list, then asks for confirmation. When an OK result with request code 5 comes back,
 * onActivityResult deletes those URIs and empties the download records table.
 */
package com.dalveria.videodownloader.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.browservideo.smartbrowser.videodownloader.R;

import app.browser.CancelDialogClickListener;
import app.browser.DeleteAllDownloadsListener;
import app.browser.DownloadedImagesFragment;
import app.browser.DownloadedOtherFilesFragment;
import app.browser.VideoDownloadFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Download_Fragment extends Fragment {
    /**
     * Page shown in the pager: 0 video, 1 image, 2 other. It is written only by onPageSelected and
     * read by the delete button to choose the directory and the dialog text. It starts at 0 to
     * match the pager's first page.
     */
    public int currentTab;
    public TextView imageTab;
    public RelativeLayout mainLayout;
    public TextView otherTab;
    public View otherIndicator;
    public ActivityViewMainMenu activity;
    public File imageDir;
    public File audioDir;
    public File videoDir;
    public ViewPager viewPager;
    /**
     * Static so the last page outlives this fragment instance. onResume restores the pager from
     * it, and both onPageSelected and the delete button write it.
     */
    public static int selectedTab = 0;
    public TextView videoTab;
    public View imageIndicator;
    public TextView titleText;
    public View videoIndicator;
    public ImageView deleteAllButton;
    /**
     * Files of the current tab's directory, filled by the delete button. It starts as, and falls
     * back to, an empty array so its length can always be read.
     */
    public File[] mediaFiles = new File[0];

    // Request code 5: the user approved deleting the queued media, so remove it and clear the download records
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than OK, leaves the media and the records
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            // Files the media store has not indexed yet have no URI (null in the list): nothing to delete there.
            ActivityViewMainMenu.pendingDeleteVideoUris.removeAll(Collections.singleton(null));
            // Each remaining URI is removed through the content resolver's two-argument delete,
            // whose second argument is a Bundle of query arguments, passed here as null.
            Iterator<Uri> it = ActivityViewMainMenu.pendingDeleteVideoUris.iterator();
            while (it.hasNext()) {
                getContext().getContentResolver().delete(it.next(), null);
            }
            // A null where-clause removes every row of downloadFileDetails at once. A failure here
            // is printed and skipped.
            SQLiteDatabase writableDatabase = ActivityViewMainMenu.downloadQueue.getWritableDatabase();
            try {
                writableDatabase.delete("downloadFileDetails", null, null);
                writableDatabase.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_download, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // selectedTab values 1 and 2 map to the image and other pages. Any other value, including
        // the initial 0, falls back to the video page.
        if (selectedTab == 1) {
            viewPager.setCurrentItem(1);
        }else if (selectedTab == 2) {
            viewPager.setCurrentItem(2);
        }else {
            viewPager.setCurrentItem(0);
        }
        // Title and tab labels are reloaded on every resume through the activity's
        // getLocalizedString, so they follow whatever it returns at that moment.
        titleText.setText(activity.getLocalizedString(R.string.downloaded));
        videoTab.setText(activity.getLocalizedString(R.string.video1));
        imageTab.setText(activity.getLocalizedString(R.string.image1));
        otherTab.setText(activity.getLocalizedString(R.string.other));

        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back arrives as a DOWN and then an UP event. Acting only on UP sends one back
                // press per key press, and returning true consumes the event.
                if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                Download_Fragment.this.requireActivity().onBackPressed();
                return true;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        try {
            activity = (ActivityViewMainMenu) getActivity();
            // Each directory path is the fixed app files path followed by the app name and a
            // per-type string resource, joined directly with no separator added.
            videoDir = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + requireContext().getString(R.string.app_name) + getString(R.string.video));
            imageDir = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + requireContext().getString(R.string.app_name) + getString(R.string.image));
            audioDir = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + requireContext().getString(R.string.app_name) + getString(R.string.audio));

            deleteAllButton = view.findViewById(R.id.delete_all);
            mainLayout = view.findViewById(R.id.main);
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Download_Fragment.this.requireActivity().onBackPressed();
                }
            });

            Log.e("TAG", "onCreateView: ");
            titleText = view.findViewById(R.id.title);
            otherTab = view.findViewById(R.id.other);
            imageTab = view.findViewById(R.id.image);
            videoTab = view.findViewById(R.id.video);
            videoIndicator = view.findViewById(R.id.view1);
            imageIndicator = view.findViewById(R.id.view2);
            otherIndicator = view.findViewById(R.id.view3);

            viewPager = view.findViewById(R.id.viewpager);
            viewPager.setOffscreenPageLimit(-2);
            // The child fragment manager nests the three pages inside this fragment, so they are
            // saved and destroyed with it.
            viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

            // The listener is a field initialized when the fragment is constructed, so it already
            // exists here. Its callbacks use the tab views assigned above.
            viewPager.addOnPageChangeListener(pageChangeListener);


            imageTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the item also fires onPageSelected when the page actually changes,
                    // which repeats this styling and updates currentTab. The styling here also
                    // covers a tap on the tab already shown.
                    viewPager.setCurrentItem(1);
                    imageTab.setTextColor(getResources().getColor(R.color.appColor));
                    otherTab.setTextColor(getResources().getColor(R.color.viewLine));
                    videoTab.setTextColor(getResources().getColor(R.color.viewLine));
                    videoIndicator.setVisibility(View.GONE);
                    imageIndicator.setVisibility(View.VISIBLE);
                    otherIndicator.setVisibility(View.GONE);
                    Typeface regular = ResourcesCompat.getFont(activity, R.font.roboto_regular);
                    imageTab.setTypeface(regular);
                    Typeface light = ResourcesCompat.getFont(activity, R.font.roboto_light);
                    otherTab.setTypeface(light);
                    videoTab.setTypeface(light);

                }
            });


            // Same pattern as the image tab, for page 2 with the other tab highlighted.
            otherTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(2);
                    imageTab.setTextColor(getResources().getColor(R.color.viewLine));
                    otherTab.setTextColor(getResources().getColor(R.color.appColor));
                    videoTab.setTextColor(getResources().getColor(R.color.viewLine));
                    imageIndicator.setVisibility(View.GONE);
                    videoIndicator.setVisibility(View.GONE);
                    otherIndicator.setVisibility(View.VISIBLE);
                    Typeface regular = ResourcesCompat.getFont(activity, R.font.roboto_regular);
                    otherTab.setTypeface(regular);
                    Typeface light = ResourcesCompat.getFont(activity, R.font.roboto_light);
                    imageTab.setTypeface(light);
                    videoTab.setTypeface(light);

                }
            });


            // Same pattern again, for page 0 with the video tab highlighted.
            videoTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(0);
                    imageTab.setTextColor(getResources().getColor(R.color.viewLine));
                    otherTab.setTextColor(getResources().getColor(R.color.viewLine));
                    videoTab.setTextColor(getResources().getColor(R.color.appColor));
                    otherIndicator.setVisibility(View.GONE);
                    imageIndicator.setVisibility(View.GONE);
                    videoIndicator.setVisibility(View.VISIBLE);

                    Typeface regular = ResourcesCompat.getFont(activity, R.font.roboto_regular);
                    videoTab.setTypeface(regular);
                    Typeface light = ResourcesCompat.getFont(activity, R.font.roboto_light);

                    otherTab.setTypeface(light);
                    imageTab.setTypeface(light);

                }
            });

            // Swallows clicks so they do not reach views underneath
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { }
            });

            deleteAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Disabled at once so repeated taps cannot stack dialogs. The empty-list
                    // branch below turns it back on.
                    deleteAllButton.setClickable(false);

                    if (currentTab == 0) {

                        // listFiles returns null when the directory is missing or unreadable, so
                        // null becomes an empty array. For example, a video folder holding three
                        // files gives a length of 3.
                        mediaFiles = videoDir.listFiles();
                        if (mediaFiles == null) {
                            mediaFiles = new File[0];
                        }
                        // Recorded in the static field so onResume reopens this tab when the
                        // fragment comes back.
                        selectedTab = 0;
                        Log.e("TAG", "Delete_All: "+mediaFiles.length );

                        // On Android 11 (API 30) and later a fresh URI list is built, one entry
                        // per file in mediaFiles order. Files the media store has not indexed add
                        // null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            ActivityViewMainMenu.pendingDeleteVideoUris = new ArrayList<>();
                            for (File file : mediaFiles) {
                                ActivityViewMainMenu.pendingDeleteVideoUris.add(getVideoContentUri(getActivity(), file.getAbsolutePath()));
                            }
                        }

                    } else if (currentTab == 1) {
                        mediaFiles = imageDir.listFiles();
                        if (mediaFiles == null) {
                            mediaFiles = new File[0];
                        }
                        selectedTab = 1;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            ActivityViewMainMenu.pendingDeleteVideoUris = new ArrayList<>();
                            for (File file : mediaFiles) {
                                ActivityViewMainMenu.pendingDeleteVideoUris.add(getImageContentUri(getActivity(), file.getAbsolutePath()));
                            }
                        }

                    } else if (currentTab == 2) {
                        // The audio branch builds no URI list, so pendingDeleteVideoUris stays as
                        // it was.
                        mediaFiles = audioDir.listFiles();
                        selectedTab = 2;
                    }

                    // Covers the audio branch, where listFiles may return null. A currentTab
                    // outside 0 to 2 leaves the previous mediaFiles in place.
                    if (mediaFiles == null) {
                        mediaFiles = new File[0];
                    }

                    // With nothing to delete, the button is enabled again and only a toast is
                    // shown.
                    if (mediaFiles.length == 0) {
                        deleteAllButton.setClickable(true);
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
                        dialogBuilder.setTitle("Delete");

                        if (currentTab == 0) {
                            dialogBuilder.setMessage("Are you sure you want to delete All Videos?");
                        } else if (currentTab == 1) {
                            dialogBuilder.setMessage("Are you sure you want to delete All Images?");
                        } else if (currentTab == 2) {
                            dialogBuilder.setMessage("Are you sure you want to delete All Data?");
                        }

                        // Not cancelable, so the dialog closes only through Ok or Cancel.
                        dialogBuilder.setCancelable(false);

                        // Both listeners receive this fragment, which gives them its public fields
                        // such as mediaFiles and deleteAllButton.
                        DeleteAllDownloadsListener okListener = new DeleteAllDownloadsListener(Download_Fragment.this);
                        dialogBuilder.setPositiveButton("Ok", okListener);
                        CancelDialogClickListener cancelListener = new CancelDialogClickListener(Download_Fragment.this);
                        dialogBuilder.setNegativeButton("Cancel", cancelListener);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                        // getButton returns the buttons only after show() has created the dialog's
                        // views, so the colours are set after it.
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(requireActivity().getResources().getColor(R.color.colorAccent));
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(requireActivity().getResources().getColor(R.color.colorAccent));
                    }
                }
            });


        } catch (Exception e) {
            // Any exception during setup is printed, and the steps after the failing one are not
            // run.
            e.printStackTrace();
        }
    }

    /**
     * Public final field, so it is created with the fragment. Only onPageSelected does any work.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {

            selectedTab = position;

            // Position 0 highlights video, 1 highlights image, and anything else highlights the
            // other tab, using the same colours and fonts as the tab click listeners.
            if (position == 0) {

                imageTab.setTextColor(getResources().getColor(R.color.viewLine));
                otherTab.setTextColor(getResources().getColor(R.color.viewLine));
                videoTab.setTextColor(getResources().getColor(R.color.appColor));
                otherIndicator.setVisibility(View.GONE);
                imageIndicator.setVisibility(View.GONE);
                videoIndicator.setVisibility(View.VISIBLE);

                Typeface regular = ResourcesCompat.getFont(activity, R.font.roboto_regular);
                videoTab.setTypeface(regular);
                Typeface light = ResourcesCompat.getFont(activity, R.font.roboto_light);

                otherTab.setTypeface(light);
                imageTab.setTypeface(light);


            } else if (position == 1) {
                imageTab.setTextColor(getResources().getColor(R.color.appColor));
                otherTab.setTextColor(getResources().getColor(R.color.viewLine));
                videoTab.setTextColor(getResources().getColor(R.color.viewLine));
                videoIndicator.setVisibility(View.GONE);
                imageIndicator.setVisibility(View.VISIBLE);
                otherIndicator.setVisibility(View.GONE);

                Typeface regular = ResourcesCompat.getFont(activity, R.font.roboto_regular);
                imageTab.setTypeface(regular);
                Typeface light = ResourcesCompat.getFont(activity, R.font.roboto_light);
                otherTab.setTypeface(light);
                videoTab.setTypeface(light);


            } else {
                imageTab.setTextColor(getResources().getColor(R.color.viewLine));
                otherTab.setTextColor(getResources().getColor(R.color.appColor));
                videoTab.setTextColor(getResources().getColor(R.color.viewLine));
                imageIndicator.setVisibility(View.GONE);
                videoIndicator.setVisibility(View.GONE);
                otherIndicator.setVisibility(View.VISIBLE);

                Typeface regular = ResourcesCompat.getFont(activity, R.font.roboto_regular);
                otherTab.setTypeface(regular);
                Typeface light = ResourcesCompat.getFont(activity, R.font.roboto_light);
                imageTab.setTypeface(light);
                videoTab.setTypeface(light);

            }

            // currentTab is set after styling and decides which directory the delete button lists.
            currentTab = position;

            // The delete button is made visible again on every page change.
            deleteAllButton.setVisibility(View.VISIBLE);
        }
    };

    // Looks up the MediaStore video entry for a file path; null when it is not indexed
    private static Uri getVideoContentUri(Context context, String absolutePath) {
        // Matches the file's absolute path against the _data column and asks only for _id. For
        // example, a row with _id 42 yields EXTERNAL_CONTENT_URI with /42 appended.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // With a one-column projection, getColumnIndex resolves to that column. When several
            // rows share the path, the first one wins.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        // The cursor is closed on both paths, including an empty result.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    // Looks up the MediaStore image entry for a file path; null when it is not indexed
    private static Uri getImageContentUri(Context context, String absolutePath) {
        // Same lookup as getVideoContentUri, run against the images collection, so image files get
        // image URIs.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three tab labels and indicators.
            return 3;
        }

        // The three tabs: downloaded videos, images, and the other (audio) files.
        @Override
        public Fragment getItem(int position) {
            // A new page fragment is made each time the adapter asks for one. Any position other
            // than 1 or 2 yields the video page.
            if (position == 1) {
                return new DownloadedImagesFragment();
            } else if (position == 2) {
                return new DownloadedOtherFilesFragment();
            }
            return new VideoDownloadFragment();
        }
    }

}
