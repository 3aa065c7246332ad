package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.browservideo.smartbrowser.videodownloader.R;
import com.dalveria.videodownloader.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ServiceHost.class)
public class ActivityViewLanguageSelectionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        Launch.freshProcess();
    }

    @After
    public void tearDown() {
        Launch.restore();
        Locale.setDefault(locale);
    }

    // J14 and J16 on a first run whose remote configuration asks for both screens (each with its
    // interstitial, which fails to load): pick Hindi, Change, Next through the intro, then the main menu in
    // Hindi; the next start goes straight to the main menu.
    @Test
    public void firstRunLanguageThenIntroThenMainMenuAndNotAgain() throws Exception {
        Launch.serve(folder.getRoot(), "V1/dShowLanguage", true, "V1/dShowIntro", true);
        Launch.launch();
        ActivityViewLanguageSelection language = Launch.open(Launch.next(), ActivityViewLanguageSelection.class);

        RecyclerView list = language.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        language.findViewById(R.id.changeBtn).performClick();
        ActivityViewIntroScreenOne intro = Launch.open(Launch.next(), ActivityViewIntroScreenOne.class);
        assertTrue(language.isFinishing());

        TextView next = intro.findViewById(R.id.tv_next);
        next.performClick();
        next.performClick();
        assertEquals("Get started", next.getText().toString());
        next.performClick();
        ActivityViewMainMenu menu = Launch.open(Launch.next(), ActivityViewMainMenu.class);
        assertTrue(intro.isFinishing());
        assertEquals("hi", menu.language);
        assertEquals("hi", menu.locale.getLanguage());

        Launch.launch();
        Launch.open(Launch.next(), ActivityViewMainMenu.class);
    }

    // J14: a saved language switches the screen's own resources when it resumes, not only its locale.
    @Test
    public void savedLanguageSwitchesTheResourcesOnResume() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("DefaultLang", "fr").commit();
        ActivityViewLanguageSelection language = Robolectric.buildActivity(ActivityViewLanguageSelection.class).setup().get();
        assertEquals("Annuler", language.getString(android.R.string.cancel));
    }
}
