/*
 * Holds ad settings as plain public fields with defaults: unit ids for three ad networks, each
 * with the same seven placements, plus app info strings, interstitial and native counters, and
 * on/off flags for placements and screens. Being Serializable, an instance can be passed or stored
 * as a whole, and no method here reads or checks any value.
 */
package app.ads;

import java.io.Serializable;

public class AdConfig implements Serializable {
    /**
     * Every id defaults to an empty string, so an instance built without other values has no ad
     * unit set for any network.
     */
    public String id_google_appopen = "",
            id_google_splash = "",
            id_google_splash_open = "",
            id_google_start_inter = "",
            id_google_inter = "",
            id_google_banner = "",
            id_google_native = "",

    id_fb_appopen = "",
            id_fb_splash = "",
            id_fb_splash_open = "",
            id_fb_start_inter = "",
            id_fb_inter = "",
            id_fb_banner = "",
            id_fb_native = "";

    public String id_adx_appopen = "",
            id_adx_splash = "",
            id_adx_splash_open = "",
            id_adx_start_inter = "",
            id_adx_inter = "",
            id_adx_banner = "",
            id_adx_native = "";

    //app info
    public String policy_url = "", dev_email = "", dev_name = "", msg = "";
    public int version_code = 15;

    //ads counter
    public int inter_count = 2, inter_start_count = 1,  total_inter = 50;
    public boolean enable_ad = true, enable_back_ad = false, enable_splash_open= false;
    public boolean enable_exit_dialog = true;

    public int native_preload_count = 2, native_counter = 1, native_start_count = 1;

    public boolean showIntro= true, showLanguageInter = true;
    public boolean showIntroInter = true, showIntroNative= false, showExitLargeNative = false;

    public boolean showLanguageNative= false;

    public boolean showLanguage = false;

    public boolean tabInterstitial = false;

    public String network_order = "";

    public String fb_appId = "", fb_appToken = "";
}
