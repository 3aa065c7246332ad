/*
 * Menu handler that reloads the browser fragment's WebView, hides its progress bar and flags it as
 * reloading, then closes the menu dialog; with no WebView, only the dialog closes.
 */
package app.browser;

import android.view.View;
import android.webkit.WebView;

public class ReloadListener implements View.OnClickListener {
    public final BrowserFragment webFragment;

    public ReloadListener(BrowserFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onClick(View view) {
        WebView webView = webFragment.webView;
        if (webView != null) {
            webView.reload();
            webFragment.progressBar.setVisibility(View.GONE);
            webFragment.setReloading(true);
        }
        webFragment.dialog.dismiss();
    }
}
