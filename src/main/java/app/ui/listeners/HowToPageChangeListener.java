package app.ui.listeners;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Activity.ActivityViewHowToDownload;
import com.browservideo.smartbrowser.videodownloader.R;

/**
 * Keeps the how-to screen's page dots and its button label in step with the ViewPager. Only
 * onPageSelected does any work; the scroll callbacks are empty.
 */
public class HowToPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ActivityViewHowToDownload activity;

    public HowToPageChangeListener(ActivityViewHowToDownload activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // Highlights the dot of the selected page and updates the button text
    @Override
    public void onPageSelected(int position) {
        // Walks activity.dots and assumes it has an entry for every page index the pager can
        // select. Both branches reset the layout params to wrap content, so only the image
        // differs: the filled line for the selected dot and the unfilled line for every other dot.
        for (int i = 0; i < activity.dots.size(); i++) {
            if (i == position) {
                activity.dots.get(position).setImageResource(R.drawable.ic_line);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT
                );
                activity.dots.get(position).setLayoutParams(layoutParams);
            } else {
                activity.dots.get(i).setImageResource(R.drawable.ic_line_unfill);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT
                );
                activity.dots.get(i).setLayoutParams(layoutParams);
            }
        }
        // Index 3, the fourth page, gets the "start" label; every other index, including any
        // beyond 3, gets "next".
        if (position == 3) {
            activity.nextText.setText(activity.getResources().getText(R.string.start));
        } else {
            activity.nextText.setText(activity.getResources().getText(R.string.next));

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
