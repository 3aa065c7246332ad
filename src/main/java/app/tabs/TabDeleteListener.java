/*
 * Handles a tab row's delete icon by asking for confirmation first. On yes, it switches to a
 * neighbouring tab and then starts DeleteTabTask for that tab's TabModel. The neighbour chosen
 * depends on the deleted position and on the size of ActivityViewMainMenu.tabs, both read before
 * the task starts. The work goes through static state in ActivityViewMainMenu: currentTabPosition,
 * fragmentManager, tabsLayout and loadUrl.
 */
package app.tabs;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;
import com.browservideo.smartbrowser.videodownloader.R;

import app.browser.BrowserFragment;
import app.ui.listeners.DeleteTabTask;

import java.util.Objects;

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

        // The button stays disabled while the dialog is open, so repeated taps cannot stack
        // dialogs; each dialog button turns it back on.
        holder.deleteButton.setClickable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.delete_tab);
        // The dialog is not cancelable, so back or outside taps cannot dismiss it and leave the
        // button disabled.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                holder.deleteButton.setClickable(true);
                // The toast appears as soon as yes is tapped, before any navigation and before
                // DeleteTabTask starts.
                Toast.makeText(adapter.context,"Tab Delete Sucessfully...!",Toast.LENGTH_SHORT).show();

                // position is the index captured at bind time. The model comes from
                // TabAdapter.tabs, while the branches below index ActivityViewMainMenu.tabs.
                TabModel model = TabAdapter.tabs.get(position);
                // The adapter's listener must be an ActivityViewMainMenu, otherwise this cast
                // throws ClassCastException.
                ActivityViewMainMenu menu = (ActivityViewMainMenu) adapter.listener;
                Objects.requireNonNull(menu);
                Log.e("ppppppp", "iiiii..111...." + position);
                menu.window.setStatusBarColor(ContextCompat.getColor(menu, R.color.background));

                // pick the tab that becomes current after the deletion and load it
                if (ActivityViewMainMenu.tabs.size() > 1 && position > 0) {
                    // Deleting a later tab selects the one before it. For example, deleting index
                    // 3 of 5 makes index 2 current and shows its url.
                    int previous = position - 1;
                    ActivityViewMainMenu.currentTabPosition = previous;
                    Log.e("clickTab", "deleteTab..111....    " + position);
                    Log.e("clickTab",
                            "addedTabs.get(i - 1).getUrl():::::    " + ActivityViewMainMenu.tabs.get(previous).getUrl());
                    // A tab with an empty url only pops the back stack. Otherwise a Browser
                    // fragment that is added is popped first, and then the url is loaded.
                    if (ActivityViewMainMenu.tabs.get(previous).getUrl().equals("")) {
                        ActivityViewMainMenu.fragmentManager.popBackStack();
                    } else {
                        Fragment fragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
                        if (fragment instanceof BrowserFragment && fragment.isAdded()) {
                            ActivityViewMainMenu.fragmentManager.popBackStack();
                        }
                        ActivityViewMainMenu.loadUrl(ActivityViewMainMenu.tabs.get(previous).getUrl());
                    }
                } else if (position == 0 && ActivityViewMainMenu.tabs.size() == 2) {
                    // Deleting the first of two tabs sets current to 0 and loads tab 1's url; 0 is
                    // where that tab sits once the first entry is removed from the list.
                    ActivityViewMainMenu.currentTabPosition = 0;
                    Log.e("clickTab", "deleteTab..222...." + position);
                    if (ActivityViewMainMenu.tabs.get(1).getUrl().equals("")) {
                        Log.d("clickTab", "if rrrrrrrrrrrrrrr");
                        ActivityViewMainMenu.fragmentManager.popBackStack();
                    } else {
                        Log.d("clickTab", "else rrrrrrrrrrrrrrr");
                        Fragment fragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
                        if (fragment instanceof BrowserFragment && fragment.isAdded()) {
                            ActivityViewMainMenu.fragmentManager.popBackStack();
                        }
                        ActivityViewMainMenu.loadUrl(ActivityViewMainMenu.tabs.get(1).getUrl());
                    }
                } else if (position == 0 && ActivityViewMainMenu.tabs.size() > 1) {
                    // Reached for position 0 with three or more tabs, since two tabs are handled
                    // above. This log reads currentTabPosition before it is reset, and position +
                    // 1 equals 1, the same tab the blank check uses.
                    Log.e("clickTab", "deleteTab...3333.."
                            + ActivityViewMainMenu.tabs.get(ActivityViewMainMenu.currentTabPosition).getUrl());
                    ActivityViewMainMenu.currentTabPosition = 0;
                    if (ActivityViewMainMenu.tabs.get(1).getUrl().equals("")) {
                        Log.d("clickTab", "if rrrrrrrrrrrrrrr");
                        ActivityViewMainMenu.fragmentManager.popBackStack();
                    } else {
                        Log.d("clickTab", "else rrrrrrrrrrrrrrr");
                        Fragment fragment = ActivityViewMainMenu.fragmentManager.findFragmentByTag("Browser");
                        if (fragment instanceof BrowserFragment && fragment.isAdded()) {
                            ActivityViewMainMenu.fragmentManager.popBackStack();
                        }
                        ActivityViewMainMenu.loadUrl(ActivityViewMainMenu.tabs.get(position + 1).getUrl());
                    }
                    Log.e("clickTab", "deleteTab..4444...." + position);
                } else if (position == 0) {
                    // Deleting the only remaining tab hides the tab strip and pops the back stack.
                    // A position above 0 with at most one tab matches no branch.
                    ActivityViewMainMenu.tabsLayout.setVisibility(View.GONE);
                    ActivityViewMainMenu.fragmentManager.popBackStack();
                    Log.e("clickTab", "deleteTab..5555...." + position);
                }
                // Started last, so every size and index check above sees the list as it was before
                // DeleteTabTask runs. new Void[0] passes no arguments.
                new DeleteTabTask(menu, model).execute(new Void[0]);
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                holder.deleteButton.setClickable(true);
                dialog.cancel();
            }
        });

        builder.create().show();

        // show() does not block, so this logs the size right away, before the user answers.
        Log.d("<<<<<<<<<<<<<<<<","model.size  :::::   "+TabAdapter.tabs.size());


    }
}
