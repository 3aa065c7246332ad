package app.webview.media.util;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;

/**
 * Made once by the main menu's onCreate, which keeps no reference to it; it holds no state.
 */
public class ActivityInitializer {

    public ActivityInitializer(ActivityViewMainMenu menu) {
    }
}
