package com.drarezo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.drarezo.base.BaseApplication;
import com.drarezo.base.util.CustomLocaleHelper;

import java.util.Locale;

/**
 * The app language chosen by the user, kept by {@link CustomLocaleHelper}.
 */
public class LocaleHelper {

    /**
     * Wraps a context so that it reads resources in the saved language.
     */
    public static Context onAttach(Context context) {
        if (context == null) {
            return null;
        }
        return CustomLocaleHelper.applySavedLocale(context);
    }

    @NonNull
    public static Locale getLocale(Context context) {
        return CustomLocaleHelper.getSavedLocale(context);
    }

    public static String getLanguage(Context context) {
        return CustomLocaleHelper.getSavedLanguage(context);
    }

    /**
     * Saves the language ("zh", "en", "zh_TW", ...) and gives the application a locale context in
     * it (BaseApplication.createConfigurationContext keeps it), so application resources are read
     * in that language from now on; screens opened later take it in attachBaseContext.
     */
    public static Context setLocale(Context context, String language) {
        CustomLocaleHelper.saveLanguage(context, language);
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Configuration configuration = new Configuration(app.getResources().getConfiguration());
        configuration.setLocale(CustomLocaleHelper.parseLocale(language));
        Context localeContext = app.createConfigurationContext(configuration);
        if (app instanceof BaseApplication) {
            ((BaseApplication) app).mLocaleContext = localeContext;
        }
        return localeContext;
    }

    public static class ResourcesLocaleWrapper extends CustomLocaleHelper.ResourcesLocaleWrapper {
        public ResourcesLocaleWrapper(@NonNull Resources resources, @NonNull Resources lastResources) {
            super(resources, lastResources);
        }
    }
}
