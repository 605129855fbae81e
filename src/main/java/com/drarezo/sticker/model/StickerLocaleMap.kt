package com.drarezo.sticker.model

import android.content.Context

/**
 * This separate type lets a deserializer target this map alone.
 */
class StickerLocaleMap:HashMap<String,String>(){

    companion object {
        /** The map's text for the app's language ("zh-CN", else "zh"), null when it has none. */
        @JvmStatic
        fun localized(map: Map<String, String>?, context: Context): String? {
            if (map == null) return null
            val locale = context.resources.configuration.locales.get(0)
            return map[locale.language + "-" + locale.country] ?: map[locale.language]
        }
    }
}
