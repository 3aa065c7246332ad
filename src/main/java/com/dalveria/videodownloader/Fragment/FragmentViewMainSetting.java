/*
 * Builds and runs the settings screen. onCreateView inflates the layout, loads settings through a
 * new SettingsStore, binds the views, creates the browser download folder and wires the click and
 * switch listeners. Several of those listeners are app.browser classes, or MediationManager.showAd
 * calls, that receive this fragment and reach back into its public fields. onResume sets the label
 * texts again through the host ActivityViewMainMenu, so it depends on the fields and activity set
 * in onCreateView. settingsStore and incognitoSwitch are public static, so they can be read
 * without an instance, and each new view replaces them.
 */
package com.dalveria.videodownloader.Fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.dalveria.videodownloader.Activity.ActivityViewMainMenu;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import app.browser.SettingClearCacheClickListener;
import app.browser.ClearHistoryDialogListener;
import app.browser.HowToDownloadAdClosedListener;
import app.browser.IncognitoCheckListener;
import app.browser.MobileModeCheckListener;
import app.browser.SettingRateUsListener;
import app.browser.SettingAdClickListener;
import app.browser.SettingDialogCancelListener;
import app.browser.SettingShareAppListener;
import app.browser.SettingsLanguageListener;
import app.download.media.BookmarkDatabase;
import app.download.media.HistoryStore;
import app.download.media.SettingsStore;
import app.download.media.VideoDownloadDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentViewMainSetting extends Fragment {

    /**
     * Final list, created empty by the constructor; nothing in this class adds to it.
     */
    public final List<Download_Modal> downloadList;
    public HistoryStore historyStore;
    public TextView titleText;
    public TextView downloadText;
    public TextView locationText;
    public TextView browserText;
    public TextView incognitoText;
    public TextView engineText;
    public TextView languageText;
    public TextView updateText;
    public TextView aboutText;
    public TextView rateUsText;
    public TextView shareText;
    public TextView feedbackText;
    public TextView privacyPolicyText;
    public TextView appText;
    public TextView languageLabel;
    public TextView clearHistoryText;
    public TextView clearCacheText;
    public TextView searchEngineText;
    public TextView howToUseText;
    public LinearLayout languageLayout;
    public LinearLayout searchEngineLayout;
    public ActivityViewMainMenu activityViewMainMenu;
    public TextView versionText;
    public VideoDownloadDatabase downloadDatabase;
    public Context context;
    /**
     * Reassigned on every onCreateView, so it always holds the store built for the most recently
     * created settings view.
     */
    public static SettingsStore settingsStore;
    public TextView downloadDescText;

    /**
     * Points at the switch of the latest settings view; onDestroyView clears it only while it
     * still belongs to the view being destroyed.
     */
    public static SwitchCompat incognitoSwitch;
    public SwitchCompat mobileSwitch;
    /**
     * Snapshot loaded once in onCreateView; the switch state and the search engine label call
     * loadSettings again instead of reading this.
     */
    public Setting_Modal settingModal;

    public FragmentViewMainSetting() {
        new ArrayList<>();
        this.downloadList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_main_setting, container, false);
        // Taken from the inflater and cleared again in onDetach.
        context = inflater.getContext();

        downloadDatabase = new VideoDownloadDatabase(context);

        settingsStore = new SettingsStore(context);
        settingModal = settingsStore.loadSettings();

        incognitoSwitch = view.findViewById(R.id.incognito_Mode_switch);
        mobileSwitch = view.findViewById(R.id.switch_mobile);
        rateUsText = view.findViewById(R.id.settings_rateus);
        shareText = view.findViewById(R.id.settings_share);
        clearCacheText = view.findViewById(R.id.clr_cache);
        searchEngineText = view.findViewById(R.id.lbl_search_engine);
        searchEngineLayout = view.findViewById(R.id.linear_search_engine);
        clearHistoryText = view.findViewById(R.id.history_clear);

        LinearLayout incognitoLayoutMode = view.findViewById(R.id.incognito_Mode);


        historyStore = new HistoryStore(getActivity());
        BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(getActivity());
        // The cast throws ClassCastException under any other host activity, and onResume needs
        // this reference for every label.
        activityViewMainMenu = (ActivityViewMainMenu) getActivity();
        titleText = view.findViewById(R.id.title);
        downloadText = view.findViewById(R.id.txt_download);
        locationText = view.findViewById(R.id.txt_location);
        browserText = view.findViewById(R.id.txt_browser);
        incognitoText = view.findViewById(R.id.txt_incognito);
        engineText = view.findViewById(R.id.txt_engine);
        appText = view.findViewById(R.id.txt_app);
        howToUseText = view.findViewById(R.id.lbl_how_to_use);
        languageText = view.findViewById(R.id._language);
        updateText = view.findViewById(R.id.txt_update);
        aboutText = view.findViewById(R.id.txt_about);
        feedbackText = view.findViewById(R.id.lbl_feedback);
        privacyPolicyText = view.findViewById(R.id.lbl_privacy_policy);
        languageLabel = view.findViewById(R.id.lbl_language);


        // Created on first open together with any missing parent folders; the result of mkdirs is
        // not checked, and the label below shows the same path string.
        File browserDir = new File("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/Browser");

        if (!browserDir.exists()) {
            browserDir.mkdirs();
        }
        downloadDescText = view.findViewById(R.id.down_desc);
        downloadDescText.setText("storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/Browser");

        // An anonymous subclass of HowToDownloadHandler is used so the listener handed to showAd
        // receives a handler whose fragment field leads back to this screen.
        view.findViewById(R.id.lbl_how_to_use).setOnClickListener(new HowToDownloadHandler() {
            @Override
            public void onClick(View view) {

                MediationManager.showAd((AppCompatActivity) requireActivity(), new HowToDownloadAdClosedListener(this));
            }
        });
        // Back is passed to the activity, which handles leaving this screen.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().onBackPressed();
            }
        });
        versionText = view.findViewById(R.id.lbl_version);
        // If the package lookup fails, the exception is only printed and the version label keeps
        // its layout text.
        try {
            PackageInfo packageInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            versionText.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        languageLayout = view.findViewById(R.id.linear_language);
        // Same pattern as "How to use": the language listener is given this handler and reaches
        // the fragment through its fragment field.
        languageLayout.setOnClickListener(new LanguageClickListener() {
            @Override
            public void onClick(View view) {
                MediationManager.showAd((AppCompatActivity) requireActivity(), new SettingsLanguageListener(this));
            }
        });
        view.findViewById(R.id.linear_check_for_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false result from showUpdateDialog shows the toast; a true result shows
                // nothing here.
                if (!MediationManager.showUpdateDialog((AppCompatActivity) requireActivity())) {
                    Toast.makeText(getContext(), "No Update Available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        view.findViewById(R.id.lbl_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediationManager.openPolicy(getActivity());
            }
        });
        view.findViewById(R.id.lbl_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediationManager.sendFeedback(requireActivity());
            }
        });
        // Both listeners are built with this fragment, so they can use its public views and
        // stores.
        searchEngineLayout.setOnClickListener(new SettingAdClickListener(this));
        clearCacheText.setOnClickListener(new SettingClearCacheClickListener(this));

        boolean isDownloadNotification = settingsStore.loadSettings().isDownloadingNotification();
        // Each loadSettings call reads the store again rather than reusing settingModal.
        boolean isMobile = settingsStore.loadSettings().isMobile();

        // Set before MobileModeCheckListener is attached, so this initial value does not trigger
        // that listener.
        mobileSwitch.setChecked(isMobile);

        rateUsText.setOnClickListener(new SettingRateUsListener(this));
        shareText.setOnClickListener(new SettingShareAppListener(this));
        mobileSwitch.setOnCheckedChangeListener(new MobileModeCheckListener(this));
        // Unlike the mobile switch, its checked state is not set from stored settings here, so it
        // starts as the layout defines it.
        incognitoSwitch.setOnCheckedChangeListener(new IncognitoCheckListener(this));
        clearHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops repeated taps from opening a second dialog; with setCancelable(false) only
                // the two buttons close this one.
                clearHistoryText.setClickable(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.delete_dialog);
                builder.setCancelable(false);
                // FragmentViewMainSetting.this is needed because plain this here is the anonymous
                // click listener.
                builder.setPositiveButton(R.string.confirm, new ClearHistoryDialogListener(FragmentViewMainSetting.this));
                builder.setNegativeButton(R.string.cancel, new SettingDialogCancelListener(FragmentViewMainSetting.this));
                builder.create().show();
            }
        });
        return view;
    }


    // The static switch would keep this view, and the activity it belongs to, alive once they are gone;
    // a newer main screen's switch is left in place.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getView() still returns this view during onDestroyView, so the identity check compares
        // the static switch with this view's own switch.
        if (incognitoSwitch == getView().findViewById(R.id.incognito_Mode_switch)) {
            incognitoSwitch = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the labels follow a language chosen meanwhile
        // through the activity's getLocalizedString.
        titleText.setText(activityViewMainMenu.getLocalizedString(R.string.settings));
        downloadText.setText(activityViewMainMenu.getLocalizedString(R.string.download));
        locationText.setText(activityViewMainMenu.getLocalizedString(R.string.download_location));
        browserText.setText(activityViewMainMenu.getLocalizedString(R.string.browser));
        incognitoText.setText(activityViewMainMenu.getLocalizedString(R.string.incognito));
        engineText.setText(activityViewMainMenu.getLocalizedString(R.string.search_engine));
        clearCacheText.setText(activityViewMainMenu.getLocalizedString(R.string.clear_cache));
        clearHistoryText.setText(activityViewMainMenu.getLocalizedString(R.string.clear_browser_history));
        appText.setText(activityViewMainMenu.getLocalizedString(R.string.app));
        howToUseText.setText(activityViewMainMenu.getLocalizedString(R.string.how_to_use));
        languageText.setText(activityViewMainMenu.getLocalizedString(R.string.current_language));
        updateText.setText(activityViewMainMenu.getLocalizedString(R.string.check_for_update));
        aboutText.setText(activityViewMainMenu.getLocalizedString(R.string.about));
        rateUsText.setText(activityViewMainMenu.getLocalizedString(R.string.rate_r_app));
        shareText.setText(activityViewMainMenu.getLocalizedString(R.string.share_app));
        feedbackText.setText(activityViewMainMenu.getLocalizedString(R.string.feedback));
        privacyPolicyText.setText(activityViewMainMenu.getLocalizedString(R.string.privacy_policy));
        // The language name comes from the activity's preferences under "DefaultLangname", and
        // shows "English" when that key is absent.
        languageLabel.setText(activityViewMainMenu.prefs.preferences.getString("DefaultLangname", "English"));
        // Read from the store again, so a search engine changed elsewhere shows when the screen
        // resumes.
        searchEngineText.setText(settingsStore.loadSettings().getSearchEngine());
    }

    /**
     * "How to use": HowToDownloadAdClosedListener reaches this screen through it.
     */
    public abstract class HowToDownloadHandler implements View.OnClickListener {
        /**
         * Inner, not static, so each handler is bound to the fragment that created it, and this
         * field simply exposes that instance.
         */
        public final FragmentViewMainSetting fragment = FragmentViewMainSetting.this;
    }

    /**
     * The language row: SettingsLanguageListener reaches this screen through it.
     */
    public abstract class LanguageClickListener implements View.OnClickListener {
        public final FragmentViewMainSetting fragment = FragmentViewMainSetting.this;
    }
}
