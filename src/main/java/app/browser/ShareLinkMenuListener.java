/*
 * On a tap, shares the current page's URL through UrlUtils.shareUrl and dismisses the browser menu
 * dialog.
 */
package app.browser;

import android.view.View;

import app.util.UrlUtils;

/**
 * The menu's Share row: hands the current page's URL on.
 */
public class ShareLinkMenuListener implements View.OnClickListener {

    public final app.browser.BrowserFragment browser;

    public ShareLinkMenuListener(app.browser.BrowserFragment fragment) {
        this.browser = fragment;
    }

    @Override
    public void onClick(View v) {
        browser.webView.getTitle();
        // webView is read at click time, so the URL shared is that of whichever page is loaded
        // then.
        UrlUtils.shareUrl(browser.context,
                browser.webView.getUrl());
        browser.dialog.dismiss();
    }
}
