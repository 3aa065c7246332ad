/*
 * Builds the settings screen in onCreateView: it loads settings from SettingsStore, finds every
 * label and switch, and attaches click handlers. Most handlers are separate classes that receive
 * this fragment and work on its public fields, such as settings, settingsStore, mobileSwitch and
 * downloads. onCreateView must run before onResume, because onResume writes to the labels and
 * settingsActivity found there. The context obtained during inflation is held until onDetach.
 */
package app.browser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.download.media.BookmarkDatabase;
import app.download.media.SettingsStore;
import app.download.media.HistoryStore;
import app.download.media.VideoDownloadDatabase;

import com.dalveria.videodownloader.Activity.ActivityViewSetting;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Settings screen. Builds the view, restores saved settings into the switches and labels, and
 * attaches a listener or dialog to each row. Label text is localized in onResume, not at inflate time.
 */
public class SettingsFragment extends androidx.fragment.app.Fragment {

    public SwitchCompat incognitoSwitch;
    public HistoryStore historyStore;
    public TextView clearCacheLabel;
    public TextView clearHistoryLabel;
    public TextView searchEngineLabel;
    public SettingsStore settingsStore;
    public LinearLayout searchEngineLayout;
    public TextView locationLabel;
    public TextView downloadLabel;
    public TextView downloadDescLabel;
    public TextView browserLabel;
    public TextView incognitoLabel;
    public TextView engineLabel;
    public SwitchCompat mobileSwitch;
    public TextView rateUsLabel;
    public TextView shareLabel;



    /**
     * Shared with ModeDialogShowListener, which marks each entry paused. The list starts empty
     * here.
     */
    public final List<Download_Modal> downloads = new ArrayList<>();


    /**
     * Loaded once in onCreateView. Switch and dialog listeners change this instance and save it
     * back through settingsStore.
     */
    public Setting_Modal settings;
    public TextView appLabel;
    public TextView howToUseLabel;
    public TextView languageLabel;
    public TextView versionLabel;
    public TextView updateLabel;
    public TextView aboutLabel;
    public TextView feedbackLabel;
    public TextView privacyLabel;
    public TextView currentLanguageLabel;
    public LinearLayout languageLayout;

    public Context context;
    /**
     * The host activity, used in onResume for localized strings and preferences.
     */
    public ActivityViewSetting settingsActivity;
    public VideoDownloadDatabase downloadDatabase;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        // Cleared again in onDetach.
        context = inflater.getContext();

        downloadDatabase = new VideoDownloadDatabase(context);
        settingsStore = new SettingsStore(context);
        settings = settingsStore.loadSettings();

        incognitoSwitch = rootView.findViewById(R.id.incognito_Mode_switch);
        mobileSwitch = rootView.findViewById(R.id.switch_mobile);

        rateUsLabel = rootView.findViewById(R.id.settings_rateus);
        shareLabel = rootView.findViewById(R.id.settings_share);

        clearCacheLabel = rootView.findViewById(R.id.clr_cache);
        searchEngineLabel = rootView.findViewById(R.id.lbl_search_engine);



        // The cast throws ClassCastException if the host is not an ActivityViewSetting. onResume depends
        // on it for localized strings.
        settingsActivity = (ActivityViewSetting) getActivity();
        downloadLabel=rootView.findViewById(R.id.txt_download);
        locationLabel=rootView.findViewById(R.id.txt_location);
        browserLabel=rootView.findViewById(R.id.txt_browser);
        incognitoLabel=rootView.findViewById(R.id.txt_incognito);
        engineLabel=rootView.findViewById(R.id.txt_engine);
        appLabel=rootView.findViewById(R.id.txt_app);
        howToUseLabel=rootView.findViewById(R.id.lbl_how_to_use);
        languageLabel = rootView.findViewById(R.id._language);
        updateLabel=rootView.findViewById(R.id.txt_update);
        aboutLabel=rootView.findViewById(R.id.txt_about);
        feedbackLabel=rootView.findViewById(R.id.lbl_feedback);
        currentLanguageLabel = rootView.findViewById(R.id.lbl_language);

        privacyLabel=rootView.findViewById(R.id.lbl_privacy_policy);

        languageLayout= rootView.findViewById(R.id.linear_language);
        // Inside this anonymous subclass, this refers to the handler, not the fragment.
        languageLayout.setOnClickListener(new LanguageHandler() {
            @Override
            public void onClick(View v) {

                // The cast throws ClassCastException if the host is not an AppCompatActivity;
                // requireActivity throws if the fragment is detached.
                MediationManager.showAd((androidx.appcompat.app.AppCompatActivity) requireActivity(), new LanguageAdClosedListener(this));

            }
        });


        searchEngineLayout = rootView.findViewById(R.id.linear_search_engine);

        clearHistoryLabel = rootView.findViewById(R.id.history_clear);

        LinearLayout incognitoLayout = rootView.findViewById(R.id.incognito_Mode);

        historyStore = new HistoryStore(getActivity());

        BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(getActivity());

        // The same path is shown in the download description label and is created on disk if it is
        // absent.
        String downloadPath = "storage/emulated/0/Android/data/com.browservideo.smartbrowser.videodownloader/files/Browser";

        Log.i("TAG11111", "onCreateView_str: " + downloadPath);

        final File storageDirectory = new File(downloadPath);


