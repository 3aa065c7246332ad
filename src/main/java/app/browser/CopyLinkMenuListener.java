/*
 * Copies the web view's current URL through BrowserFragment.copyLink, then dismisses the
 * fragment's dialog.
 */
package app.browser;

import android.view.View;

public class CopyLinkMenuListener implements View.OnClickListener {
    public final BrowserFragment webFragment;

    public CopyLinkMenuListener(BrowserFragment webFragment) {
        this.webFragment = webFragment;
    }

    /**
     * A null URL returns early and leaves the dialog open.
     */
    @Override
    public void onClick(View view) {
        // Any exception from reading the URL or copying is printed, and the dialog is still
        // dismissed.
        try {
            if (webFragment.webView.getUrl() == null) {
                return;
            }
            BrowserFragment.copyLink(webFragment, webFragment.webView.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        webFragment.dialog.dismiss();
    }
}
