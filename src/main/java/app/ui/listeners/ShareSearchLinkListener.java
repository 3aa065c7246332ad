/*
 * Builds a search address from the main menu's search box, hands it to AppUtils.shareLink from the
 * owner activity, and then dismisses the owner's popup menu.
 */
package app.ui.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

import app.download.media.AppUtils;

public class ShareSearchLinkListener implements View.OnClickListener {
    public final ActivityViewMainMenu owner;

    public ShareSearchLinkListener(ActivityViewMainMenu owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // Same query rule as the copy action: empty text searches for "music". Failures are
            // logged and the popup still closes.
            if( TextUtils.isEmpty(ActivityViewMainMenu.searchEditText.getText().toString()))
            {
                // The fixed query needs no encoding, so it is appended as it stands.
                AppUtils.shareLink(owner, "https://www.google.com/search?q=" +"music");

            }
            else {
                // Uri.encode escapes spaces and reserved characters, so typing "cats & dogs" gives
                // q=cats%20%26%20dogs, which stays one query value.
                AppUtils.shareLink(owner, "https://www.google.com/search?q=" +""+Uri.encode(ActivityViewMainMenu.searchEditText.getText().toString()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.popupWindow.dismiss();
    }

}
