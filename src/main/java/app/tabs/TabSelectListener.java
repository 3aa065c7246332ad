/*
 * Handles a tap on a tab row. It restyles the tapped row, hides the tab strip, and then either
 * reloads the current tab or makes the tapped tab current and shows it. The current index is kept
 * in ActivityViewMainMenu.currentTabPosition, and pages are shown through ActivityViewMainMenu's
 * static fragmentManager and loadUrl.
 */
package app.tabs;

import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;
import com.browservideo.smartbrowser.videodownloader.R;

import app.browser.BrowserFragment;

import java.util.Objects;

public class TabSelectListener implements View.OnClickListener
{
    public final TabAdapter adapter;
    public final int position;
    public final TabAdapter.TabViewHolder holder;

    public TabSelectListener(TabAdapter adapter, int position, TabAdapter.TabViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // getAdapterPosition gives the holder's position now. If that differs from the bound
        // position, for example after rows shift or while it is NO_POSITION (-1), the row is drawn
        // in the unselected style.
        if (position == holder.getAdapterPosition())
        {
            holder.background.setBackgroundColor(adapter.context.getResources().getColor(R.color.appColor));
            holder.titleView.setTextColor(adapter.context.getResources().getColor(R.color.white));
            holder.deleteButton.setColorFilter(adapter.context.getResources().getColor(R.color.white));
            holder.icon.setImageResource(R.drawable.ic_select_teb);
        }
        else
        {
            holder.background.setBackgroundColor(adapter.context.getResources().getColor(R.color.viewLine));
            holder.titleView.setTextColor(adapter.context.getResources().getColor(R.color.greyTextColor));
            holder.deleteButton.setColorFilter(adapter.context.getResources().getColor(R.color.greyTextColor));
            holder.icon.setImageResource(R.drawable.ic_un_select_teb);
        }


        // The model is read from TabAdapter.tabs at the bound index, and the adapter's listener
        // must be an ActivityViewMainMenu or the cast throws.
        TabModel model = TabAdapter.tabs.get(position);
        ActivityViewMainMenu menu = (ActivityViewMainMenu) adapter.listener;
        Objects.requireNonNull(menu);
        // The strip is hidden and the status bar color reset on every tap, before either branch
        // runs.
        ActivityViewMainMenu.tabsLayout.setVisibility(View.GONE);
        menu.window.setStatusBarColor(ContextCompat.getColor(menu, R.color.background));

        // clicking the current tab reloads it, any other tab becomes the current one first
        if (ActivityViewMainMenu.currentTabPosition == position)
        {
            // An empty url or one containing about:blank counts as a blank tab. Only
            // fragmentManager.popBackStack() runs and no page is loaded.
            if (!model.getUrl().equals("") && !model.getUrl().contains("about:blank"))
            {
                Log.d("clickTab", "if   else  " + model.getUrl());
                Fragment fragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
                // The back stack is popped only when the fragment tagged Browser is a
                // BrowserFragment that is added; otherwise loadUrl runs with the back stack
                // unchanged.
                if (fragment instanceof BrowserFragment && fragment.isAdded())
                {
                    ActivityViewMainMenu.fragmentManager.popBackStack();
                }
                ActivityViewMainMenu.loadUrl(model.getUrl());
            }
            else
            {
                Log.d("clickTab", "if   if  " + model.getUrl());
                ActivityViewMainMenu.fragmentManager.popBackStack();
            }
        }
        else
        {
            // The new index is stored before anything loads. Nothing here refreshes the adapter,
            // so other rows keep their styling until they are rebound.
            ActivityViewMainMenu.currentTabPosition = position;
            // A null url throws NullPointerException in this check, in this branch and in the
            // current-tab branch alike.
            if (!model.getUrl().equals("") && !model.getUrl().contains("about:blank"))
            {
                Log.d("clickTab", "  iff  111111111111111 else " + model.getUrl());
                Fragment fragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
                if (fragment instanceof BrowserFragment && fragment.isAdded())
                {
                    ActivityViewMainMenu.fragmentManager.popBackStack();
                }
                ActivityViewMainMenu.loadUrl(model.getUrl());
            }
            else
            {
                Log.d("clickTab", "  iff  111111111111111 tabModel.getUrl()  " + model.getUrl());
                ActivityViewMainMenu.fragmentManager.popBackStack();
            }
        }

    }
}
