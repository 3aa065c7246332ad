/*
 * Click handler that saves a new home-screen tab through the main menu activity, confirms it with
 * a toast and closes the menu popup. The tab gets an empty URL, the localized home-screen title,
 * id 0 and a PNG thumbnail of the activity's static mainLayout.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;
import com.browservideo.smartbrowser.videodownloader.R;

import app.download.media.MediaUtils;

public class AddHomeTabListener implements View.OnClickListener {
    public final ActivityViewMainMenu owner;

    public    AddHomeTabListener(ActivityViewMainMenu owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TabModel tab = new TabModel();
        tab.setUrl("");
        tab.setTitle(owner.getString(R.string.HOME_SCREEN));

        // RGB_565 holds no alpha, so the white background fills whatever the scaled view leaves
        // uncovered.
        tab.setBitmap(MediaUtils.toPngBytes(MediaUtils.captureView(ActivityViewMainMenu.mainLayout, 100, 120, Bitmap.Config.RGB_565)));
        tab.setId(0);

        owner.saveTab(tab);
        Toast.makeText(owner, "Tab add Successfully....!", Toast.LENGTH_SHORT).show();
        owner.popupWindow.dismiss();

    }
}
