/*
 * Routes banner, native, interstitial, exit-dialog, update-prompt and policy/share/feedback
 * requests down one of two paths, chosen on every call by the key_enc_key string in the app's
 * private SharedPreferences. M1 hands work to AdManager and clears flags on AdXAdsUtils and
 * GoogleAdsUtils; any other value, with V1 as the default, uses AdsManager helpers and direct
 * Google Mobile Ads calls. The class keeps no instance state. Shared state lives in static fields
 * of those other classes (counters, flags, cached ads) and in preferences that are re-read each
 * time, so a changed value takes effect on the next call. Methods that take an AdCloseCallback
 * hand control back through onAdClosed whenever a gate shown here skips the ad.
 */
package com.dalveria.videodownloader.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.ads.AdXAdsUtils;
import com.dalveria.videodownloader.ads.GoogleAdsUtils;
import com.browservideo.smartbrowser.videodownloader.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import app.webview.media.UpdateExitListener;
import app.ui.listeners.SplashNavigator;
import app.ads.AdCloseCallback;
import app.ads.UpdateClickListener;
import app.ads.ExitClickListener;
import app.ads.AdManager;
import app.ads.FinishAppDialogListener;
import app.webview.media.BannerAdListener;
import app.webview.media.InterstitialLoadCallback;
import app.webview.media.ExitDialogClickListener;
import app.webview.media.RateAppClickListener;

import java.io.Serializable;
import java.util.List;

public class MediationManager {

    public static SplashNavigator sharedConfig;

    /**
     * Serializable holder whose priority defaults to V1, the same value used when key_enc_key is
     * missing. The methods below read preferences directly and do not consult this model.
     */
    public static class MediationModel implements Serializable {
        public String priority = "V1";
    }


