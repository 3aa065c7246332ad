/*
 * Reloads the fragment's WebView, hides the error layout and puts the fragment into the loading
 * state; it does nothing while the WebView is null.
 */
package app.browser;

import android.view.View;
import android.webkit.WebView;

public class ReloadClickListener implements View.OnClickListener {
    // fields, constructors
    public final BrowserFragment browserFragment;
    public ReloadClickListener(BrowserFragment fragment) {
        browserFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WebView webView = browserFragment.webView;
        if (webView != null) {
            webView.reload();

            browserFragment.errorLayout.setVisibility(View.GONE);
            browserFragment.setLoading(true);
        }
    }
}