        if (!storageDirectory.exists()) {
            // mkdirs also creates any missing parent directories.
            storageDirectory.mkdirs();
        }
        downloadDescLabel = rootView.findViewById(R.id.down_desc);
        downloadDescLabel.setText(downloadPath);


        // Same pattern as the language row: the host object, not the fragment, is handed to the ad
        // listener.
        rootView.findViewById(R.id.lbl_how_to_use).setOnClickListener(new HowToDownloadHost(SettingsFragment.this) {
            @Override
            public void onClick(View v) {
                MediationManager.showAd((androidx.appcompat.app.AppCompatActivity) requireActivity(), new HowToDownloadAdListener(this));


            }
        });


        versionLabel = rootView.findViewById(R.id.lbl_version);
        PackageInfo pInfo = null;
        try {
            // If the package lookup fails, the version label keeps whatever text the layout gave
            // it.
            pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            versionLabel.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.linear_check_for_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toast appears only when showUpdateDialog returns false. The cast of the host
                // context fails unless the host is an AppCompatActivity.
                if (!MediationManager.showUpdateDialog((androidx.appcompat.app.AppCompatActivity) getContext())) {
                    Toast.makeText(SettingsFragment.this.getContext(), "No Update Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rootView.findViewById(R.id.lbl_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediationManager.openPolicy(SettingsFragment.this.getActivity());
            }
        });


        rootView.findViewById(R.id.lbl_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediationManager.sendFeedback(SettingsFragment.this.requireActivity());
            }
        });

        // Each loadSettings call reads the store again rather than reusing the settings field.
        incognitoSwitch.setChecked(settingsStore.loadSettings().getIncognitoOn());

        searchEngineLabel.setText(settingsStore.loadSettings().getSearchEngine());

        searchEngineLayout.setOnClickListener(new OpenSearchEngineClickListener(SettingsFragment.this));

        clearCacheLabel.setOnClickListener(new ClearCacheClickListener(this));

        boolean notification = settingsStore.loadSettings().isDownloadingNotification();
        boolean mobile = settingsStore.loadSettings().isMobile();


        // Both switches are set before their change listeners are attached below, so restoring
        // saved state does not fire those listeners or save anything.
        mobileSwitch.setChecked(mobile);

        rateUsLabel.setOnClickListener(new RateUsClickListener(this));
        shareLabel.setOnClickListener(new ShareAppClickListener(this));



        mobileSwitch.setOnCheckedChangeListener(new MobileSwitchListener(this));
        incognitoSwitch.setOnCheckedChangeListener(new IncognitoSwitchListener(this));


        clearHistoryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is disabled while the dialog is open, so repeated taps cannot stack
                // dialogs. This handler does not turn it back on.
                clearHistoryLabel.setClickable(false);

                SettingsFragment fragment = SettingsFragment.this;
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.delete_dialog);
                // dialog is not cancelable
                builder.setCancelable(false);
                // Both buttons get the fragment so their listeners can reach its stores and views.
                builder.setPositiveButton(R.string.confirm, new ClearHistoryClickListener(fragment));
                builder.setNegativeButton(R.string.cancel, new CancelClickListener(fragment));
                builder.create().show();
            }
        });


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Anything reading context after detach gets null.
        context = null;
    }

    @Override
    public void onResume() {
        // marks the lifecycle call as handled
        super.onResume();

        // Labels are filled again on every resume, so a language chosen elsewhere shows when the
        // user returns. This needs settingsActivity, set in onCreateView.
        downloadLabel.setText(settingsActivity.getLocalizedString(R.string.download));
        locationLabel.setText(settingsActivity.getLocalizedString(R.string.download_location));
        browserLabel.setText(settingsActivity.getLocalizedString(R.string.browser));
        incognitoLabel.setText(settingsActivity.getLocalizedString(R.string.incognito));
        engineLabel.setText(settingsActivity.getLocalizedString(R.string.search_engine));
        clearCacheLabel.setText(settingsActivity.getLocalizedString(R.string.clear_cache));
        clearHistoryLabel.setText(settingsActivity.getLocalizedString(R.string.clear_browser_history));
        appLabel.setText(settingsActivity.getLocalizedString(R.string.app));
        howToUseLabel.setText(settingsActivity.getLocalizedString(R.string.how_to_use));
        languageLabel.setText(settingsActivity.getLocalizedString(R.string.current_language));
        updateLabel.setText(settingsActivity.getLocalizedString(R.string.check_for_update));
        aboutLabel.setText(settingsActivity.getLocalizedString(R.string.about));
        rateUsLabel.setText(settingsActivity.getLocalizedString(R.string.rate_r_app));
        shareLabel.setText(settingsActivity.getLocalizedString(R.string.share_app));
        feedbackLabel.setText(settingsActivity.getLocalizedString(R.string.feedback));
        privacyLabel.setText(settingsActivity.getLocalizedString(R.string.privacy_policy));

        String localeName = Locale.getDefault().getDisplayName();
        currentLanguageLabel.setText(localeName);

        // This overwrites the locale display name set just above. The label ends up showing the
        // saved language name, or English when that key is unset.
        currentLanguageLabel.setText(settingsActivity.preferenceHelper.preferences.getString("DefaultLangname","English"));
    }





    /**
     * The language row's click listener; LanguageAdClosedListener reads the fragment through it.
     */
    public abstract class LanguageHandler implements View.OnClickListener {
        /**
         * Captures the enclosing fragment when the handler is created.
         */
        public final SettingsFragment fragment = SettingsFragment.this;
    }
}
