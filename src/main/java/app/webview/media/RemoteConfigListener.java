package app.webview.media;

import android.app.Activity;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

import app.download.media.AppUtils;

/**
 * Receives remote config updates, saves the ad settings, then starts consent or the splash ad.
 */
public class RemoteConfigListener implements h.j.d.u.o  {

    public final Activity activity;
    public final h.j.d.u.e_2 remoteConfig;



    public RemoteConfigListener(Activity activity, h.j.d.u.e_2 remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void a(h.j.d.u.c error) {
        // Calls the same c(this) as after a successful update, then shows the splash ad so startup
        // still continues.
        remoteConfig.c(this);
        AdsManager.showSplashAd(activity);
    }


    @Override
    public void b(h.j.d.u.b config) {
        // When b() is false, this returns before any save, before c(this), and before any consent
        // or splash step.
        if (!config.b()) {
            return;
        }

        Object adConfigJson = config.a_4.o_2.getValue();
        AdsManager.AdConfig adConfig  = h.j.d.u.s.w0.l.a.b(adConfigJson, AdsManager.AdConfig.class);
        // When parsing gives null, the settings saved earlier are kept unchanged.
        if (adConfig != null) {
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

            AppUtils.saveInt(activity, "key_id_showicon", adConfig.dAdsCount);
            AppUtils.saveInt(activity, "key_id_start_count", adConfig.dAdsStartCount);
            AppUtils.saveInt(activity, "key_allowed_play", adConfig.dAllowedPlay);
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


            // Unboxing to boolean throws NullPointerException if a parse returns null.
            boolean key_how_to_down = h.j.d.u.s.w0.l.a.b(config.a("showNative").a("howToDownloadScreen").a_4.o_2.getValue(), Boolean.class);
            boolean key_search_engines = h.j.d.u.s.w0.l.a.b(config.a("showNative").a("searchEngineScreen").a_4.o_2.getValue(), Boolean.class);
            AppUtils.saveBoolean(activity,"KEY_HOW_TO_DWN_NATIVE", key_how_to_down);
            AppUtils.saveBoolean(activity,"KEY_SEARCH_ENGINE_NATIVE", key_search_engines);

            boolean home_banner = h.j.d.u.s.w0.l.a.b(config.a("showBanner").a("homeScreen").a_4.o_2.getValue(), Boolean.class);
            boolean download_banner = h.j.d.u.s.w0.l.a.b(config.a("showBanner").a("downloadScreen").a_4.o_2.getValue(), Boolean.class);
            AppUtils.saveBoolean(activity,"KEY_HOME_BANNER", home_banner);
            AppUtils.saveBoolean(activity,"KEY_DOWNLOAD_BANNER", download_banner);
        }

        remoteConfig.c(this);


        // Defaults to true when key_playVideo was never saved, so the consent path runs on first
        // launch.
        if(AppUtils.getSavedBoolean(activity, "key_playVideo", true)) {
            Activity activity = this.activity;
            h.j.b.f.d.a builder = new h.j.b.f.d.a();


            h.j.b.f.d params = new h.j.b.f.d(builder);
            zzj consentInformation = zza.a(activity).b();
            // Stored before b() runs, because ConsentErrorListener reads AdsManager.consentForm
            // when its callback fires.
            AdsManager.consentForm = consentInformation;
            consentInformation.b(activity, params, new ConsentReadyListener(activity), ConsentLogListener.instance);

            // Checked right after the request, without waiting for the callbacks.
            // ConsentErrorListener repeats this check later.
            zzj consentForm = (zzj) AdsManager.consentForm;
            if(consentForm.a()) {
                AdsManager.fetchOnce(activity);
            }
        } else {
            AdsManager.showSplashAd(activity);
        }



    }
}
