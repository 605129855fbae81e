/*
 * Tests the language switch and the font scale through LocaleHelper and BaseActivity. A language
 * set on the application changes its strings, and screens opened afterwards read it back. Font
 * scale stays at 1 unless a screen overrides isSupportFontScale, as ScalingScreen does. The After
 * method sets English back so each test starts from it.
 */
package com.drarezo.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.branoro.ConnectApplication;
import com.branoro.connect.R;
import com.drarezo.base.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.activity.FontScaleUtil;

/**
 * Switching the app language, and the font scale kept at 1 unless a screen opts in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    /**
     * Overrides nothing, so it shows BaseActivity's default behaviour.
     */
    public static class PlainScreen extends BaseActivity<ConnectApplication> {
    }

    public static class ScalingScreen extends BaseActivity<ConnectApplication> {
        @Override
        public boolean isSupportFontScale() {
            return true;
        }
    }

    @After
    public void backToEnglish() {
        LocaleHelper.setLocale(ConnectApplication.getInstance(), "en");
    }

    @Test
    public void switchingLanguageChangesApplicationStringsAndIsRemembered() {
        ConnectApplication app = ConnectApplication.getInstance();
        assertEquals("Yesterday", app.getString(R.string.p1_time_yesterday));

        LocaleHelper.setLocale(app, "zh");
        assertEquals("zh", LocaleHelper.getLanguage(app));
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleHelper.getLocale(app));
        assertEquals("昨天", app.getResources().getString(R.string.p1_time_yesterday));
        // a screen opened now reads the saved language
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // The first locale of the screen's own configuration, not the application's, shows that
        // the activity reads the saved language.
        assertEquals("zh", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());

        LocaleHelper.setLocale(app, "en");
        assertEquals("Yesterday", app.getResources().getString(R.string.p1_time_yesterday));
    }

    @Test
    public void languageCodesMapToLocales() {
        Context app = ConnectApplication.getInstance();
        // zh_TW and ja each map to a locale with a country, not to a bare language.
        LocaleHelper.setLocale(app, "zh_TW");
        assertEquals(Locale.TAIWAN, LocaleHelper.getLocale(app));
        LocaleHelper.setLocale(app, "ja");
        assertEquals(Locale.JAPAN, LocaleHelper.getLocale(app));
    }

    @Test
    public void applicationResourcesIgnoreTheSystemFontSize() {
        ConnectApplication app = ConnectApplication.getInstance();
        Resources res = app.getResources();
        // A copy of the current configuration with fontScale 1.5 is pushed into the application's
        // resources, as a system font-size change would be. Reading it back must still give 1.
        Configuration big = new Configuration(res.getConfiguration());
        big.fontScale = 1.5f;
        res.updateConfiguration(big, res.getDisplayMetrics());
        assertEquals(1f, app.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void onlyScreensThatOptInUseTheChosenFontGrade() {
        // Grade 2 gives 1.4 on the opting screen. Setting grade 0 at the end leaves later tests at
        // the default grade.
        FontScaleUtil.setFontScaleGrade(2);
        PlainScreen plain = Robolectric.buildActivity(PlainScreen.class).setup().get();
        ScalingScreen scaling = Robolectric.buildActivity(ScalingScreen.class).setup().get();
        assertEquals(1f, plain.getResources().getConfiguration().fontScale, 0f);
        assertEquals(1.4f, scaling.getResources().getConfiguration().fontScale, 0.001f);
        FontScaleUtil.setFontScaleGrade(0);
    }
}
