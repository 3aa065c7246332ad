package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import app.download.media.AppUtils;

/**
 * Connectivity checks on the active network, and the recursive delete used to clear the cache.
 */
public class NetworkUtils {

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * True when the active network is a mobile data connection.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileConnection(Context context) {
        return isMobileNetwork(context);
    }

    public static boolean deleteDir(File dir) {
        return AppUtils.deleteRecursively(dir);
    }
}
