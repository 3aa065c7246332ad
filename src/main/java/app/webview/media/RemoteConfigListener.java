/*
 * Reads one Firebase Realtime Database snapshot of ad settings and copies its fields into saved
 * preferences through AppUtils. It then unregisters itself and picks the next startup step. When
 * video play is allowed, it starts a consent-info update and may start ad init; otherwise it shows
 * the splash ad. A cancelled read also ends in the splash ad.
 */
package app.webview.media;

import android.app.Activity;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import app.download.media.AppUtils;

public class RemoteConfigListener implements ValueEventListener  {

    public final Activity activity;
    /**
     * The reference this listener is registered on, kept so the listener can remove itself.
     */
    public final DatabaseReference remoteConfig;



    public RemoteConfigListener(Activity activity, DatabaseReference remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Removes this listener as after a successful update, then shows the splash ad so startup
        // still continues.
        remoteConfig.removeEventListener(this);
        AdsManager.showSplashAd(activity);
    }


    @Override
    public void onDataChange(DataSnapshot config) {
        // When exists() is false, this returns before any save, any listener removal, and any consent
        // or splash step.
        if (!config.exists()) {
            return;
        }

        Object adConfigJson = config.getValue();
        // getValue(Class) maps snapshot children onto AdConfig fields by name. A null result skips
        // every save, but listener removal and the consent or splash step still run.
        AdsManager.AdConfig adConfig  = config.getValue(AdsManager.AdConfig.class);
        if (adConfig != null) {
            // Ad unit ids are saved as strings under key_id_* keys that other code reads back.
            AppUtils.saveString(activity, "key_id_app_open", adConfig.adIdOpen);
            AppUtils.saveString(activity, "key_id_splash", adConfig.adIdSplash);
            AppUtils.saveString(activity, "key_id_splash_app_open", adConfig.adIdSplashOpen);
            AppUtils.saveString(activity, "key_id_start_interstitial", adConfig.adIdStart);
            AppUtils.saveString(activity, "key_id_interstitial", adConfig.adIdInter);
            AppUtils.saveString(activity, "key_id_banner", adConfig.adIdBanner);
            AppUtils.saveString(activity, "key_id_native", adConfig.adIdNative);

            AppUtils.saveString(activity, "key_dev_email", adConfig.bDevEmail);
            AppUtils.saveString(activity, "key_dev_name", adConfig.bDevName);
            AppUtils.saveString(activity, "key_policy_url", adConfig.bPolicy);
            AppUtils.saveString(activity, "key_cross_msg", adConfig.bMsg);
            AppUtils.saveInt(activity, "key_app_version_code", adConfig.bVersionCode);

            // Key names do not follow the field names. For example, dAdsCount is saved under
            // key_id_showicon, so readers must use the key spelled here.
            AppUtils.saveInt(activity, "key_id_showicon", adConfig.dAdsCount);
            AppUtils.saveInt(activity, "key_id_start_count", adConfig.dAdsStartCount);
            AppUtils.saveInt(activity, "key_allowed_play", adConfig.dAllowedPlay);
            // Saved before the key_playVideo check below reads it, so that check sees this
            // snapshot's value.
            AppUtils.saveBoolean(activity, "key_playVideo", adConfig.dPlayVideo);
            AppUtils.saveBoolean(activity, "key_allow_back", adConfig.dAllowBack);
            AppUtils.saveBoolean(activity, "key_is_splash_open", adConfig.dIsSplashOpen);
            AppUtils.saveBoolean(activity, "key_is_exit_dialog", adConfig.dIsExitDialog);
            AppUtils.saveInt(activity, "key_preload_limit", adConfig.dPreloadLimit);

            AppUtils.saveBoolean(activity, "key_show_exit_large_native", adConfig.dShowExitLargeNative);
            AppUtils.saveBoolean(activity, "key_show_language_screen", adConfig.dShowLanguage);
            AppUtils.saveBoolean(activity, "key_show_language_inter_intro", adConfig.dShowLanguageInter);
            AppUtils.saveBoolean(activity, "key_show_language_native", adConfig.dShowLanguageNative);
            AppUtils.saveBoolean(activity, "key_show_intro_screens", adConfig.dShowIntro);
            AppUtils.saveBoolean(activity,"key_show_intro_native",adConfig.dShowIntroNative);
            AppUtils.saveBoolean(activity,"key_show_inter_intro", adConfig.dShowIntroInter);
            AppUtils.saveBoolean(activity,"key_enable_tab_intro", adConfig.dTabInterstitial);


            // A nested child that is missing is saved as false, the readers' default.
            boolean howToDownloadNative = Boolean.TRUE.equals(config.child("showNative").child("howToDownloadScreen").getValue(Boolean.class));
            boolean searchEngineNative = Boolean.TRUE.equals(config.child("showNative").child("searchEngineScreen").getValue(Boolean.class));
            // These keys are spelled in capitals, unlike the keys above, and readers must use the
            // same spelling.
            AppUtils.saveBoolean(activity,"KEY_HOW_TO_DWN_NATIVE", howToDownloadNative);
            AppUtils.saveBoolean(activity,"KEY_SEARCH_ENGINE_NATIVE", searchEngineNative);

            boolean homeBanner = Boolean.TRUE.equals(config.child("showBanner").child("homeScreen").getValue(Boolean.class));
            boolean downloadBanner = Boolean.TRUE.equals(config.child("showBanner").child("downloadScreen").getValue(Boolean.class));
            AppUtils.saveBoolean(activity,"KEY_HOME_BANNER", homeBanner);
            AppUtils.saveBoolean(activity,"KEY_DOWNLOAD_BANNER", downloadBanner);
        }

        // A ValueEventListener fires on every change. Removing it here makes this a single read,
        // so a later server edit does not run the consent and splash steps again.
        remoteConfig.removeEventListener(this);


        // The default of true means that when nothing was saved, for example because adConfig was
        // null on first launch, the consent path is taken.
        if(AppUtils.getSavedBoolean(activity, "key_playVideo", true)) {
            // No options are set, so the request uses the builder's defaults.
            ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();


            ConsentRequestParameters params = builder.build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
            // Stored before the request, because ConsentErrorListener reads AdsManager.consentInformation
            // when its callback fires.
            AdsManager.consentInformation = consentInformation;
            // Asynchronous: on success ConsentReadyListener may show the form, and on failure
            // ConsentLogListener logs the error.
            consentInformation.requestConsentInfoUpdate(activity, params, new ConsentReadyListener(activity), ConsentLogListener.instance);

            // canRequestAds reflects consent already stored from earlier sessions, so ad init can
            // start without waiting for the update. ConsentErrorListener checks the same condition
            // after the form step.
            if(consentInformation.canRequestAds()) {
                AdsManager.startBackgroundInit(activity);
            }
        } else {
            // With video play turned off, consent is skipped and the splash ad is shown directly.
            AdsManager.showSplashAd(activity);
        }



    }
}
