/*
 * Runs a three-page intro: a ViewPager of image, title and subtitle, a row of dots marking the
 * current page, and a next button whose click handling lives in IntroNextClickListener. The page
 * change listener keeps the dots and the button label in step with the pager, switching the label
 * to "get started" on the last page. Shared preferences decide whether a native ad fills the
 * bottom area and whether back shows an exit dialog or closes the whole task.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import app.download.media.PesaSendPrefs;
import app.ui.listeners.IntroNextClickListener;

public class ActivityViewIntroScreenOne extends AppCompatActivity {

    public ViewPager viewPager;
    public IntroPagerAdapter introAdapter;
    public TextView nextButton;
    /**
     * One drawable per page; its length sets the page count, so titles and subtitles need at least
     * as many entries.
     */
    public int[] imageIds = new int[]{
            R.drawable.ic_intro_img_01,
            R.drawable.ic_intro_img_02,
            R.drawable.ic_intro_img_03};
    public String[] titles;
    public String[] subtitles;
    public ImageView[] dotViews;
    public LinearLayout dotsLayout;
    public LinearLayout bottomLayout;
    public PesaSendPrefs prefsHelper;


    /**
     * Rebuilds the three dots from scratch and highlights the one at position; for example,
     * position 1 gives default, selected, default. The null check guards only the clear, and
     * addView still needs dotsLayout, so this must run after findViewById. Margins are 8 raw
     * pixels on each side.
     */
    public final void updateDots(int position) {
        if (this.dotsLayout != null) {
            this.dotsLayout.removeAllViews();
        }
        this.dotViews = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            this.dotViews[i] = new ImageView(this);
            if (i == position) {
                this.dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_select));
            } else {
                this.dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.dot_default));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            this.dotsLayout.addView(this.dotViews[i], params);
        }
    }

    @Override
    public void onBackPressed() {
        // Check show Exit Dialog or not.
        SharedPreferences sharedPreferences = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);
        // Defaults to true, so the exit dialog shows unless the flag was stored as false.
        // Otherwise finishAffinity closes this activity and every one below it in the task.
        boolean showExitDialog = sharedPreferences.getBoolean("key_is_exit_dialog", true);
        if (showExitDialog) {
            MediationManager.showExitDialog(ActivityViewIntroScreenOne.this);
        } else {
            finishAffinity();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(ActivityViewIntroScreenOne.this, R.color.background));

        nextButton = findViewById(R.id.tv_next);
        dotsLayout = findViewById(R.id.linear_dots);
        bottomLayout = findViewById(R.id.btmm);
        viewPager = findViewById(R.id.viewpager2);

        SharedPreferences sharedPreferences = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", MODE_PRIVATE);
        // Defaults to false, so with no stored flag the ad area is hidden.
        boolean isNativeShow = sharedPreferences.getBoolean("key_show_intro_native", false);
        if (isNativeShow) {
            MediationManager.showNativeAd(ActivityViewIntroScreenOne.this, true);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        prefsHelper = new PesaSendPrefs(ActivityViewIntroScreenOne.this);

        titles = new String[]{getResources().getString(R.string.info_txt_1), getResources().getString(R.string.info_txt_2)
                , getResources().getString(R.string.info_txt_3)};
        subtitles = new String[]{getResources().getString(R.string.info_txt_11), getResources().getString(R.string.info_txt_22)
                , getResources().getString(R.string.info_txt_33)};

        // The argument order is images, subtitles, titles, which matches the adapter's
        // constructor.
        introAdapter = new IntroPagerAdapter(ActivityViewIntroScreenOne.this, imageIds, subtitles, titles);

        // Draws the dots for the first page before any page change is reported.
        updateDots(0);
        viewPager.setAdapter(introAdapter);
        nextButton.setOnClickListener(new IntroNextClickListener(this));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ActivityViewIntroScreenOne.this.updateDots(0);
                    ActivityViewIntroScreenOne.this.nextButton.setText(ActivityViewIntroScreenOne.this.getResources().getString(R.string.next));
                } else if (position == 1) {
                    ActivityViewIntroScreenOne.this.updateDots(1);
                    ActivityViewIntroScreenOne.this.nextButton.setText(ActivityViewIntroScreenOne.this.getResources().getString(R.string.next));
                } else if (position == 2) {
                    ActivityViewIntroScreenOne.this.updateDots(2);
                    ActivityViewIntroScreenOne.this.nextButton.setText(ActivityViewIntroScreenOne.this.getResources().getString(R.string.get_started));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Page views serve as their own keys: instantiateItem returns the view and isViewFromObject
     * compares by identity.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        public int[] imageIds;
        public String[] subtitles;
        public String[] titles;

        public IntroPagerAdapter(Context context, int[] imageIds, String[] subtitles, String[] titles) {
            this.imageIds = imageIds;
            this.titles = titles;
            this.subtitles = subtitles;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.imageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Casts to LinearLayout, so the root of info_img_item must be a LinearLayout;
            // destroyItem relies on the same cast.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching and then added explicitly so the pager holds it;
            // destroyItem removes that same view.
            View itemView = this.inflater.inflate(R.layout.info_img_item, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageViewMain);
            TextView titleText = itemView.findViewById(R.id.tv_des1);

            TextView subtitleText = itemView.findViewById(R.id.tv_des);
            imageView.setImageResource(this.imageIds[position]);
            subtitleText.setText(this.subtitles[position]);
            titleText.setText(this.titles[position]);

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
