/*
 * Keeps the SDK's current Locale in memory and the user's language choice in the app settings.
 * initLocale and applyLocale rebuild the in-memory locale from those settings; switchLanguage
 * writes new settings first and then applies them. The query methods map locales to the core's
 * three tags. Anything non-Chinese becomes "en-US".
 */
package com.tencent.wemeet.sdk.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.getAppSettings
import java.util.Locale

/**
 * The meeting SDK's language: the one the user picked in settings (kept in the app settings), or
 * the system's. Languages are the core's tags: "zh-CN", "zh-TW", "en-US".
 */
object LocaleManager {

    private const val KEY_LANGUAGE = "app_language"
    private const val KEY_FOLLOW_SYSTEM = "app_language_follow_system"
    private const val KEY_MAINLAND_SWITCH_LOCALE = "mainland_switch_locale_language"

    /**
     * Holds the process default until initLocale, switchLanguage or applyLocale reads the
     * settings, so getAppLocale and isChinese should come after one of them.
     */
    private var appLocale: Locale = Locale.getDefault()

    fun initLocale(context: Context) {
        appLocale = selectedLocale(context)
    }

    /** The system's language as the core's tag. */
    fun querySystemLocale(): String {
        val context = AppGlobals.application
        // Follow-system defaults to true, so an app that never saved a choice reports the device
        // language.
        return if (context.getAppSettings().getBoolean(KEY_FOLLOW_SYSTEM, true)) {
            queryRealSystemLanguage()
        } else {
            // With a language chosen, this returns the saved tag rather than the device's; only a
            // missing tag falls back to the device.
            context.getAppSettings().getString(KEY_LANGUAGE, null) ?: queryRealSystemLanguage()
        }
    }

    /** The device's language, whatever the app uses. */
    fun queryRealSystemLanguage(): String = toTag(LocaleList.getDefault().get(0) ?: Locale.getDefault())

    fun getAppLocale(): Locale = appLocale

    fun isChinese(): Boolean = appLocale.language == Locale.CHINESE.language

    fun switchLanguage(context: Context, language: String, selectSystemLanguage: Boolean) {
        context.getAppSettings().edit()
            .putString(KEY_LANGUAGE, language)
            .putBoolean(KEY_FOLLOW_SYSTEM, selectSystemLanguage)
            .apply()
        // applyLocale recomputes appLocale from the settings just written, so with
        // selectSystemLanguage true the device locale replaces the one set here.
        appLocale = toLocale(language)
        applyLocale(context.applicationContext)
    }

    /** Puts the app's language into the context's resources (and the process default if [setDefault]). */
    @JvmOverloads
    fun applyLocale(context: Context, setDefault: Boolean = false) {
        // Settings are read again here, so applying from any context picks up the latest saved
        // choice.
        appLocale = selectedLocale(context)
        if (setDefault) {
            Locale.setDefault(appLocale)
        }
        val resources: Resources = context.resources
        // The resources' configuration is copied, and only the copy gets the new locale before
        // updateConfiguration.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(appLocale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun getMainlandSwitchLocaleLanguage(context: Context): Boolean =
        context.getAppSettings().getBoolean(KEY_MAINLAND_SWITCH_LOCALE, false)

    fun saveMainlandSwitchLocaleLanguage(context: Context, enable: Boolean) {
        context.getAppSettings().edit().putBoolean(KEY_MAINLAND_SWITCH_LOCALE, enable).apply()
    }

    private fun selectedLocale(context: Context): Locale {
        val settings = context.getAppSettings()
        if (settings.getBoolean(KEY_FOLLOW_SYSTEM, true)) {
            // This branch returns the device locale as it is, not narrowed to the three supported
            // languages.
            return LocaleList.getDefault().get(0) ?: Locale.getDefault()
        }
        return toLocale(settings.getString(KEY_LANGUAGE, null) ?: queryRealSystemLanguage())
    }

    private fun toTag(locale: Locale): String = when {
        // Example: "fr-FR" gives "en-US"; "zh-HK" or a "Hant" script gives "zh-TW"; "zh-SG" gives
        // "zh-CN".
        locale.language != Locale.CHINESE.language -> "en-US"
        locale.country == "TW" || locale.country == "HK" || locale.script == "Hant" -> "zh-TW"
        else -> "zh-CN"
    }

    /**
     * Every tag except the two Chinese ones, "en-US" and unknown tags alike, maps to Locale.US.
     */
    private fun toLocale(tag: String): Locale = when (tag) {
        "zh-CN" -> Locale.SIMPLIFIED_CHINESE
        "zh-TW" -> Locale.TRADITIONAL_CHINESE
        else -> Locale.US
    }
}
