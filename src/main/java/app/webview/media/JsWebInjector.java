/*
 * Injector whose script is copied once, when the class loads, from the char array
 * MediaBridgeScript.mediaScript into a String that WebViewScriptInjector evaluates after a
 * matching page finishes.
 */
package app.webview.media;

import android.app.Activity;

import app.browser.WebViewCallback;

public final class JsWebInjector extends WebViewScriptInjector implements WebViewCallback {

    public static final String script;

    static {
         script = String.copyValueOf(MediaBridgeScript.mediaScript);
    }

    public JsWebInjector(Activity activity) {
        super(activity);
    }
}
