/*
 * Reads an ad configuration snapshot from a Firebase Realtime Database reference, copies its
 * fields into saved preferences through AppUtils, and then hands control to AdManager. A snapshot
 * that maps to a config saves every ad unit id, counter, flag and the network order, plus four
 * nested showNative/showBanner flags read directly from the snapshot. A null mapping saves
 * nothing. On cancellation and on both mapped outcomes the listener removes itself from the
 * reference, so later changes do not run the startup again. After the removal, key_playVideo
 * (default true) chooses between initConsent and initAds.
 */
package app.ads;

import android.app.Activity;

import app.download.media.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class RemoteConfigListener implements ValueEventListener {
    public final Activity activity;
    /**
     * This is the reference the listener is attached to. It is kept so that each finishing path
     * can detach the listener itself.
     */
    public final DatabaseReference reference;

    public RemoteConfigListener(Activity activity, DatabaseReference reference) {
        this.activity = activity;
        this.reference = reference;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // On error, initAds is called directly, with no key_playVideo check and no initConsent.
        reference.removeEventListener(this);
        AdManager.initAds(activity);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // When snapshot.exists() is false this returns at once: nothing is saved, the listener is not
        // removed and ads are not started from here.
        if (!snapshot.exists()) return;
        // getValue maps the snapshot's children onto AdConfig's fields by name. A null result
        // sends control to the else branch below.
        AdConfig config = snapshot.getValue(AdConfig.class);
        if (config != null) {
            // Google, Facebook and AdX ad unit ids are stored under parallel key families. Readers
            // look up these exact key strings, so renaming a key here breaks them.
            AppUtils.saveString(activity, "key_facebook_app_id", config.fb_appId);
            AppUtils.saveString(activity, "key_facebook_app_token", config.fb_appToken);
            AppUtils.saveString(activity, "key_id_app_open", config.id_google_appopen);
            AppUtils.saveString(activity, "key_id_splash", config.id_google_splash);
            AppUtils.saveString(activity, "key_id_splash_app_open", config.id_google_splash_open);
            AppUtils.saveString(activity, "key_id_start_interstitial", config.id_google_start_inter);
            AppUtils.saveString(activity, "key_id_interstitial", config.id_google_inter);
            AppUtils.saveString(activity, "key_id_banner", config.id_google_banner);
            AppUtils.saveString(activity, "key_id_native", config.id_google_native);

            AppUtils.saveString(activity, "key_fb_id_app_open", config.id_fb_appopen);
            AppUtils.saveString(activity, "key_fb_id_splash", config.id_fb_splash);
            AppUtils.saveString(activity, "key_fb_id_splash_app_open", config.id_fb_splash_open);
            AppUtils.saveString(activity, "key_fb_id_start_interstitial", config.id_fb_start_inter);
            AppUtils.saveString(activity, "key_fb_id_interstitial", config.id_fb_inter);
            AppUtils.saveString(activity, "key_fb_id_banner", config.id_fb_banner);
            AppUtils.saveString(activity, "key_fb_id_native", config.id_fb_native);

            AppUtils.saveString(activity, "key_adx_id_app_open", config.id_adx_appopen);
            AppUtils.saveString(activity, "key_adx_id_splash", config.id_adx_splash);
            AppUtils.saveString(activity, "key_adx_id_splash_app_open", config.id_adx_splash_open);
            AppUtils.saveString(activity, "key_adx_id_start_interstitial", config.id_adx_start_inter);
            AppUtils.saveString(activity, "key_adx_id_interstitial", config.id_adx_inter);
            AppUtils.saveString(activity, "key_adx_id_banner", config.id_adx_banner);
            AppUtils.saveString(activity, "key_adx_id_native", config.id_adx_native);

            AppUtils.saveString(activity, "key_dev_email", config.dev_email);
            AppUtils.saveString(activity, "key_dev_name", config.dev_name);
            AppUtils.saveString(activity, "key_policy_url", config.policy_url);
            AppUtils.saveString(activity, "key_cross_msg", config.msg);

            // Key names do not follow field names here: inter_count goes to key_id_showicon and
            // total_inter to key_allowed_play. Search by key, not by field, when tracing a reader.
            AppUtils.saveInt(activity, "key_app_version_code", config.version_code);
            AppUtils.saveInt(activity, "key_id_showicon", config.inter_count);
            AppUtils.saveInt(activity, "key_id_start_count", config.inter_start_count);
            AppUtils.saveInt(activity, "key_allowed_play", config.total_inter);

            // enable_ad is stored as key_playVideo, which is read back below to decide between
            // consent and direct init.
            AppUtils.saveBoolean(activity, "key_playVideo", config.enable_ad);
            AppUtils.saveBoolean(activity, "key_allow_back", config.enable_back_ad);
            AppUtils.saveBoolean(activity, "key_is_splash_open", config.enable_splash_open);
            AppUtils.saveBoolean(activity, "key_is_exit_dialog", config.enable_exit_dialog);

            AppUtils.saveBoolean(activity, "key_show_intro_screens", config.showIntro);
            AppUtils.saveBoolean(activity, "key_show_inter_intro", config.showIntroInter);
            AppUtils.saveBoolean(activity, "key_show_intro_native", config.showIntroNative);
            AppUtils.saveBoolean(activity, "key_show_language_inter_intro", config.showLanguageInter);
            AppUtils.saveBoolean(activity, "key_show_language_native", config.showLanguageNative);
            AppUtils.saveBoolean(activity, "key_show_language_screen", config.showLanguage);
            AppUtils.saveBoolean(activity, "key_show_exit_large_native", config.showExitLargeNative);
            AppUtils.saveBoolean(activity, "key_enable_tab_intro", config.tabInterstitial);

            AppUtils.saveInt(activity, "key_preload_limit", config.native_preload_count);
            AppUtils.saveInt(activity, "key_native_counter", config.native_counter);
            AppUtils.saveInt(activity, "key_native_start_count", config.native_start_count);
            // network_order is saved as the raw string from the config, under key_network_order.
            AppUtils.saveString(activity, "key_network_order", config.network_order);

            // A nested showNative or showBanner child that is missing is saved as false, the readers'
            // default.
            boolean show_native_howToDownloadScreen = Boolean.TRUE.equals(snapshot.child("showNative").child("howToDownloadScreen").getValue(Boolean.class));
            boolean show_native_searchEngineScreen = Boolean.TRUE.equals(snapshot.child("showNative").child("searchEngineScreen").getValue(Boolean.class));
            AppUtils.saveBoolean(activity, "KEY_HOW_TO_DWN_NATIVE", show_native_howToDownloadScreen);
            AppUtils.saveBoolean(activity, "KEY_SEARCH_ENGINE_NATIVE", show_native_searchEngineScreen);

            boolean show_banner_homeScreen = Boolean.TRUE.equals(snapshot.child("showBanner").child("homeScreen").getValue(Boolean.class));
            boolean show_banner_downloadScreen = Boolean.TRUE.equals(snapshot.child("showBanner").child("downloadScreen").getValue(Boolean.class));
            AppUtils.saveBoolean(activity, "KEY_HOME_BANNER", show_banner_homeScreen);
            AppUtils.saveBoolean(activity, "KEY_DOWNLOAD_BANNER", show_banner_downloadScreen);

            // Both completed paths remove this listener from the reference before any ad call.
            reference.removeEventListener(this);

            // This reads back the enable_ad value saved just above, so a config with that flag set
            // goes through consent first.
            if (AppUtils.getSavedBoolean(activity, "key_playVideo", true)) AdManager.initConsent(activity);
            else AdManager.initAds(activity);


        } else {
            // A snapshot that exists but maps to null leaves earlier saved values untouched. The
            // choice then uses whatever key_playVideo already held, or true if nothing was saved.
            reference.removeEventListener(this);
            if (AppUtils.getSavedBoolean(activity, "key_playVideo", true)) AdManager.initConsent(activity);
            else AdManager.initAds(activity);
        }
    }
}
