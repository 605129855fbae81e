/*
 * Maps locale codes to one canonical form, then uses that form to find the display name of the
 * current language in two parallel string-array resources.
 */
package app.events

import android.content.Context
import android.text.TextUtils

import com.drarezo.util.LocaleHelper
import com.branoro.connect.R

object LanguageHelper {

    /**
     * 规范locale
     */
    @JvmStatic
    fun normalizeLocale(locale: String?): String {
        // Short and hyphenated codes of the three known languages become underscore forms, such as
        // "zh-CN" to "zh_CN". Other codes such as "fr-FR" pass through unchanged, and a null or
        // empty code falls back to en_US.
        return when {
            TextUtils.equals(locale, "en")
                    || TextUtils.equals(locale, "en-US")
            -> "en_US"

            TextUtils.equals(locale, "zh")
                    || TextUtils.equals(locale, "zh-CN")
            -> "zh_CN"

            TextUtils.equals(locale, "ja")
                    || TextUtils.equals(locale, "ja-JP")
            -> "ja_JP"

            else -> locale
        }.orEmpty().ifEmpty { "en_US" }
    }

    /**
     * 获得当前的语言设置
     */
    @JvmStatic
    fun getCurrentLanguage(context: Context): String {
        // Index 0 is the fallback when no value matches, and if several values match, the last one
        // wins. Names and values must share order and length for names[index] to be the matching
        // name.
        var index = 0
        val names = getLanguageNames(context)
        val values = getLanguageValues(context)
        val currentLanguage = normalizeLocale(LocaleHelper.getLanguage(context))
        for ((i, locale) in values.withIndex()) {
            if (TextUtils.equals(locale, currentLanguage)) {
                index = i
            }
        }
        return names[index]
    }

    /**
     * 获得支持的语言
     *
     */
    @JvmStatic
    fun getLanguageNames(context: Context): Array<out String> {
        return context.resources.getStringArray(R.array.languages)
    }

    @JvmStatic
    fun getLanguageValues(context: Context): Array<out String> {
        return context.resources.getStringArray(R.array.languages_value)
    }
}
