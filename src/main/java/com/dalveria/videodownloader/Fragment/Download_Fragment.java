package com.dalveria.videodownloader.Fragment;

import android.content.Context;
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

import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.browservideo.smartbrowser.videodownloader.R;

import f.b.c.h_2;
import f.p.b.e0;
import f.p.b.m0;
import f.p.b.m_2;

import app.webview.media.dialog.DeleteCancelListener;
import app.webview.media.dialog.DeleteOkListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class Download_Fragment extends m_2 {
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
    public static int selectedTab = 0;
    public TextView videoTab;
    public View imageIndicator;
    public TextView titleText;
    public View videoIndicator;
    public ImageView deleteAllButton;
    public File[] mediaFiles = new File[0];

    // Request code 5: the user approved deleting the queued media, so remove it and clear the download records
    @Override
    public void Q(int i, int i2, Intent intent) {
        super.Q(i, i2, intent);
        if (i2 == -1 && i == 5) {
            Iterator<Uri> it = ActivityViewMainMenu.pendingDeleteVideoUris.iterator();
            while (it.hasNext()) {
                l().getContentResolver().delete(it.next(), null);
            }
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
    public View Z(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_download, viewGroup, false);
    }

    @Override
    public void p0() {
        this.T = true;
        int i = selectedTab;
        if (i == 1) {
            viewPager.setCurrentItem(1);
        }else if (i == 2) {
            viewPager.setCurrentItem(2);
        }else {
            viewPager.setCurrentItem(0);
        }
        titleText.setText(activity.R(R.string.downloaded));
        videoTab.setText(activity.R(R.string.video1));
        imageTab.setText(activity.R(R.string.image1));
        otherTab.setText(activity.R(R.string.other));

        this.V.setFocusableInTouchMode(true);
        this.V.requestFocus();
        this.V.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i2, KeyEvent keyEvent) {
                if (keyEvent.getAction() != 1 || i2 != 4) {
                    return false;
                }
                Download_Fragment.this.z0().onBackPressed();
                return true;
            }
        });
    }

    @Override
    public void t0(View view, Bundle bundle) {
        try {
            activity = (ActivityViewMainMenu) i();
            videoDir = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + A0().getString(R.string.app_name) + J(R.string.video));
            imageDir = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + A0().getString(R.string.app_name) + J(R.string.image));
            audioDir = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/" + A0().getString(R.string.app_name) + J(R.string.audio));

            deleteAllButton = view.findViewById(R.id.delete_all);
            mainLayout = view.findViewById(R.id.main);
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Download_Fragment.this.z0().onBackPressed();
                }
            });

            Log.e("TAG", "onCreateView: ");
            titleText = view.findViewById(com.bumptech.glide.R.id.title);
            otherTab = view.findViewById(R.id.other);
            imageTab = view.findViewById(com.bumptech.glide.R.id.image);
            videoTab = view.findViewById(R.id.video);
            videoIndicator = view.findViewById(R.id.view1);
            imageIndicator = view.findViewById(R.id.view2);
            otherIndicator = view.findViewById(R.id.view3);

            viewPager = view.findViewById(R.id.viewpager);
            viewPager.setOffscreenPageLimit(-2);
            viewPager.setAdapter(new TabPagerAdapter(k()));

            viewPager.b(pageChangeListener);


            imageTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(1);
                    imageTab.setTextColor(F().getColor(R.color.appColor));
                    otherTab.setTextColor(F().getColor(R.color.viewLine));
                    videoTab.setTextColor(F().getColor(R.color.viewLine));
                    videoIndicator.setVisibility(View.GONE);
                    imageIndicator.setVisibility(View.VISIBLE);
                    otherIndicator.setVisibility(View.GONE);
                    Typeface medium = f.j.c.b.m_2.a(activity, R.font.roboto_regular);
                    imageTab.setTypeface(medium);
                    Typeface regular = f.j.c.b.m_2.a(activity, R.font.roboto_light);
                    otherTab.setTypeface(regular);
                    videoTab.setTypeface(regular);

                }
            });


            otherTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(2);
                    imageTab.setTextColor(F().getColor(R.color.viewLine));
                    otherTab.setTextColor(F().getColor(R.color.appColor));
                    videoTab.setTextColor(F().getColor(R.color.viewLine));
                    imageIndicator.setVisibility(View.GONE);
                    videoIndicator.setVisibility(View.GONE);
                    otherIndicator.setVisibility(View.VISIBLE);
                    Typeface medium = f.j.c.b.m_2.a(activity, R.font.roboto_regular);
                    otherTab.setTypeface(medium);
                    Typeface regular = f.j.c.b.m_2.a(activity, R.font.roboto_light);
                    imageTab.setTypeface(regular);
                    videoTab.setTypeface(regular);

                }
            });


            videoTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(0);
                    imageTab.setTextColor(F().getColor(R.color.viewLine));
                    otherTab.setTextColor(F().getColor(R.color.viewLine));
                    videoTab.setTextColor(F().getColor(R.color.appColor));
                    otherIndicator.setVisibility(View.GONE);
                    imageIndicator.setVisibility(View.GONE);
                    videoIndicator.setVisibility(View.VISIBLE);

                    Typeface medium = f.j.c.b.m_2.a(activity, R.font.roboto_regular);
                    videoTab.setTypeface(medium);
                    Typeface regular = f.j.c.b.m_2.a(activity, R.font.roboto_light);

                    otherTab.setTypeface(regular);
                    imageTab.setTypeface(regular);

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

                    deleteAllButton.setClickable(false);

                    if (currentTab == 0) {

                        mediaFiles = videoDir.listFiles();
                        if (mediaFiles == null) {
                            mediaFiles = new File[0];
                        }
                        selectedTab = 0;
                        Log.e("TAG", "Delete_All: "+mediaFiles.length );

                        if (Build.VERSION.SDK_INT >= 30) {
                            ActivityViewMainMenu.pendingDeleteVideoUris = new ArrayList<>();
                            for (File file : mediaFiles) {
                                ActivityViewMainMenu.pendingDeleteVideoUris.add(getVideoContentUri(i(), file.getAbsolutePath()));
                            }
                        }

                    } else if (currentTab == 1) {
                        mediaFiles = imageDir.listFiles();
                        if (mediaFiles == null) {
                            mediaFiles = new File[0];
                        }
                        selectedTab = 1;

                        if (Build.VERSION.SDK_INT >= 30) {
                            ActivityViewMainMenu.pendingDeleteVideoUris = new ArrayList<>();
                            for (File file : mediaFiles) {
                                ActivityViewMainMenu.pendingDeleteVideoUris.add(getImageContentUri(i(), file.getAbsolutePath()));
                            }
                        }

                    } else if (currentTab == 2) {
                        mediaFiles = audioDir.listFiles();
                        selectedTab = 2;
                    }

                    if (mediaFiles == null) {
                        mediaFiles = new File[0];
                    }

                    if (mediaFiles.length == 0) {
                        deleteAllButton.setClickable(true);
                        Toast.makeText(i(), "No Data Found", Toast.LENGTH_SHORT).show();
                    } else {
                        h_2.a dialogBuilder = new h_2.a(z0());
                        dialogBuilder.a.e = "Delete";

                        if (currentTab == 0) {
                            dialogBuilder.a.g = "Are you sure you want to delete All Videos?";
                        } else if (currentTab == 1) {
                            dialogBuilder.a.g = "Are you sure you want to delete All Images?";
                        } else if (currentTab == 2) {
                            dialogBuilder.a.g = "Are you sure you want to delete All Data?";
                        }

                        dialogBuilder.a.l = false;

                        DeleteOkListener okListener = new DeleteOkListener(Download_Fragment.this);
                        dialogBuilder.a.h = "Ok";
                        dialogBuilder.a.i = okListener;
                        DeleteCancelListener cancelListener = new DeleteCancelListener(Download_Fragment.this);
                        dialogBuilder.a.j = "Cancel";
                        dialogBuilder.a.k = cancelListener;
                        h_2 dialog = dialogBuilder.a();
                        dialog.show();
                        dialog.f(-2).setTextColor(z0().getResources().getColor(R.color.colorAccent));
                        dialog.f(-1).setTextColor(z0().getResources().getColor(R.color.colorAccent));
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final ViewPager.h_2 pageChangeListener = new ViewPager.h_2() {
        @Override
        public void a(int i, float v, int i2) {

        }

        @Override
        public void b(int i) {

        }

        @Override
        public void c(int i) {

            selectedTab = i;

            if (i == 0) {

                imageTab.setTextColor(F().getColor(R.color.viewLine));
                otherTab.setTextColor(F().getColor(R.color.viewLine));
                videoTab.setTextColor(F().getColor(R.color.appColor));
                otherIndicator.setVisibility(View.GONE);
                imageIndicator.setVisibility(View.GONE);
                videoIndicator.setVisibility(View.VISIBLE);

                Typeface medium = f.j.c.b.m_2.a(activity, R.font.roboto_regular);
                videoTab.setTypeface(medium);
                Typeface regular = f.j.c.b.m_2.a(activity, R.font.roboto_light);

                otherTab.setTypeface(regular);
                imageTab.setTypeface(regular);


            } else if (i == 1) {
                imageTab.setTextColor(F().getColor(R.color.appColor));
                otherTab.setTextColor(F().getColor(R.color.viewLine));
                videoTab.setTextColor(F().getColor(R.color.viewLine));
                videoIndicator.setVisibility(View.GONE);
                imageIndicator.setVisibility(View.VISIBLE);
                otherIndicator.setVisibility(View.GONE);

                Typeface medium = f.j.c.b.m_2.a(activity, R.font.roboto_regular);
                imageTab.setTypeface(medium);
                Typeface regular = f.j.c.b.m_2.a(activity, R.font.roboto_light);
                otherTab.setTypeface(regular);
                videoTab.setTypeface(regular);


            } else {
                imageTab.setTextColor(F().getColor(R.color.viewLine));
                otherTab.setTextColor(F().getColor(R.color.appColor));
                videoTab.setTextColor(F().getColor(R.color.viewLine));
                imageIndicator.setVisibility(View.GONE);
                videoIndicator.setVisibility(View.GONE);
                otherIndicator.setVisibility(View.VISIBLE);

                Typeface medium = f.j.c.b.m_2.a(activity, R.font.roboto_regular);
                otherTab.setTypeface(medium);
                Typeface regular = f.j.c.b.m_2.a(activity, R.font.roboto_light);
                imageTab.setTypeface(regular);
                videoTab.setTypeface(regular);

            }

            currentTab = i;

            deleteAllButton.setVisibility(View.VISIBLE);
            ArrayList<Uri> pendingUris = ActivityViewMainMenu.pendingDeleteUris;
        }
    };

    // Looks up the MediaStore video entry for a file path; null when it is not indexed
    private static Uri getVideoContentUri(Context context, String absolutePath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        return null;
    }

    // Looks up the MediaStore image entry for a file path; null when it is not indexed
    private static Uri getImageContentUri(Context context, String absolutePath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        return null;
    }

    public class TabPagerAdapter extends m0 {
        public TabPagerAdapter(e0 fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int c() {
            return 3;
        }
    }

}
