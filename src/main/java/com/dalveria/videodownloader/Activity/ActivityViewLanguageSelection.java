/*
 * Shows a one-column list of sixteen languages, marks the saved one, and stores the user's pick as
 * a language code and display name in the inherited preferences. The "isSetting" extra sets the
 * screen's mode. From settings, back and cancel are shown, and Change saves the pick and then
 * calls an ad with LanguageAdCloseListener. On first launch, Change records that a language was
 * chosen and then opens the intro or the main menu, either directly or after an interstitial.
 * Change reads selectedPosition, which saveLanguage turns into the stored code, and back and
 * cancel both go through the back interstitial.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.LanguageModel;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import app.download.media.AppUtils;
import app.download.media.PesaSendPrefs;
import app.ui.list.LanguageAdapter;
import app.ui.listeners.BaseLocaleActivity;
import app.ui.listeners.LanguageAdCloseListener;
import app.ui.listeners.LanguageAdClosedListener;
import app.ui.listeners.LanguageFinishListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityViewLanguageSelection extends BaseLocaleActivity {

    public LanguageAdapter languageAdapter;
    /**
     * Display names, paired by index with languageCodes: the entry at index i is shown for the
     * code at index i, so both arrays must keep the same order and length.
     */
    public String[] languageNames =
            {"English", "हिन्दी", "Indonesian", "தமிழ்", "తెలుగు", "മലയാളം", "ಕನ್ನಡ", "ਪੰਜਾਬੀ", "मराठी", "ગુજરાતી", "español", "français", "русский", "Türkçe", "Dutch", "عربي"};
    /**
     * Codes stored under "DefaultLang" and compared with it when the list is built; "in" is the
     * entry paired with Indonesian.
     */
    public String[] languageCodes =
            {"en", "hi", "in", "ta", "te", "ml", "kn", "pa", "mr", "gu", "es", "fr", "ru", "tr", "nl", "ar"};
    /**
     * Built once in onCreate from the two arrays; the adapter shows this list and saveLanguage
     * reads from it by position.
     */
    public List<LanguageModel> languages = new ArrayList<>();
    public TextView titleText, changeButton, cancelButton;
    public RecyclerView languageList;
    public PesaSendPrefs prefsHelper;
    /**
     * Run by LanguageAdClosedListener once the first-launch interstitial closes: the intro or the
     * main menu opens, as on the path without the ad.
     */
    public final NextAction nextAction = () -> {
        // The intro opens only when the "isShowIntro" flag is not yet enabled and the saved
        // "key_show_intro_screens" switch is on; otherwise the main menu opens.
        if (!prefsHelper.isPesaSendEnabled("isShowIntro") && AppUtils.getSavedBoolean(this, "key_show_intro_screens", false)) {
            startActivity(new Intent(this, ActivityViewIntroScreenOne.class));
        } else {
            startActivity(new Intent(this, ActivityViewMainMenu.class));
        }
        // Finishing removes the picker, so back from the next screen does not return here.
        finish();
    };
    /**
     * Set in onCreate from the "isSetting" extra; chooses which branch the Change button takes.
     */
    public boolean fromSettings = false;
    /**
     * Index into languages that Change passes to saveLanguage; its default of 0 is English.
     */
    public int selectedPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Translucency off and system-bar drawing on, so the status bar color set next takes
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.background));

        setContentView(R.layout.activity_language);
        // LanguageAdCloseListener reads it once the ad after Change closes, on either path.
        prefsHelper = new PesaSendPrefs(this);

        // The native ad shows only when this stored switch is true; a missing key reads as false,
        // and the ad container is then hidden.
        boolean showNative = getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE)
                .getBoolean("key_show_language_native", false);

        if (showNative) {
            MediationManager.showNativeAd(this, false);
        } else {
            findViewById(R.id.container_native_item).setVisibility(View.GONE);
        }

        languageList = findViewById(R.id.recyclerView);
        titleText = findViewById(R.id.title2Tv);
        changeButton = findViewById(R.id.changeBtn);
        cancelButton = findViewById(R.id.cancelBtn);
        // A missing extra defaults to true, so a launch without "isSetting" takes the settings
        // path.
        fromSettings = getIntent().getBooleanExtra("isSetting",true);
        if (fromSettings) {
            findViewById(R.id.back).setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.back).setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Falls back to "en" when nothing is saved, and the inherited language field is set to the
        // same code.
        String selectedLang = prefs.preferences.getString("DefaultLang", "en");
        language = selectedLang;
        for (int i = 0; i < languageNames.length; i++) {
            // The third argument flags the row whose code equals the saved one, e.g. saved "ta"
            // marks the fourth row (index 3).
            languages.add(new LanguageModel(languageNames[i], languageCodes[i], languageCodes[i].equals(selectedLang)));
        }
        // A grid with span 1 lays the rows out as a single column.
        languageList.setLayoutManager(new GridLayoutManager(this, 1));
        // Anonymous subclass with no overrides, so LanguageCallback must leave nothing abstract.
        languageAdapter = new LanguageAdapter(this, languages, new LanguageClickHandler() {

        });
        languageList.setAdapter(languageAdapter);
        changeButton.setOnClickListener(new ChangeButtonListener() {
            @Override
            public void onClick(View v) {
                // Settings path: the choice is saved before the ad call; "this" here is the
                // ChangeButtonListener, not the activity.
                if(fromSettings){
                    Log.i("POS==>", "onClick: "+selectedPosition);
                    saveLanguage(selectedPosition);
                    MediationManager.showAd(ActivityViewLanguageSelection.this, new LanguageAdCloseListener(this));
                }else{

                    prefsHelper = new PesaSendPrefs(ActivityViewLanguageSelection.this);
                    // First-launch path: records in PESASEND_PREFS that a language was chosen,
                    // written with apply.
                    SharedPreferences.Editor editor = getSharedPreferences("PESASEND_PREFS", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isLanguageSelect", true);
                    editor.apply();
                    saveLanguage(selectedPosition);
                    // When this saved switch is on, the next screen is not opened here but after
                    // the interstitial.
                    if (AppUtils.getSavedBoolean(ActivityViewLanguageSelection.this, "key_show_language_inter_intro", false)) {
                        MediationManager.loadInterstitial(ActivityViewLanguageSelection.this, new LanguageAdClosedListener(ActivityViewLanguageSelection.this));
                    } else {
                        // Same intro-or-main-menu rule as nextAction, applied at once when no
                        // interstitial is configured.
                        if (!prefsHelper.isPesaSendEnabled("isShowIntro") && AppUtils.getSavedBoolean(ActivityViewLanguageSelection.this, "key_show_intro_screens", false)){
                            Intent intent = new Intent(ActivityViewLanguageSelection.this, ActivityViewIntroScreenOne.class);
                            startActivity(intent);
                        }else {

                            Intent intent = new Intent(ActivityViewLanguageSelection.this, ActivityViewMainMenu.class);
                            startActivity(intent);
                        }

                        // Only this branch finishes here; in the interstitial branch nextAction
                        // does it.
                        finish();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            // Cancel does exactly what back does, including the back interstitial.
            onBackPressed();
            }
        });
    }

    /**
     * position must be a valid index into languages. Both the code and the display name are saved so they
     * stay paired.
     */
    public void saveLanguage(int position) {
        // The inherited language field gets the code, e.g. position 1 stores "hi" and the name
        // "हिन्दी".
        language = languages.get(position).getTag();
        // Two separate edits, each applied on its own.
        prefs.preferences.edit().putString("DefaultLang", language).apply();
        prefs.preferences.edit().putString("DefaultLangname", languages.get(position).getLanguage()).apply();
        // Only the row at the given position is redrawn.
        languageAdapter.notifyItemChanged(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume through getLocalizedString, so the title follows the current locale.
        titleText.setText(getLocalizedString(R.string.select_language));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the interstitial helper is given LanguageFinishListener to
        // act after it.
        MediationManager.showInterstitialOnBack(this, new LanguageFinishListener(this));
    }

    /**
     * Handed to the language list; LanguageClickListener reaches this screen through it.
     */
    public class LanguageClickHandler implements LanguageAdapter.LanguageCallback {
        public final ActivityViewLanguageSelection activity = ActivityViewLanguageSelection.this;
    }

    /**
     * The Change button: saves the chosen language and moves on, through an ad when the remote
     * setting asks for one. LanguageAdCloseListener reaches this screen through it.
     */
    public abstract class ChangeButtonListener implements View.OnClickListener {
        public final ActivityViewLanguageSelection activity = ActivityViewLanguageSelection.this;
    }
}
