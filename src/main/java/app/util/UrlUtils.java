package app.util;

import android.content.Context;

import app.download.media.AppUtils;

/**
 * Hands a page address to other apps: the browser menu's Share link row, shared as the main
 * menu's own Share link row does it.
 */
public class UrlUtils {

    public static void shareUrl(Context context, String url) {
        AppUtils.shareLink(context, url);
    }
}
