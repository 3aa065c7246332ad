/*
 * Adds a home-screen tab from the browser's menu. It starts ActivityViewMainMenu with the extra
 * "name" set to 0. It then saves, through mainMenu.saveTab, a TabModel with an empty URL, the
 * home-screen title, id 0 and a PNG snapshot of mainLayout. Finally it shows a toast and closes
 * the menu dialog.
 */
package app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.TabModel;
import com.browservideo.smartbrowser.videodownloader.R;

import app.download.media.MediaUtils;

public class NewHomeTabListener implements View.OnClickListener {
    public final BrowserFragment browser;

    public NewHomeTabListener(BrowserFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(browser.getContext(),
                ActivityViewMainMenu.class);
        intent.putExtra("name", 0);
        browser.startActivity(intent);
        TabModel tabModel = new TabModel();
        tabModel.setUrl("");
        tabModel.setTitle(browser.getString(R.string.HOME_SCREEN));

        // The snapshot is taken of mainLayout as it is at the click, rendered in RGB_565 and
        // stored as PNG bytes.
        tabModel.setBitmap(MediaUtils.toPngBytes(MediaUtils.captureView(ActivityViewMainMenu.mainLayout, 100.0F, 120.0F, Bitmap.Config.RGB_565)));
        tabModel.setId(0);
        browser.mainMenu.saveTab(tabModel);

        Toast.makeText(browser.getActivity(), "Tab add Sucessfully....!", Toast.LENGTH_SHORT).show();

        browser.dialog.dismiss();
    }
}
