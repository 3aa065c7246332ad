package app.tabs;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;
import com.browservideo.smartbrowser.videodownloader.R;

import f.b.c.h_2;
import f.p.b.m_2;

import app.browser.BrowserFragment;
import app.ui.listeners.DeleteTabTask;

import java.util.Objects;

/**
 * Deletes a tab after a yes/no dialog. It first picks and loads the tab that becomes current, then
 * removes the model in the background.
 */
public class TabDeleteListener implements View.OnClickListener
{

    public final TabAdapter adapter;
    public final TabAdapter.TabViewHolder holder;
    public final int position;

    public TabDeleteListener(TabAdapter adapter, TabAdapter.TabViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The button stays unclickable while the dialog is open, so a second tap cannot open
        // another dialog. Both answers re-enable it.
        holder.deleteButton.setClickable(false);

        h_2.a builder = new h_2.a(adapter.context);

        builder.f(R.string.delete);
        builder.b(R.string.delete_tab);
        builder.a.l = false;

        builder.d(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                holder.deleteButton.setClickable(true);
                // The toast shows before DeleteTabTask has run.
                Toast.makeText(adapter.context,"Tab Delete Sucessfully...!",Toast.LENGTH_SHORT).show();

                // The model is read at the bind-time index when yes is pressed.
                TabModel model = TabAdapter.tabs.get(position);
                ActivityViewMainMenu menu = (ActivityViewMainMenu) adapter.listener;
                Objects.requireNonNull(menu);
                Log.e("ppppppp", "iiiii..111...." + position);
                menu.window.setStatusBarColor(f.j.c.a.b(menu, R.color.background));

                // pick the tab that becomes current after the deletion and load it
                if (ActivityViewMainMenu.addedTabs.size() > 1 && position > 0) {
                    int previous = position - 1;
                    ActivityViewMainMenu.currentTabPosition = previous;
                    Log.e("clickTab", "deleteTab..111....    " + position);
                    Log.e("clickTab",
                            "addedTabs.get(i - 1).getUrl():::::    " + ActivityViewMainMenu.addedTabs.get(previous).getUrl());
                    if (ActivityViewMainMenu.addedTabs.get(previous).getUrl().equals("")) {
                        ActivityViewMainMenu.fragmentManager.X();
                    } else {
                        m_2 fragment = ActivityViewMainMenu.fragmentManager.I("Browser");
                        if (fragment instanceof BrowserFragment && fragment.O()) {
                            ActivityViewMainMenu.fragmentManager.X();
                        }
                        ActivityViewMainMenu.loadUrl(ActivityViewMainMenu.addedTabs.get(previous).getUrl());
                    }
                } else if (position == 0 && ActivityViewMainMenu.addedTabs.size() == 2) {
                    ActivityViewMainMenu.currentTabPosition = 0;
                    Log.e("clickTab", "deleteTab..222...." + position);
                    if (ActivityViewMainMenu.addedTabs.get(1).getUrl().equals("")) {
                        Log.d("clickTab", "if rrrrrrrrrrrrrrr");
                        ActivityViewMainMenu.fragmentManager.X();
                    } else {
                        Log.d("clickTab", "else rrrrrrrrrrrrrrr");
                        m_2 fragment = ActivityViewMainMenu.fragmentManager.I("Browser");
                        if (fragment instanceof BrowserFragment && fragment.O()) {
                            ActivityViewMainMenu.fragmentManager.X();
                        }
                        ActivityViewMainMenu.loadUrl(ActivityViewMainMenu.addedTabs.get(1).getUrl());
                    }
                } else if (position == 0 && ActivityViewMainMenu.addedTabs.size() > 1) {
                    Log.e("clickTab", "deleteTab...3333.."
                            + ActivityViewMainMenu.addedTabs.get(ActivityViewMainMenu.currentTabPosition).getUrl());
                    ActivityViewMainMenu.currentTabPosition = 0;
                    if (ActivityViewMainMenu.addedTabs.get(1).getUrl().equals("")) {
                        Log.d("clickTab", "if rrrrrrrrrrrrrrr");
                        ActivityViewMainMenu.fragmentManager.X();
                    } else {
                        Log.d("clickTab", "else rrrrrrrrrrrrrrr");
                        m_2 fragment = ActivityViewMainMenu.fragmentManager.I("Browser");
                        if (fragment instanceof BrowserFragment && fragment.O()) {
                            ActivityViewMainMenu.fragmentManager.X();
                        }
                        ActivityViewMainMenu.loadUrl(ActivityViewMainMenu.addedTabs.get(position + 1).getUrl());
                    }
                    Log.e("clickTab", "deleteTab..4444...." + position);
                } else if (position == 0) {
                    ActivityViewMainMenu.tabsLayout.setVisibility(View.GONE);
                    ActivityViewMainMenu.fragmentManager.X();
                    Log.e("clickTab", "deleteTab..5555...." + position);
                }
                // The deletion starts only after the new current tab has been chosen.
                new DeleteTabTask(menu, model).execute(new Void[0]);
            }
        });
        builder.c(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                holder.deleteButton.setClickable(true);
                dialog.cancel();
            }
        });

        // show() does not block, so the size logged below is taken before any deletion.
        builder.a().show();

        Log.d("<<<<<<<<<<<<<<<<","model.size  :::::   "+TabAdapter.tabs.size());


    }
}
