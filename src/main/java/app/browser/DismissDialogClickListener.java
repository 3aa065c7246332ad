/*
 * Closes the browser fragment's dialog when the view is tapped.
 */
package app.browser;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final BrowserFragment browser;
    public DismissDialogClickListener(BrowserFragment browser) {
        this.browser = browser;
    }
    @Override
    public void onClick(View v) {
        browser.dialog.dismiss();
    }
}