    /**
     * Needs an activity whose layout has container_banner. Under M1 that container goes to
     * AdManager. Otherwise the banner is built here, or the container is hidden when ads are
     * switched off or no unit ID is stored.
     */
    public static void loadBanner(AppCompatActivity context) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            AdManager.loadBannerAd(context, context.findViewById(R.id.container_banner));
        } else {
            ViewGroup bannerContainer = context.findViewById(R.id.container_banner);
            // key_playVideo defaults to true, so a missing value still loads a banner. Only an
            // explicit false collapses the container with GONE.
            boolean playVideo = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_playVideo", true);
            if (!playVideo) {
                bannerContainer.setVisibility(View.GONE);
            } else {
                String adId = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_banner", "");
                // getString was given "" as its default, so an absent key and a stored empty ID
                // both take the else branch. That branch hides the slot instead of requesting an
                // ad with no unit ID.
                if (adId != null && !adId.isEmpty()) {
                    AdView adView = new AdView(context);
                    Display display = context.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    // Dividing pixels by density turns the screen width into dp, and the int cast
                    // truncates. For example, 1080 px at density 2.75 gives 392.7, which is passed
                    // on as 392.
                    float density = outMetrics.density;
                    // adaptive banner width in dp
                    adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (outMetrics.widthPixels / density)));
                    adView.setAdUnitId(adId);
                    // The listener receives both the container and the AdView, so attaching or
                    // hiding the view on load results is left to BannerAdListener rather than done
                    // here.
                    adView.setAdListener(new BannerAdListener(bannerContainer, adView));
                    adView.loadAd(new AdRequest.Builder().build());
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * isLarge picks the layout size under both paths. Under M1 it is passed with
     * container_native_item. On the other path it also decides which container, view or item,
     * receives the ad.
     */
    public static void showNativeAd(AppCompatActivity context, boolean isLarge) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            // When AdManager holds no native ads, one is loaded on demand for this container.
            // nativePreloadIndex is then reset to -1 before preloadNativeAd is called, so the
            // preload starts from that reset index. With cached ads present, loadNativeAd is used
            // instead.
            if (AdManager.nativeAds.isEmpty()) {
                AdManager.loadNativeOnDemandAd(context, context.findViewById(R.id.container_native_item), isLarge);
                AdManager.nativePreloadIndex = -1;
                AdManager.preloadNativeAd(context);
            } else {
                AdManager.loadNativeAd(context, context.findViewById(R.id.container_native_item), isLarge);
            }
        } else {
            AdsManager.InterstitialHelper.loadNativeAd(context, isLarge ? context.findViewById(R.id.container_native_view) : context.findViewById(R.id.container_native_item), isLarge);
        }
    }

    /**
     * Returns true only when an update dialog was shown. A caller can then stop normal start-up,
     * since the dialog cannot be cancelled and offers just Update or Exit.
     */
    public static boolean showUpdateDialog(AppCompatActivity context) {
        boolean updateExit = false;
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            SharedPreferences preferences = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);
            // The stored version code is compared with the built-in value 15, and a missing key
            // also reads as 15. So only a stored value of 16 or more shows the dialog: 16 shows it
            // and returns true, while 15 or absent returns false.
            int currentVersionCode = preferences.getInt("key_app_version_code", 15);
            int currentApkVersion = 15;
            if (currentVersionCode > currentApkVersion) {
                AlertDialog mediationDialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog)
                        .setTitle("Update Your App")
                        .setMessage("New App Version is Available on Play Store, Please Update to access this app.")
                        .setCancelable(false)
                        .setPositiveButton("Update", new UpdateClickListener(context))
                        .setNegativeButton("Exit", new FinishAppDialogListener(context))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                // The dialog reference is not kept. Once shown, its lifetime belongs to the window
                // and to the button listeners.
                updateExit = true;
            }
        } else {
            // Same version check and dialog text as the M1 branch. Only the listeners differ:
            // RateAppClickListener handles Update and UpdateExitListener handles Exit.
            SharedPreferences preferences = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE);
            int currentVersionCode = preferences.getInt("key_app_version_code", 15);
            int currentApkVersion = 15;
            if (currentVersionCode > currentApkVersion) {
                AlertDialog mediationDialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog)
                        .setTitle("Update Your App")
                        .setMessage("New App Version is Available on Play Store, Please Update to access this app.")
                        .setCancelable(false)
                        .setPositiveButton("Update", new RateAppClickListener(context))
                        .setNegativeButton("Exit", new UpdateExitListener(context))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                updateExit = true;
            }
        }
        return updateExit;
    }

    /**
     * Opens the URL stored under key_policy_url, or shows a toast when it is empty. The M1 path
     * fires a plain ACTION_VIEW. The other path first tries to pin the intent to a concrete
     * handler activity.
     */
    public static void openPolicy(Context context) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            // Both showOnNextStart flags are cleared before any other app is launched, including
            // when the URL turns out to be empty.
            AdXAdsUtils.AppOpenManager.showOnNextStart = false;
            GoogleAdsUtils.AppOpenManager.showOnNextStart = false;
            try {
                String url = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_policy_url", "");
                if (url.isEmpty()) {
                    Toast.makeText(context, "No policy URL found.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK is required because context may be a non-activity
                    // Context, and starting an activity from one without this flag throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                // Any failure, such as no activity able to open the URL, is only printed to the
                // log. The user gets no toast on this path.
                e.printStackTrace();
            }
        } else {
            AdsManager.AppOpenManager.showOnNextStart = false;
            AdsManager.AppOpenManager.showOnNextStart = false;
            try {
                String url = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_policy_url", "");
                if (url.isEmpty()) {
                    Toast.makeText(context, "No policy URL found.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent defaultPolicy = new Intent();
                    defaultPolicy.setAction(Intent.ACTION_VIEW);
                    defaultPolicy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    defaultPolicy.setData(Uri.parse(url));
                    // prefer the default handler unless it is the system chooser
                    ResolveInfo defaultResolveInfo = context.getPackageManager().resolveActivity(defaultPolicy, PackageManager.MATCH_DEFAULT_ONLY);
                    // resolveActivity returns null when nothing matches as a default. In that
                    // case, and also when the match is the chooser, control falls through to the
                    // list query below.
                    if (defaultResolveInfo != null) {
                        ActivityInfo defaultActivityInfo = defaultResolveInfo.activityInfo;
                        if (!defaultActivityInfo.name.equals("com.android.internal.app.ResolverActivity")) {
                            // Setting the class name makes the intent explicit, so Android starts
                            // that activity directly and skips the picker.
                            defaultPolicy.setClassName(defaultActivityInfo.applicationInfo.packageName, defaultActivityInfo.name);
                            context.startActivity(defaultPolicy);
                            return;
                        }
                    }
                    // The first entry of the matching list is used. With several browsers
                    // installed, the choice depends on the order PackageManager returns them.
                    List<ResolveInfo> launchableBrowsers = context.getPackageManager().queryIntentActivities(defaultPolicy, PackageManager.MATCH_DEFAULT_ONLY);
                    if (!launchableBrowsers.isEmpty()) {
                        defaultPolicy.setClassName(launchableBrowsers.get(0).activityInfo.packageName, launchableBrowsers.get(0).activityInfo.name);
                        context.startActivity(defaultPolicy);
                    } else {
                        // Reached only when no activity matched. The URL is re-read and fired as a
                        // plain implicit intent, and any exception is caught locally and printed.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_policy_url", "")));
                            context.startActivity(intent);
                        } catch (Exception errorToOpen) {
                            errorToOpen.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends plain text through the system share sheet. Both paths build the same intent and differ
     * only in which showOnNextStart flags are cleared first.
     */
    public static void shareApp(Context context) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            AdXAdsUtils.AppOpenManager.showOnNextStart = false;
            GoogleAdsUtils.AppOpenManager.showOnNextStart = false;
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                // The shared text is the app name from resources, a newline, then the store
                // listing link for this package.
                String shareMessage = context.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=com.browservideo.smartbrowser.videodownloader";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // createChooser makes Android show the picker with this title every time, instead
                // of reusing a remembered default share target.
                context.startActivity(Intent.createChooser(intent, "Share App using"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AdsManager.AppOpenManager.showOnNextStart = false;
            try {
                AdsManager.AppOpenManager.showOnNextStart = false;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                String shareMessage = context.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=com.browservideo.smartbrowser.videodownloader";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                context.startActivity(Intent.createChooser(intent, "Share App using"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Under M1, AdManager.showExitAd receives the callback. Otherwise an interstitial is shown
     * only when key_allow_back is true, and the caller continues through onAdClosed either way.
     */
    public static void showInterstitialOnBack(AppCompatActivity context, AdCloseCallback adCloseCallback) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            AdManager.showExitAd(context, adCloseCallback);
        } else {
            // key_allow_back defaults to false, so without a stored true the callback runs at once
            // and no ad is shown.
            boolean canShow = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_allow_back", false);
            if (canShow) {
                AdsManager.InterstitialHelper.showInterstitial(context, adCloseCallback);
            } else {
                adCloseCallback.onAdClosed();
            }
        }
    }

    /**
     * Builds a bottom-anchored, untitled, cancellable dialog from dialog_exit. One native ad
     * container inside it is made visible, and the iv_yes view gets the exit handler. Each call
     * creates a fresh dialog.
     */
    public static void showExitDialog(AppCompatActivity context) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            final Dialog exitDialog = new Dialog(context, R.style.FullWidthDialog);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // getWindow is non-null right after constructing a Dialog. Setting gravity to BOTTOM
            // pins the FullWidthDialog window to the screen's lower edge.
            exitDialog.getWindow().setGravity(Gravity.BOTTOM);
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setContentView(R.layout.dialog_exit);
            TextView btnTxt = exitDialog.findViewById(R.id.iv_yes);
            // key_show_exit_large_native defaults to false, so the small item container is used
            // unless a true value is stored. Only the chosen container is made visible.
            boolean isLarge = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_show_exit_large_native", false);
            if (isLarge) {
                exitDialog.findViewById(R.id.container_native_view).setVisibility(View.VISIBLE);
                AdManager.loadNativeAd(context, exitDialog.findViewById(R.id.container_native_view), true);
            } else {
                exitDialog.findViewById(R.id.container_native_item).setVisibility(View.VISIBLE);
                AdManager.loadNativeAd(context, exitDialog.findViewById(R.id.container_native_item), false);
            }
            // The listener receives both the activity and the dialog, so the yes button can act on
            // either.
            btnTxt.setOnClickListener(new ExitClickListener(context, exitDialog));
            exitDialog.show();
        } else {
            Dialog exitDialog;
            exitDialog = new Dialog(context, R.style.FullWidthDialog);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.getWindow().setGravity(Gravity.BOTTOM);
            exitDialog.setCancelable(true);
            exitDialog.setContentView(R.layout.dialog_exit);
            TextView btnTxt = exitDialog.findViewById(R.id.iv_yes);
            boolean isLarge = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_show_exit_large_native", false);
            if (isLarge) {
                exitDialog.findViewById(R.id.container_native_view).setVisibility(View.VISIBLE);
                AdsManager.InterstitialHelper.loadNativeAd(context, exitDialog.findViewById(R.id.container_native_view), true);
            } else {
                exitDialog.findViewById(R.id.container_native_item).setVisibility(View.VISIBLE);
                AdsManager.InterstitialHelper.loadNativeAd(context, exitDialog.findViewById(R.id.container_native_item), false);
            }
            btnTxt.setOnClickListener(new ExitDialogClickListener(context, exitDialog));
            exitDialog.show();
        }
    }

    /**
     * Shows an interstitial with no gating in this method. Under M1 it uses showExitAdWithRetry;
     * otherwise it goes straight to InterstitialHelper.showInterstitial.
     */
    public static void showAd(AppCompatActivity context, AdCloseCallback adCloseCallback) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            AdManager.showExitAdWithRetry(context, adCloseCallback);
        } else {
            AdsManager.InterstitialHelper.showInterstitial(context, adCloseCallback);
        }
    }

    // The screens' names for the calls above: the launch check is the forced-update dialog, an
    // interstitial is the counted showAd and the back ad is showInterstitialOnBack.
    public static boolean isLaunchBlocked(AppCompatActivity context) {
        return showUpdateDialog(context);
    }

    /**
     * Delegates to showAd, so it follows the same key_enc_key routing.
     */
    public static void showInterstitial(AppCompatActivity context, AdCloseCallback adCloseCallback) {
        showAd(context, adCloseCallback);
    }

    /**
     * Delegates to showInterstitialOnBack, including its key_allow_back gate on the non-M1 path.
     */
    public static void showBackAd(AppCompatActivity context, AdCloseCallback adCloseCallback) {
        showInterstitialOnBack(context, adCloseCallback);
    }

    /**
     * On the non-M1 path, checks run in this order: network, key_playVideo, shown-count cap, then
     * unit ID. Each failed check calls onAdClosed and returns before any dialog appears, so the
     * caller continues without an ad.
     */
    public static void loadInterstitial(AppCompatActivity context, AdCloseCallback adCloseCallback) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            AdManager.showInterstitial(context, adCloseCallback);
        } else {
            // With no network the callback fires right away, before any preference is read.
            if (!AdsManager.isNetworkAvailable(context)) {
                adCloseCallback.onAdClosed();
                return;
            }

            boolean playVideo = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("key_playVideo", true);
            if (!playVideo) {
                adCloseCallback.onAdClosed();
                return;
            }
            Log.d("TAG111", "showInterstitial: " + AdsManager.interstitialRequestCount);
            // key_allowed_play defaults to 10. interstitialShownCount is only read here, not
            // changed. Once the count reaches the cap (for example, 10 of 10), every later call
            // drops the cached interstitial and continues without an ad.
            int allowedPlay = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getInt("key_allowed_play", 10);
            if (AdsManager.interstitialShownCount >= allowedPlay) {
                AdsManager.InterstitialHelper.interstitialAd = null;
                adCloseCallback.onAdClosed();
                return;
            }
            String adId;
            // The start unit ID is tried once per process. The flag is set even when that ID was
            // empty and the regular ID was used, so every later call reads key_id_interstitial.
            if (!AdsManager.isStartInterstitialUsed) {
                adId = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_start_interstitial", "");
                if (adId.isEmpty()) {
                    adId = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_interstitial", "");
                }
                AdsManager.isStartInterstitialUsed = true;
            } else {
                adId = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_id_interstitial", "");
            }
            // No usable ID means no request is made, and the flow resumes through the callback.
            if (adId == null || adId.isEmpty()) {
                adCloseCallback.onAdClosed();
                return;
            }
            // A full-screen, non-cancellable loading dialog stays up while the ad loads. This
            // method does not dismiss it, and InterstitialLoadCallback receives it together with
            // the caller's callback.
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.dialog_prepair_loading_ads);
            dialog.setCancelable(false);
            dialog.show();
            AdRequest adRequest = new AdRequest.Builder().build();
            // The application context is passed for the load request, while the activity context
            // goes only to the callback.
            InterstitialAd.load(context.getApplicationContext(), adId, adRequest, new InterstitialLoadCallback(dialog, adCloseCallback, context));
        }
    }


    /**
     * Opens a mail composer addressed to key_dev_email, or shows a toast when no email is stored.
     * The intent is the same on both paths, apart from which showOnNextStart flags are cleared.
     */
    public static void sendFeedback(Context context) {
        String priority = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_enc_key", "V1");
        if (priority.equals("M1")) {
            AdXAdsUtils.AppOpenManager.showOnNextStart = false;
            GoogleAdsUtils.AppOpenManager.showOnNextStart = false;
            String email = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_dev_email", "");
            if (email.isEmpty()) {
                Toast.makeText(context, "No email found.", Toast.LENGTH_SHORT).show();
            } else {
                // Uri.fromParts builds a mailto URI with the address as its scheme-specific part.
                // ACTION_SENDTO with that URI limits the chooser to apps that handle mailto.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(Intent.createChooser(intent, "Feedback"));
            }
        } else {
            AdsManager.AppOpenManager.showOnNextStart = false;
            AdsManager.AppOpenManager.showOnNextStart = false;
            String email = context.getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getString("key_dev_email", "");
            if (email.isEmpty()) {
                Toast.makeText(context, "No email found.", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(Intent.createChooser(intent, "Feedback"));
            }
        }
    }


}
