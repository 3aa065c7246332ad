/*
 * Inflates each layout in the app's own layout folder under the app theme and, for each one that
 * inflates, asserts that every id listed for it in a static table resolves to a view. The table is
 * filled once in a static block through put, keyed by layout entry name. A custom inflater factory
 * turns fragment tags into empty frames, so layouts holding them inflate without a host activity.
 * A layout is skipped only when inflation fails because a listed custom view class is absent; any
 * other failure fails the test. A final comparison requires the table's keys and the app's layout
 * names to match exactly.
 */
package com.dalveria.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.browservideo.smartbrowser.videodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Inflates every layout of the app with the app theme and checks that each holds the views the code looks up in
 * a view inflated from it.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Maps a layout entry name to the ids the code finds in views inflated from it. Every app
     * layout needs a key, even one with no ids, because the test reads each layout's array and
     * then compares the key sets.
     */
    private static final Map<String, int[]> LOOKED_UP = new HashMap<>();

    /** Custom views not in the build yet: a layout naming one is skipped only while its class is missing. */
    private static final List<String> PENDING = Arrays.asList(
            "com.dalveria.videodownloader.Util.CustomRecyclerView",
            "com.dalveria.videodownloader.Util.CustomViewSubtitleView",
            "app.webview.media.widget.PlayerTimeBar",
            "com.dalveria.videodownloader.Activity.ActivityViewVideoPLayerView",
            "com.mlsdev.animatedrv.AnimatedRecyclerView",
            "com.google.android.gms.ads.nativead.NativeAdView",
            "com.facebook.ads.MediaView");

    /**
     * Varargs lets each entry list its ids inline. Calling it with no ids stores an empty array,
     * so that layout must still inflate but has nothing to find. A repeated name replaces the
     * earlier array.
     */
    private static void put(String layout, int... ids) {
        LOOKED_UP.put(layout, ids);
    }

    static {
        // Keys must equal the XML file names under src/main/res/layout without the .xml suffix,
        // because the test looks entries up by the R.layout field name.
        put("activity_back", R.id.img_no, R.id.img_yes);
        put("activity_download", R.id.container_banner, R.id.title, R.id.moreImage, R.id.recycler_active, R.id.back,
                R.id.empty_view);
        put("activity_exo_player", R.id.exo_content_frame, R.id.exo_surfaceView, R.id.exo_shutter, R.id.exo_subtitles,
                R.id.volumeseek, R.id.brightseek, R.id.volum_ll, R.id.bright_ll, R.id.lock, R.id.unlock, R.id.popup,
                R.id.camera, R.id.nightmode, R.id.imgIndicator, R.id.exo_progress_text_view, R.id.llControlRoot,
                R.id.exo_position, R.id.exo_duration, R.id.exo_progress, R.id.exo_back, R.id.exo_title,
                R.id.exo_subtitle_track, R.id.exo_rotate, R.id.exo_play, R.id.exo_pause, R.id.exo_prev, R.id.exo_next,
                R.id.exo_scale_toggle, R.id.exo_scale_toggle_text, R.id.exo_overlay, R.id.toprel,
                R.id.center_left_control, R.id.bottomll);
        put("activity_howtodownload", R.id.container_native_item, R.id.imgIcDot1AppIntro, R.id.imgIcDot2AppIntro,
                R.id.imgIcDot3AppIntro, R.id.imgIcDot4AppIntro, R.id.skip, R.id.nexttxt, R.id.viewPagerAppIntro);
        put("activity_image", R.id.recylerview, R.id.back11, R.id.handup_image, R.id.name, R.id.size, R.id.more);
        put("activity_language", R.id.container_native_item, R.id.recyclerView, R.id.title2Tv, R.id.changeBtn,
                R.id.cancelBtn, R.id.back);
        put("activity_lets", R.id.tv_next, R.id.linear_dots, R.id.btmm, R.id.viewpager2, R.id.container_native_view,
                R.id.container_native_item);
        put("activity_main", R.id.container_banner, R.id.viewpager, R.id.txt_history, R.id.txt_bookmark,
                R.id.tabTotalText, R.id.viewBookmark, R.id.viewHistory, R.id.voice_img, R.id.lerDate, R.id.dateTxt,
                R.id.back_tab, R.id.rv_main, R.id.relDownloads, R.id.main_fragment, R.id.dailymotion,
                R.id.linearTiktok, R.id.linearGoogle, R.id.txt_google, R.id.lblDownloadingTask, R.id.txt_twitter,
                R.id.txt_daily, R.id.txt_tiktok, R.id.txt_facebook, R.id.txt_insta, R.id.txt_tumblr, R.id.txt_next,
                R.id.txt_home, R.id.txt_back, R.id.txt_folder, R.id.txt_setting, R.id.linearInstagram,
                R.id.linearTumblr, R.id.facebook, R.id.vimeo, R.id.imgHomeMenu, R.id.cloasall, R.id.add_tab,
                R.id.tabview, R.id.recyclerViewTabs, R.id.imgShowTab, R.id.count_text, R.id.first, R.id.second,
                R.id.navigation_home, R.id.navigation_settings, R.id.navigation_download, R.id.ihome, R.id.ifolder,
                R.id.isetting, R.id.navigation_back, R.id.navigation_forward, R.id.main_editTextSearch,
                R.id.fragments, R.id.relbottom, R.id.rel, R.id.listFragment);
        put("activity_playvideo", R.id.MyvideoView, R.id.tvStartDuration, R.id.tvEndDuration, R.id.ivPlayPause,
                R.id.VideoSeekbar, R.id.back11, R.id.share, R.id.name, R.id.ClickVideo, R.id.VideoViewLayout);
        put("activity_search_engine", R.id.container_native_item, R.id.back, R.id.ll_google, R.id.ll_yahoo,
                R.id.ll_bing, R.id.ll_duck, R.id.ll_yandex, R.id.ll_naver, R.id.ll_aol, R.id.ll_baidu, R.id.txt_google,
                R.id.txt_yahoo, R.id.txt_bing, R.id.txt_duck, R.id.txt_yandex, R.id.txt_naver, R.id.txt_aol,
                R.id.txt_baidu, R.id.checkboxGoogle, R.id.checkboxYahoo, R.id.checkboxBing, R.id.checkboxDuckDuckGo,
                R.id.checkboxYandex, R.id.checkboxNaver, R.id.checkboxAol, R.id.checkboxBaidu);
        put("activity_setting", R.id.setting, R.id.back);
        put("activity_splash", R.id.logo, R.id.text);
        put("activity_texttospecch", R.id.speakButton, R.id.editText1, R.id.textView1);
        put("adapter_download", R.id.download_thumb, R.id.download_name, R.id.download_progress,
                R.id.download_status, R.id.download_pause, R.id.download_resume);
        put("adapter_bookmark", R.id.title, R.id.textUrl, R.id.link, R.id.close);
        put("adapter_down_image", R.id.video_image, R.id.relll);
        put("adapter_down_show", R.id.btm_name, R.id.btm_img, R.id.btm_done, R.id.progressBar);
        put("adapter_down_status", R.id.video_image, R.id.video_i, R.id.share, R.id.video, R.id.name, R.id.date,
                R.id.duration, R.id.size);
        put("adapter_history", R.id.title11, R.id.link, R.id.close, R.id.img_history, R.id.textUrl, R.id.view,
                R.id.datetime);
        put("adapter_player", R.id.imageopen);
        put("adapter_tabs", R.id.textViewTabFromDrawerName, R.id.link, R.id.imageViewDeleteTabFromDrawer,
                R.id.tab_img, R.id.relativeLayoutTabsInDrawer, R.id.rel, R.id.img_tab);
        put("ads_unified", R.id.ad_media, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        put("ads_unified_item", R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        put("ads_unified_facebook", R.id.ad_choices_container, R.id.native_ad_icon, R.id.native_ad_title,
                R.id.native_ad_media, R.id.native_ad_social_context, R.id.native_ad_body,
                R.id.native_ad_sponsored_label, R.id.native_ad_call_to_action);
        put("ads_unified_facebook_item", R.id.ad_choices_container, R.id.native_ad_title,
                R.id.native_ad_social_context, R.id.native_ad_sponsored_label, R.id.native_icon_view,
                R.id.native_ad_call_to_action);
        put("dialog_download", R.id.name, R.id.video_thumb, R.id.recyclerView);
        put("dialog_download_item", R.id.text_quality, R.id.text_size, R.id.btn_download);
        put("dialog_error", R.id.txtError, R.id.txtDialogConfirm);
        put("dialog_exit", R.id.iv_yes, R.id.container_native_view, R.id.container_native_item);
        put("dialog_go_to_settings", R.id.tv_cancel, R.id.tv_go_to_settings);
        put("dialog_info", R.id.name, R.id.type, R.id.size, R.id.modified, R.id.path, R.id.duration);
        // No ids, so this layout is only checked to inflate.
        put("dialog_prepair_loading_ads");
        put("fragment_browser", R.id.browser_layout, R.id.browser_progress, R.id.browser_error, R.id.browser_retry,
                R.id.img_book, R.id.browser_download, R.id.browser_downloads, R.id.browser_menu,
                R.id.browser_media_list, R.id.browser_webview);
        put("fragment_bookmark", R.id.back, R.id.name, R.id.nobookmark, R.id.delete_bookmark, R.id.all_bookmark,
                R.id.emptyList, R.id.rvvvv);
        put("fragment_down_vid_img", R.id.down_recyclerview, R.id.no_data);
        put("fragment_download", R.id.delete_all, R.id.main, R.id.back, R.id.title, R.id.other, R.id.image,
                R.id.video, R.id.view1, R.id.view2, R.id.view3, R.id.viewpager);
        put("fragment_history", R.id.back, R.id.name, R.id.nohistory, R.id.dateTxt, R.id.delete_history,
                R.id.all_history, R.id.emptyList, R.id.rvvvv);
        put("fragment_howtodownload", R.id.imgHelpScreenThumbnailAppIntro, R.id.tvTitleAppIntroFragment, R.id.tvimage);
        // Shared by two layouts: fragment_setting uses these 26 ids as they are, and
        // fragment_main_setting uses them plus two more.
        int[] settings = {R.id.incognito_Mode_switch, R.id.switch_mobile, R.id.settings_rateus, R.id.settings_share,
                R.id.clr_cache, R.id.lbl_search_engine, R.id.linear_search_engine, R.id.history_clear,
                R.id.incognito_Mode, R.id.txt_download, R.id.txt_location, R.id.txt_browser, R.id.txt_incognito,
                R.id.txt_engine, R.id.txt_app, R.id.lbl_how_to_use, R.id._language, R.id.txt_update, R.id.txt_about,
                R.id.lbl_feedback, R.id.lbl_privacy_policy, R.id.lbl_language, R.id.down_desc, R.id.lbl_version,
                R.id.linear_language, R.id.linear_check_for_update};
        put("fragment_setting", settings);
        // copyOf keeps the 26 ids at indexes 0 to 25 and pads the array to 28 with zeros. The next
        // two lines overwrite indexes 26 and 27, so no zero id is left to look up.
        int[] mainSettings = Arrays.copyOf(settings, settings.length + 2);
        mainSettings[settings.length] = R.id.back;
        mainSettings[settings.length + 1] = R.id.title;
        put("fragment_main_setting", mainSettings);
        put("fragmentmain_bookmark", R.id.all_bookmark, R.id.emptyList, R.id.nobookmark, R.id.rvvvv);
        put("fragmentmain_history", R.id.all_history, R.id.dateTxt, R.id.emptyList, R.id.nohistory, R.id.rvvvv);
        put("info_img_item", R.id.imageViewMain, R.id.tv_des1, R.id.tv_des);
        put("item_language", R.id.text1, R.id.ivCheck, R.id.rvMain);
        put("layout_home_popup", R.id.txt_setting, R.id.txt_refresh, R.id.txt_copy, R.id.lbl_inco, R.id.txt_history,
                R.id.txt_bookmark, R.id.txt_clear, R.id.txt_share, R.id.lbl_desktop_mode, R.id.img_history,
                R.id.switchIncognitoMode, R.id.switchDesktopMode, R.id.rel_refresh, R.id.relBookmars,
                R.id.relCopyLink, R.id.reladdbookmark, R.id.relShare, R.id.relHistory, R.id.relClearHistory,
                R.id.relSetting);
        put("popup_ringtones", R.id.img_song_thumb, R.id.img_play_pause, R.id.lbl_song_title,
                R.id.seekbar_song_progress);
        put("popup_window", R.id.player_view, R.id.close, R.id.full);
    }

    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() throws Exception {
        // The theme wrapper lets the attributes that layouts take from the app theme resolve
        // during inflation, as they would in an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Cloning gives a separate inflater for this context, so the factory below is set on the
        // clone rather than on the inflater that LayoutInflater.from returns.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        // A <fragment> tag is the host activity's to fill; here it stands as an empty frame.
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context c, AttributeSet attrs) {
                // Building the frame from attrs keeps the tag's android:id, so a lookup of that id
                // finds the frame. Returning null for any other tag leaves creation to the
                // inflater's default path.
                return "fragment".equals(name) ? new FrameLayout(c, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context c, AttributeSet attrs) {
                // The older single-parent form delegates with a null parent, so both entry points
                // treat fragment tags alike.
                return onCreateView(null, name, c, attrs);
            }
        });
        // A sorted set, so a mismatch with the table's keys is reported in name order.
        TreeSet<String> layouts = new TreeSet<>();
        // R.layout holds library layouts too; getFields returns its public static int fields, one
        // per layout entry.
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            // The path is resolved against the working directory, so the test expects to run from
            // the module folder. A name with no XML there is not inflated and not counted.
            if (!new File("src/main/res/layout/" + name + ".xml").exists()) {
                continue; // a library's layout
            }
            // Added before inflating, so a layout skipped below for a missing pending class still
            // counts in the final key comparison.
            layouts.add(name);
            View root;
            try {
                // getInt(null) reads the static id value. The throwaway parent lets the root's
                // layout_ attributes become layout params, while attachToRoot false returns the
                // layout's own root unattached.
                root = inflater.inflate(field.getInt(null), new FrameLayout(context), false);
            } catch (InflateException e) {
                // Once the listed class exists, this branch is not taken and the same layout is
                // inflated and checked in full.
                if (pendingClassMissing(e)) {
                    continue;
                }
                // Fails the test with the layout name as the message and the inflation error as
                // the cause.
                throw new AssertionError(name, e);
            }
            // Each listed id must be found somewhere under the inflated root. The message turns
            // the id back into its entry name, for example "activity_back lacks img_no".
            for (int id : LOOKED_UP.get(name)) {
                assertNotNull(name + " lacks " + context.getResources().getResourceEntryName(id), root.findViewById(id));
            }
        }
        // Fails when the table keeps a key for a layout the app folder no longer has.
        assertEquals(new TreeSet<>(LOOKED_UP.keySet()), layouts);
    }

    /**
     * Walks the cause chain down from the inflation error, because the class lookup failure may be
     * wrapped more than once. A ClassNotFoundException counts only when its message equals one of
     * the listed class names; any other cause, or reaching the end of the chain, returns false.
     */
    private static boolean pendingClassMissing(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException && PENDING.contains(t.getMessage())) {
                return true;
            }
        }
        return false;
    }
}
