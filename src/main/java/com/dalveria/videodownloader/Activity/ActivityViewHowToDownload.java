/*
 * Shows a four-page how-to guide in a ViewPager with a cube transition, page-indicator dots and
 * Next and Skip controls. A native ad is shown only when a stored flag is set; otherwise its
 * container is hidden. Page changes go to a listener that receives this activity, while Next moves
 * forward one page and closes the screen after the last page. Skip and the Next tap on the last
 * page call finish() directly, but the back key goes through an interstitial request first.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import app.browser.HelpScreenFragment;
import app.ui.listeners.BaseLocaleActivity;
import app.ui.listeners.HowToDownloadAdCloseListener;
import app.ui.listeners.HowToPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityViewHowToDownload extends BaseLocaleActivity {
    public TextView nextText;
    public TextView skipText;
    public IntroPagerAdapter introAdapter;
    public ViewPager viewPager;
    public ImageView dot1;
    public ImageView dot2;
    public ImageView dot3;
    public ImageView dot4;
    /**
     * Filled in order dot1 to dot4, so index 0 to 3 matches pager positions 0 to 3.
     */
    public List<ImageView> dots = new ArrayList<>();
    /**
     * Back after the interstitial: HowToDownloadAdCloseListener calls it to leave the screen.
     */
    public final NextAction adHelper = () -> super.onBackPressed();


    @Override
    public void onBackPressed() {
        MediationManager.showInterstitialOnBack(this, new HowToDownloadAdCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_howtodownload);

        // Check if native ad should be shown
        SharedPreferences preferences = getSharedPreferences("com.browservideo.smartbrowser.videodownloader",
                Context.MODE_PRIVATE);
        // The default is false, so a missing flag hides the native ad container.
        boolean showNativeAd = preferences.getBoolean("KEY_HOW_TO_DWN_NATIVE", false);

        if (showNativeAd) {
            MediationManager.showNativeAd(ActivityViewHowToDownload.this, false);
        } else {
            findViewById(R.id.container_native_item).setVisibility(View.GONE);
        }

        this.dot1 = this.findViewById(R.id.imgIcDot1AppIntro);
        this.dot2 = this.findViewById(R.id.imgIcDot2AppIntro);
        this.dot3 = this.findViewById(R.id.imgIcDot3AppIntro);
        this.dot4 = this.findViewById(R.id.imgIcDot4AppIntro);
        this.dots.add(this.dot1);
        this.dots.add(this.dot2);
        this.dots.add(this.dot3);
        this.dots.add(this.dot4);
        this.skipText = this.findViewById(R.id.skip);
        this.nextText = this.findViewById(R.id.nexttxt);
        this.viewPager = this.findViewById(R.id.viewPagerAppIntro);
        this.skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() does not go through onBackPressed, so skipping shows no interstitial.
                finish();
            }
        });
        this.introAdapter = new IntroPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(this.introAdapter);
        this.viewPager.setPageTransformer(true, new CubeOutTransformer());
        this.viewPager.addOnPageChangeListener(new HowToPageChangeListener(this));
        // Starts on the first of the four pages.
        this.viewPager.setCurrentItem(0);
        this.nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward one page per tap; for example, on page 1 a tap opens page 2. On
                // page 3, the last one, it closes the screen without an interstitial.
                if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                } else if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(2);
                } else if (viewPager.getCurrentItem() == 2) {
                    viewPager.setCurrentItem(3);
                } else if (viewPager.getCurrentItem() == 3) {
                    finish();
                }
            }
        });
    }

    /**
     * Builds all four help fragments once in the constructor and hands out those same instances,
     * so getCount is 4 and valid positions are 0 to 3.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> pages = new ArrayList<>();

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
            this.pages.add(HelpScreenFragment.newInstance(Integer.valueOf(R.drawable.app_intro_1), getResources().getString(R.string.titleIntro1), "1"));
            this.pages.add(HelpScreenFragment.newInstance(Integer.valueOf(R.drawable.app_intro_2), getResources().getString(R.string.titleIntro2), "2"));
            this.pages.add(HelpScreenFragment.newInstance(Integer.valueOf(R.drawable.app_intro_3), getResources().getString(R.string.titleIntro3), "3"));
            this.pages.add(HelpScreenFragment.newInstance(Integer.valueOf(R.drawable.app_intro_4), getResources().getString(R.string.titleIntro5), "4"));
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 3 throws IndexOutOfBoundsException from the list.
            return this.pages.get(position);
        }
    }
}
