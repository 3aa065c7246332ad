/*
 * Lets the user pick one of eight search engines from a list of rows, stores the choice and
 * highlights the chosen row. onCreate styles the status bar, shows or hides a native ad container
 * based on a stored flag, loads the settings object through SettingsStore, binds each row's
 * layout, label and check mark, and highlights the row whose string resource equals the stored
 * engine name. Each row's click handler hides the other seven check marks, writes that row's
 * string into the shared setting object, saves it and calls the matching select method, which
 * restyles all eight rows at once. The system back press does not leave directly; it hands a
 * SearchEngineAdCloseListener to MediationManager first.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Util.MediationManager;
import com.browservideo.smartbrowser.videodownloader.R;

import app.common.view.style.ViewColors;
import app.download.media.SettingsStore;
import app.ui.listeners.SearchEngineBackListener;
import app.ui.listeners.SearchEngineAdCloseListener;

public class ActivityViewSearchEngineList
        extends AppCompatActivity {
    // Declare
    public SettingsStore settingsManager;
    /**
     * Settings object loaded once in onCreate and shared by all eight click handlers; each click
     * changes only the search engine on this same instance and then saves the whole object, so its
     * other fields are written back as they are held in memory.
     */
    public Setting_Modal setting;
    /**
     * Check-mark images, one per engine row, plus the back arrow; after any row click exactly one
     * of the eight marks is visible, and the select methods never change them, so the handlers
     * alone keep the marks in step with the highlight.
     */
    public ImageView checkboxGoogle, checkboxYahoo, checkboxBing, checkboxDuckDuckGo, checkboxYandex, checkboxNaver, checkboxAol, checkboxBaidu, backButton;
    /**
     * Row containers, each the click target for its engine; the select methods give the chosen row
     * the box_selected drawable and the other seven a plain white background color.
     */
    public LinearLayout googleLayout, yahooLayout, bingLayout, duckLayout, yandexLayout, naverLayout, aolLayout, baiduLayout;
    /**
     * Row labels, restyled by every select method: white text in roboto_regular for the chosen
     * row, black text in roboto_light for the other seven.
     */
    public TextView googleText, yahooText, bingText, duckText, yandexText, naverText, aolText, baiduText;
    /**
     * Back after the interstitial: SearchEngineAdCloseListener calls it to leave the screen.
     */
    public final NextAction adHelper = () -> super.onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // super.onCreate has to run before any window or view work so that AppCompat can set up
        // its delegate and theme for this activity.
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Status bar appearance
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent status flag is off, which is why both flag calls come before the color
        // is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        // The layout is inflated before the ad branch and every findViewById call; any lookup done
        // earlier would find no views.
        setContentView(R.layout.activity_search_engine);
        // The flag is read from a private preference file named by the package string; a missing
        // key reads as false, so unless the flag was stored as true the ad container is hidden
        // rather than filled.
        if (getSharedPreferences("com.browservideo.smartbrowser.videodownloader", Context.MODE_PRIVATE).getBoolean("KEY_SEARCH_ENGINE_NATIVE", false)) {
            MediationManager.showNativeAd(this, false);
        } else {
            // GONE rather than INVISIBLE lets the engine list take up the space the ad container
            // would otherwise hold.
            findViewById(R.id.container_native_item).setVisibility(View.GONE);
        }

        // Initialize
        settingsManager = new SettingsStore(this);
        // The result is kept in setting for the click handlers, while the branch below reads the
        // engine name again through its own loadSettings calls.
        setting = settingsManager.loadSettings();
        // All eight rows are bound before the startup branch or any click, since each select
        // method dereferences every row layout and label.
        googleLayout = findViewById(R.id.ll_google);
        yahooLayout = findViewById(R.id.ll_yahoo);
        bingLayout = findViewById(R.id.ll_bing);
        duckLayout = findViewById(R.id.ll_duck);
        yandexLayout = findViewById(R.id.ll_yandex);
        naverLayout = findViewById(R.id.ll_naver);
        aolLayout = findViewById(R.id.ll_aol);
        baiduLayout = findViewById(R.id.ll_baidu);
        googleText = findViewById(R.id.txt_google);
        yahooText = findViewById(R.id.txt_yahoo);
        bingText = findViewById(R.id.txt_bing);
        duckText = findViewById(R.id.txt_duck);
        yandexText = findViewById(R.id.txt_yandex);
        naverText = findViewById(R.id.txt_naver);
        aolText = findViewById(R.id.txt_aol);
        baiduText = findViewById(R.id.txt_baidu);
        // The back arrow gets a SearchEngineBackListener built on this activity; what it does on
        // tap is decided there, not here.
        backButton = findViewById(R.id.back);
        // The eight check marks must be bound before the startup branch, which makes the stored
        // engine's mark visible.
        checkboxGoogle = findViewById(R.id.checkboxGoogle);
        checkboxYahoo = findViewById(R.id.checkboxYahoo);
        checkboxBing = findViewById(R.id.checkboxBing);
        checkboxDuckDuckGo = findViewById(R.id.checkboxDuckDuckGo);
        checkboxYandex = findViewById(R.id.checkboxYandex);
        checkboxNaver = findViewById(R.id.checkboxNaver);
        checkboxAol = findViewById(R.id.checkboxAol);
        checkboxBaidu = findViewById(R.id.checkboxBaidu);

        // Monitor click event
        backButton.setOnClickListener(new SearchEngineBackListener(this));

        // Log the stored search engine
        Log.e("TAG", "onClick: " + settingsManager.loadSettings().getSearchEngine());

        // If matches with google setting var
        if (settingsManager.loadSettings().getSearchEngine().equals(getString(R.string.google))) {

            // The stored name is compared with exact, case-sensitive equals against each row's
            // string resource in a fixed order, google first, then the else chain. For example, a
            // stored value equal to getString(R.string.bing) fails the google and yahoo tests,
            // matches the bing test, shows checkboxBing and calls selectBing; later tests are
            // skipped.
            checkboxGoogle.setVisibility(View.VISIBLE);
            selectGoogle();
        } else {
            // If the stored value matches none of the eight strings, no branch runs: no check mark
            // is changed here and no select method runs, so the rows keep the look the layout
            // gives them until the user taps one.
            if (settingsManager.loadSettings().getSearchEngine().equals(getString(R.string.yahoo))) {

                checkboxYahoo.setVisibility(View.VISIBLE);
                selectYahoo();
            } else if (settingsManager.loadSettings().getSearchEngine().equals(getString(R.string.bing))) {

                checkboxBing.setVisibility(View.VISIBLE);
                selectBing();
            } else if (settingsManager.loadSettings().getSearchEngine().equals(getString(R.string.duck_duck_go))) {

                checkboxDuckDuckGo.setVisibility(View.VISIBLE);
                selectDuckDuckGo();
            } else if (settingsManager.loadSettings().getSearchEngine().equals(getString(R.string.yandex))) {

                checkboxYandex.setVisibility(View.VISIBLE);
                selectYandex();
            } else if (settingsManager.loadSettings().getSearchEngine().equals(getString(R.string.naver))) {

                checkboxNaver.setVisibility(View.VISIBLE);
                selectNaver();
            } else if (settingsManager.loadSettings().getSearchEngine().equals(getString(R.string.aol))) {

                checkboxAol.setVisibility(View.VISIBLE);
                selectAol();
            } else if (settingsManager.loadSettings().getSearchEngine().equals(getString(R.string.baidu))) {

                checkboxBaidu.setVisibility(View.VISIBLE);
                // Only the matched row's mark is set VISIBLE here; the other marks keep their
                // layout visibility, unlike the click handlers, which set all eight.
                selectBaidu();
            }
        }

        // Monitor click event
        googleLayout.setOnClickListener(view -> {

            // Perform action on click
            checkboxGoogle.setVisibility(View.VISIBLE);
            // All eight marks are set, not just the new one, because the handler does not track
            // which row was selected before; only checkboxGoogle ends up visible.
            checkboxYahoo.setVisibility(View.GONE);
            checkboxBing.setVisibility(View.GONE);
            checkboxDuckDuckGo.setVisibility(View.GONE);
            checkboxYandex.setVisibility(View.GONE);
            checkboxNaver.setVisibility(View.GONE);
            checkboxAol.setVisibility(View.GONE);
            checkboxBaidu.setVisibility(View.GONE);
            // The saved value is the same getString text that the startup branch compares against,
            // so a saved choice is recognized on the next launch as long as the resource resolves
            // to the same text.
            setting.setSearchEngine(getString(R.string.google));
            // Saving runs on every tap, even when this row was already the selected one.
            settingsManager.saveSettings(setting);
            // The restyle runs after the marks and the save; selectGoogle sets all eight rows
            // itself, so any earlier highlight is fully replaced.
            selectGoogle();

        });

        // Monitor click event
        yahooLayout.setOnClickListener(view -> {

            // Perform action on click
            checkboxGoogle.setVisibility(View.GONE);
            // Same pattern as the google handler: show this row's mark, hide the other seven,
            // store the yahoo string, save, then restyle through selectYahoo.
            checkboxYahoo.setVisibility(View.VISIBLE);
            checkboxBing.setVisibility(View.GONE);
            checkboxDuckDuckGo.setVisibility(View.GONE);
            checkboxYandex.setVisibility(View.GONE);
            checkboxNaver.setVisibility(View.GONE);
            checkboxAol.setVisibility(View.GONE);
            checkboxBaidu.setVisibility(View.GONE);
            setting.setSearchEngine(getString(R.string.yahoo));
            settingsManager.saveSettings(setting);
            selectYahoo();

        });

        // Monitor click event
        bingLayout.setOnClickListener(view -> {

            // Perform action on click
            checkboxGoogle.setVisibility(View.GONE);
            checkboxYahoo.setVisibility(View.GONE);
            // Same pattern with checkboxBing visible and the bing string stored before selectBing
            // restyles the rows.
            checkboxBing.setVisibility(View.VISIBLE);
            checkboxDuckDuckGo.setVisibility(View.GONE);
            checkboxYandex.setVisibility(View.GONE);
            checkboxNaver.setVisibility(View.GONE);
            checkboxAol.setVisibility(View.GONE);
            checkboxBaidu.setVisibility(View.GONE);
            setting.setSearchEngine(getString(R.string.bing));
            settingsManager.saveSettings(setting);
            selectBing();

        });

        // Monitor click event
        duckLayout.setOnClickListener(view -> {

            // Perform action on click
            checkboxGoogle.setVisibility(View.GONE);
            checkboxYahoo.setVisibility(View.GONE);
            checkboxBing.setVisibility(View.GONE);
            // Same pattern with checkboxDuckDuckGo visible and the duck_duck_go string stored
            // before selectDuckDuckGo restyles.
            checkboxDuckDuckGo.setVisibility(View.VISIBLE);
            checkboxYandex.setVisibility(View.GONE);
            checkboxNaver.setVisibility(View.GONE);
            checkboxAol.setVisibility(View.GONE);
            checkboxBaidu.setVisibility(View.GONE);
            setting.setSearchEngine(getString(R.string.duck_duck_go));
            settingsManager.saveSettings(setting);
            selectDuckDuckGo();

        });

        // Monitor click event
        yandexLayout.setOnClickListener(view -> {

            // Perform action on click
            checkboxGoogle.setVisibility(View.GONE);
            checkboxYahoo.setVisibility(View.GONE);
            checkboxBing.setVisibility(View.GONE);
            checkboxDuckDuckGo.setVisibility(View.GONE);
            // Same pattern with checkboxYandex visible and the yandex string stored before
            // selectYandex restyles.
            checkboxYandex.setVisibility(View.VISIBLE);
            checkboxNaver.setVisibility(View.GONE);
            checkboxAol.setVisibility(View.GONE);
            checkboxBaidu.setVisibility(View.GONE);
            setting.setSearchEngine(getString(R.string.yandex));
            settingsManager.saveSettings(setting);
            selectYandex();

        });

        // Monitor click event
        naverLayout.setOnClickListener(view -> {

            // Perform action on click
            checkboxGoogle.setVisibility(View.GONE);
            checkboxYahoo.setVisibility(View.GONE);
            checkboxBing.setVisibility(View.GONE);
            checkboxDuckDuckGo.setVisibility(View.GONE);
            checkboxYandex.setVisibility(View.GONE);
            // Same pattern with checkboxNaver visible and the naver string stored before
            // selectNaver restyles.
            checkboxNaver.setVisibility(View.VISIBLE);
            checkboxAol.setVisibility(View.GONE);
            checkboxBaidu.setVisibility(View.GONE);
            setting.setSearchEngine(getString(R.string.naver));
            settingsManager.saveSettings(setting);
            selectNaver();

        });

        // Monitor click event
        aolLayout.setOnClickListener(view -> {

            // Perform action on click
            checkboxGoogle.setVisibility(View.GONE);
            checkboxYahoo.setVisibility(View.GONE);
            checkboxBing.setVisibility(View.GONE);
            // The hide calls run in a different order than in the earlier handlers; the order has
            // no effect because all eight marks are set before the save and the restyle.
            checkboxYandex.setVisibility(View.GONE);
            checkboxNaver.setVisibility(View.GONE);
            checkboxDuckDuckGo.setVisibility(View.GONE);
            checkboxAol.setVisibility(View.VISIBLE);
            checkboxBaidu.setVisibility(View.GONE);
            setting.setSearchEngine(getString(R.string.aol));
            settingsManager.saveSettings(setting);
            selectAol();

        });

        // Monitor click event
        baiduLayout.setOnClickListener(view -> {

            // Perform action on click
            checkboxGoogle.setVisibility(View.GONE);
            checkboxYahoo.setVisibility(View.GONE);
            checkboxBing.setVisibility(View.GONE);
            checkboxYandex.setVisibility(View.GONE);
            checkboxNaver.setVisibility(View.GONE);
            checkboxAol.setVisibility(View.GONE);
            checkboxDuckDuckGo.setVisibility(View.GONE);
            // Same pattern with checkboxBaidu visible and the baidu string stored before
            // selectBaidu restyles.
            checkboxBaidu.setVisibility(View.VISIBLE);
            setting.setSearchEngine(getString(R.string.baidu));
            settingsManager.saveSettings(setting);
            selectBaidu();

        });
    }

    /**
     * This function will set the google layout theme
     */
    public void selectGoogle() {

        // Label colors
        ViewColors.setTextColorRes(this, R.color.white, googleText);
        // ViewColors is given color resource ids, resolved against this activity; every label is
        // set on each call, so the result never depends on which row was highlighted before.
        ViewColors.setTextColorRes(this, R.color.black, yahooText);
        ViewColors.setTextColorRes(this, R.color.black, bingText);
        ViewColors.setTextColorRes(this, R.color.black, duckText);
        ViewColors.setTextColorRes(this, R.color.black, yandexText);
        ViewColors.setTextColorRes(this, R.color.black, naverText);
        ViewColors.setTextColorRes(this, R.color.black, aolText);
        ViewColors.setTextColorRes(this, R.color.black, baiduText);

        // Row backgrounds
        googleLayout.setBackgroundResource(R.drawable.box_selected);
        // Only the chosen row gets the box_selected drawable; the other seven are given white each
        // time, so a row highlighted by an earlier call is reset.
        ViewColors.setBackgroundColorRes(this, R.color.white, yahooLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, bingLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, duckLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yandexLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, naverLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, aolLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, baiduLayout);

        // We are setting the font family
        googleText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        // getFont is called once per label on every selection, eight calls in all; the chosen
        // label gets roboto_regular and the rest roboto_light.
        yahooText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
    }

    /**
     * This function will set the yahoo layout theme
     */
    public void selectYahoo() {

        // Label colors
        ViewColors.setTextColorRes(this, R.color.black, googleText);
        // Same three passes as selectGoogle, colors, backgrounds and fonts, with yahooText and
        // yahooLayout as the chosen row.
        ViewColors.setTextColorRes(this, R.color.white, yahooText);
        ViewColors.setTextColorRes(this, R.color.black, bingText);
        ViewColors.setTextColorRes(this, R.color.black, duckText);
        ViewColors.setTextColorRes(this, R.color.black, yandexText);
        ViewColors.setTextColorRes(this, R.color.black, naverText);
        ViewColors.setTextColorRes(this, R.color.black, aolText);
        ViewColors.setTextColorRes(this, R.color.black, baiduText);

        // Row backgrounds
        yahooLayout.setBackgroundResource(R.drawable.box_selected);
        // googleLayout is reset to white here because it may hold box_selected from an earlier
        // selection.
        ViewColors.setBackgroundColorRes(this, R.color.white, googleLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, bingLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, duckLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yandexLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, naverLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, aolLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, baiduLayout);

        // We are setting the font family
        yahooText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        // Fonts are assigned in a different order than the colors, chosen label first; order does
        // not matter since each label is set exactly once.
        googleText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
    }

    /**
     * This function will set the bing layout theme
     */
    public void selectBing() {

        // Label colors
        ViewColors.setTextColorRes(this, R.color.black, googleText);
        ViewColors.setTextColorRes(this, R.color.black, yahooText);
        // Same three passes with bingText and bingLayout as the chosen row.
        ViewColors.setTextColorRes(this, R.color.white, bingText);
        ViewColors.setTextColorRes(this, R.color.black, duckText);
        ViewColors.setTextColorRes(this, R.color.black, yandexText);
        ViewColors.setTextColorRes(this, R.color.black, naverText);
        ViewColors.setTextColorRes(this, R.color.black, aolText);
        ViewColors.setTextColorRes(this, R.color.black, baiduText);

        // Row backgrounds
        bingLayout.setBackgroundResource(R.drawable.box_selected);
        // Every row other than bingLayout is set to white, covering whichever row was highlighted
        // before.
        ViewColors.setBackgroundColorRes(this, R.color.white, googleLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yahooLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, duckLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yandexLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, naverLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, aolLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, baiduLayout);

        // We are setting the font family
        bingText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
    }

    /**
     * This function will set the duck duck go layout theme
     */
    public void selectDuckDuckGo() {

        // Label colors
        ViewColors.setTextColorRes(this, R.color.black, googleText);
        ViewColors.setTextColorRes(this, R.color.black, yahooText);
        ViewColors.setTextColorRes(this, R.color.black, bingText);
        // Same three passes with duckText and duckLayout as the chosen row.
        ViewColors.setTextColorRes(this, R.color.white, duckText);
        ViewColors.setTextColorRes(this, R.color.black, yandexText);
        ViewColors.setTextColorRes(this, R.color.black, naverText);
        ViewColors.setTextColorRes(this, R.color.black, aolText);
        ViewColors.setTextColorRes(this, R.color.black, baiduText);

        // Row backgrounds
        duckLayout.setBackgroundResource(R.drawable.box_selected);
        // The seven non-chosen rows are reset to white, so the result is the same whichever select
        // method ran last.
        ViewColors.setBackgroundColorRes(this, R.color.white, googleLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yahooLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, bingLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yandexLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, naverLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, aolLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, baiduLayout);

        // We are setting the font family
        duckText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
    }

    /**
     * This function will select the yandex layout
     */
    public void selectYandex() {

        // Label colors
        ViewColors.setTextColorRes(this, R.color.black, googleText);
        ViewColors.setTextColorRes(this, R.color.black, yahooText);
        ViewColors.setTextColorRes(this, R.color.black, bingText);
        ViewColors.setTextColorRes(this, R.color.black, duckText);
        // Same three passes with yandexText and yandexLayout as the chosen row.
        ViewColors.setTextColorRes(this, R.color.white, yandexText);
        ViewColors.setTextColorRes(this, R.color.black, naverText);
        ViewColors.setTextColorRes(this, R.color.black, aolText);
        ViewColors.setTextColorRes(this, R.color.black, baiduText);

        // Row backgrounds
        yandexLayout.setBackgroundResource(R.drawable.box_selected);
        // Each of the other seven rows is reset to white here.
        ViewColors.setBackgroundColorRes(this, R.color.white, googleLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yahooLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, bingLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, duckLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, naverLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, aolLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, baiduLayout);

        // We are setting the font family
        yandexText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
    }

    /**
     * This function will select the Naver layout
     */
    public void selectNaver() {

        // Label colors
        ViewColors.setTextColorRes(this, R.color.black, googleText);
        ViewColors.setTextColorRes(this, R.color.black, yahooText);
        ViewColors.setTextColorRes(this, R.color.black, bingText);
        ViewColors.setTextColorRes(this, R.color.black, duckText);
        ViewColors.setTextColorRes(this, R.color.black, yandexText);
        // Same three passes with naverText and naverLayout as the chosen row.
        ViewColors.setTextColorRes(this, R.color.white, naverText);
        ViewColors.setTextColorRes(this, R.color.black, aolText);
        ViewColors.setTextColorRes(this, R.color.black, baiduText);

        // Row backgrounds
        naverLayout.setBackgroundResource(R.drawable.box_selected);
        // Each of the other seven rows is reset to white here.
        ViewColors.setBackgroundColorRes(this, R.color.white, googleLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yahooLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, bingLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, duckLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yandexLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, aolLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, baiduLayout);

        // We are setting the font family
        naverText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
    }

    /**
     * This function will select the Aol layout
     */
    public void selectAol() {

        // Label colors
        ViewColors.setTextColorRes(this, R.color.black, googleText);
        ViewColors.setTextColorRes(this, R.color.black, yahooText);
        ViewColors.setTextColorRes(this, R.color.black, bingText);
        ViewColors.setTextColorRes(this, R.color.black, duckText);
        ViewColors.setTextColorRes(this, R.color.black, yandexText);
        ViewColors.setTextColorRes(this, R.color.black, naverText);
        // Same three passes with aolText and aolLayout as the chosen row.
        ViewColors.setTextColorRes(this, R.color.white, aolText);
        ViewColors.setTextColorRes(this, R.color.black, baiduText);

        // Row backgrounds
        aolLayout.setBackgroundResource(R.drawable.box_selected);
        // Each of the other seven rows is reset to white here.
        ViewColors.setBackgroundColorRes(this, R.color.white, googleLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yahooLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, bingLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, duckLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yandexLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, naverLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, baiduLayout);

        // We are setting the font family
        aolText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
    }

    /**
     * This function will select the Baidu layout
     */
    public void selectBaidu() {

        // Label colors
        ViewColors.setTextColorRes(this, R.color.black, googleText);
        ViewColors.setTextColorRes(this, R.color.black, yahooText);
        ViewColors.setTextColorRes(this, R.color.black, bingText);
        ViewColors.setTextColorRes(this, R.color.black, duckText);
        ViewColors.setTextColorRes(this, R.color.black, yandexText);
        ViewColors.setTextColorRes(this, R.color.black, naverText);
        ViewColors.setTextColorRes(this, R.color.black, aolText);
        // Same three passes with baiduText and baiduLayout as the chosen row, the last of the
        // eight select methods.
        ViewColors.setTextColorRes(this, R.color.white, baiduText);

        // Row backgrounds
        baiduLayout.setBackgroundResource(R.drawable.box_selected);
        // Each of the other seven rows is reset to white here.
        ViewColors.setBackgroundColorRes(this, R.color.white, googleLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yahooLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, bingLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, duckLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, yandexLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, naverLayout);
        ViewColors.setBackgroundColorRes(this, R.color.white, aolLayout);

        // We are setting the font family
        baiduText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        // The chosen label got roboto_regular on the line above; the other seven get roboto_light,
        // ending with googleText.
        yahooText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
    }

    /**
     * This function will perform the back press
     */
    @Override
    public void onBackPressed() {
        // Back is not passed to super here; instead MediationManager gets a
        // SearchEngineAdCloseListener built on this activity. adHelper calls super.onBackPressed
        // rather than onBackPressed, so leaving the screen does not re-enter this override and
        // request the interstitial a second time.
        MediationManager.showInterstitialOnBack(this, new SearchEngineAdCloseListener(this));
    }
}
