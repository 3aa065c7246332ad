package app.download.media;

import android.os.Build;
import android.view.View;

public final class PermissionDismissListener implements View.OnClickListener {
    public final f.b.c.k_2 activity;

    @Override
    public final void onClick(View view) {


        PermissionDialog.dialog.dismiss();
        // From API 33 the media read permissions are checked; older versions check the external
        // storage pair.
        if (Build.VERSION.SDK_INT >= 33) {
            int storageCheckResult1 = f.j.c.a.a(activity, "android.permission.READ_MEDIA_IMAGES");
            int storageCheckResult2 = f.j.c.a.a(activity, "android.permission.READ_MEDIA_VIDEO");
            if (storageCheckResult1 + storageCheckResult2 == 0) {
                PermissionDialog.dialog.dismiss();
            }
        } else {
            int storageCheckResult1 = f.j.c.a.a(activity, "android.permission.READ_EXTERNAL_STORAGE");
            int storageCheckResult2 = f.j.c.a.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (storageCheckResult1 + storageCheckResult2 == 0) {
                PermissionDialog.dialog.dismiss();
            }
        }
    }

    public PermissionDismissListener(f.b.c.k_2 activity) {
        this.activity = activity;
    }




}
