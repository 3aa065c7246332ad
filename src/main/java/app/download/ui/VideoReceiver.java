/*
 * A broadcast receiver that ignores every intent, because onReceive has an empty body;
 * DEFAULT_CODE is zero.
 */
package app.download.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VideoReceiver extends BroadcastReceiver {

    public static final int DEFAULT_CODE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
