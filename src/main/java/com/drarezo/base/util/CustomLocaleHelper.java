/*
 * Chooses and applies the app's display language. A language tag is kept under LANGUAGE_KEY in a
 * multi-process McPreferences store, parseLocale turns it into a Locale, and applyLocale pushes
 * that Locale into a Context. When nothing is stored, the getters fall back to the current default
 * language or to one the caller gives, and setLanguage saves before applying. On Android 7.0 and
 * later the locale lives only in the Context that applyLocale returns, so callers must keep using
 * that returned Context. The two nested wrappers let a Context or a Resources object serve those
 * localized resources in place of its own.
 */
package com.drarezo.base.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarezo.util.MMKVExtension;
import com.drarezo.util.McPreferences;

import java.util.Locale;

public class CustomLocaleHelper {
    public static final String LANGUAGE_KEY = "Locale.Helper.Selected.Language";

    public static String getSavedLanguage(Context context) {
        return getStoredLanguage(context, Locale.getDefault().getLanguage());
    }

    @NonNull
    public static Locale getSavedLocale(Context context){
        // Never null: an empty stored value still ends up as the current default locale through
        // parseLocale.
        String language = getSavedLanguage(context);
        return parseLocale(language);
    }

    public static String getStoredLanguage(Context context, String defaultValue) {
        return getPreferences(context).getString(LANGUAGE_KEY, defaultValue);
    }

    /**
     * A tag like "pt_BR" (five or more characters, with an underscore at index 2) splits into
     * language "pt" and country "BR". Bare "zh", "ja" and "en" map to SIMPLIFIED_CHINESE, JAPAN
     * and US so they carry a country. Any other tag, such as "fr", becomes a language-only Locale,
     * and null or empty gives the default locale.
     */
    public static Locale parseLocale(String language){
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault();
        } else if (language.length() >= 5 && language.charAt(2) == '_') {
            return new Locale(language.substring(0, 2), language.substring(3));
        } else if (TextUtils.equals(Locale.SIMPLIFIED_CHINESE.getLanguage(), language)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (TextUtils.equals(Locale.JAPAN.getLanguage(), language)) {
            return Locale.JAPAN;
        } else if (TextUtils.equals(Locale.US.getLanguage(), language)) {
            return Locale.US;
        } else {
            return new Locale(language);
        }
    }

    /**
     * Every call fetches the store and, while no language is saved under the key, calls
     * importFromSharedPreferences with the default SharedPreferences, so the import is tried again
     * on each call until a value exists.
     */
    public static McPreferences getPreferences(Context context){
        McPreferences mmkv = MMKVExtension.Companion.defaultMMKV(McPreferences.MULTI_PROCESS_MODE);
        String stored = mmkv.getString("Locale.Helper.Selected.Language", null);
        // 首次使用时从默认SharedPreferences迁移已保存的语言
        if (TextUtils.isEmpty(stored)) {
            mmkv.importFromSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        }
        return mmkv;
    }

    public static Context applySavedLocale(Context context) {
        String language = getStoredLanguage(context, Locale.getDefault().getLanguage());
        context = applyLocale(context, language);
        return context;
    }

    /**
     * Same as applySavedLocale, except that defaultLang, not the current default language, is used
     * when nothing is stored.
     */
    public static Context applyLanguageDefault(Context context, String defaultLang) {
        String language = getStoredLanguage(context, defaultLang);
        context = applyLocale(context, language);
        return context;
    }

    public static void saveLanguage(Context context, String language) {
        getPreferences(context).putString(LANGUAGE_KEY, language);
    }

    /**
     * The tag is stored before the Context is rebuilt, so a later applySavedLocale call applies
     * the same language.
     */
    public static Context setLanguage(Context context, String language) {
        saveLanguage(context, language);
        context = applyLocale(context, language);
        return context;
    }

    /**
     * 按系统版本应用语言设置：android 7.0以下使用updateConfiguration，android 7.0+使用setLocales
     *
     * @param context  上下文
     */
    public static Context applyLocale(Context context, String language) {
        // Both branches modify the Configuration returned by getResources directly. On 7.0+ the
        // new LocaleList also becomes the process default, and display metrics are copied from the
        // original resources so the new context keeps the old screen values. Below 7.0 the
        // original resources are updated in place and the same Context is returned.
        Locale locale = parseLocale(language);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android7.0或更高版本
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
            context.getResources().getDisplayMetrics().setTo(resources.getDisplayMetrics());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            } else {
                configuration.locale = locale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return context;
    }


    /**
     * When applyLocale calls createConfigurationContext on this wrapper, the resulting context is
     * kept and getResources serves its resources from then on; before that call it falls back to
     * the wrapped context.
     */
    public static class ContextLocaleWrapper extends ContextWrapper {
        public Context localeContext;

        public ContextLocaleWrapper(@NonNull Context context) {
            super(context);
        }

        @Override
        public Context createConfigurationContext(Configuration overrideConfiguration) {
            localeContext = super.createConfigurationContext(overrideConfiguration);
            return localeContext;
        }

        @Override
        public Resources getResources() {
            return localeContext != null ? localeContext.getResources() : super.getResources();
        }
    }



    /**
     * Uses the assets, display metrics and configuration of lastResources for everything it does
     * not override, while the overridden string, text and quantity-text lookups go to
     * mLocaleResources, which setLocaleResources can swap later.
     */
    public static class ResourcesLocaleWrapper extends Resources {
        public Resources mLocaleResources;

        public ResourcesLocaleWrapper(@NonNull final Resources resources, @NonNull final Resources lastResources) {
            super(lastResources.getAssets(), lastResources.getDisplayMetrics(), lastResources.getConfiguration());
            mLocaleResources = resources;
        }

        @NonNull
        @Override
        public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
            return mLocaleResources.getQuantityText(id, quantity);
        }

        @NonNull
        @Override
        public String getString(int id) throws NotFoundException {
            return mLocaleResources.getString(id);
        }

        @NonNull
        @Override
        public String[] getStringArray(int id) throws NotFoundException {
            return mLocaleResources.getStringArray(id);
        }

        @Override
        public CharSequence getText(int id, CharSequence def) {
            return mLocaleResources.getText(id, def);
        }

        @NonNull
        @Override
        public CharSequence[] getTextArray(int id) throws NotFoundException {
            return mLocaleResources.getTextArray(id);
        }

        public void setLocaleResources(@NonNull final Resources localeResources) {
            mLocaleResources = localeResources;
        }

        @NonNull
        @Override
        public String getString(int id, Object... formatArgs) throws NotFoundException {
            return mLocaleResources.getString(id, formatArgs);
        }

        @NonNull
        @Override
        public CharSequence getText(int id) throws NotFoundException {
            return mLocaleResources.getText(id);
        }
    }
}
