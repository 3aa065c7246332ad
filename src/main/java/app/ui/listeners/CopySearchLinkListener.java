/*
 * Builds a Google search URL from the main menu's static search box and passes it, with the menu
 * activity, to copyLink. Then it closes the menu popup.
 */
package app.ui.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

public class CopySearchLinkListener implements View.OnClickListener {
    public final ActivityViewMainMenu owner;

    public CopySearchLinkListener(ActivityViewMainMenu owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // An empty box searches for "music" instead. Any exception is only logged, so the
            // popup below is still dismissed.
            if( TextUtils.isEmpty(ActivityViewMainMenu.searchEditText.getText().toString()))
            {
                ActivityViewMainMenu.copyLink(owner, "https://www.google.com/search?q=" +"music");

            }
            else {
                // Uri.encode percent-escapes the text, e.g. "cat videos" becomes "cat%20videos".
                ActivityViewMainMenu.copyLink(owner, "https://www.google.com/search?q=" +""+Uri.encode(ActivityViewMainMenu.searchEditText.getText().toString()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.popupWindow.dismiss();
    }

}
