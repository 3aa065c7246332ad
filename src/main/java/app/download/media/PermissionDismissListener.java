/*
 * Click handler that dismisses the shared permission dialog. It then checks media read permissions
 * on Android 13 and later, or the legacy read and write storage permissions on older versions, and
 * dismisses the dialog again when both are granted.
 */
package app.download.media;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public final class PermissionDismissListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    @Override
    public final void onClick(View view) {


        AppUtils.permissionDialog.dismiss();
        // TIRAMISU is API 33, where the image and video read permissions replace the storage ones
        // for media access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int imagesPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES");
            int videoPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VIDEO");
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
            // permissions are granted.
            if (imagesPermission + videoPermission == 0) {
                AppUtils.permissionDialog.dismiss();
            }
        } else {
            int readPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
            int writePermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (readPermission + writePermission == 0) {
                AppUtils.permissionDialog.dismiss();
            }
        }
    }

    public PermissionDismissListener(AppCompatActivity activity) {
        this.activity = activity;
    }




}
