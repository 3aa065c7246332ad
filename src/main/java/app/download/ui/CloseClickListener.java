/*
 * Closes the floating player window: a click on the attached view calls stopSelf on the
 * FloatingWindow service, which ends it.
 */
package app.download.ui;

import android.view.View;

import com.dalveria.videodownloader.Service.FloatingWindow;

public class CloseClickListener implements View.OnClickListener {

    public final FloatingWindow window;

    public CloseClickListener(FloatingWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {

        window.stopSelf();

    }
}
