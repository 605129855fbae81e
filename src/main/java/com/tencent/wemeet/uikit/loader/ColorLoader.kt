/*
 * Turns colour strings and state/colour pairs into Android colour ints and ColorStateList objects,
 * storing both in string-keyed maps so repeated lookups return the stored result. The object
 * registers itself with UiKitManager when first initialised, and clearCache empties both maps.
 */
package com.tencent.wemeet.uikit.loader

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.ArrayMap
import com.tencent.wemeet.uikit.loader.protocol.IColorLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

object ColorLoader : IColorLoader {
    @JvmField
    val cache = ArrayMap<String, Int>()

    @JvmField
    val colorStateListCache = ArrayMap<String, ColorStateList>()

    init {
        UiKitManager.registerLoader(this)
    }

    override fun loadColor(colorStr: String): Int {
        if (TextUtils.isEmpty(colorStr)) {
            // Empty input returns 0 without parsing or caching.
            return 0
        }
        val value = cache[colorStr]
        if (value != null) {
            return value
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, and nothing
        // is cached in that case.
        val result = Color.parseColor(colorStr)
        cache[colorStr] = result
        return result
    }

    /**
     * Each state array adds its contents. Equal state arrays paired with the same colours map
     * to one cache entry.
     */
    private fun convertColorStateKey(
        stateList: List<IntArray>,
        colorList: List<Int>
    ): String {
        var result = ""
        stateList.forEach {
            // Example: states [[1, 2], []] with colours [10, 20] give the key "[1, 2] x[]
            // x10.20.".
            result += "${it.contentToString()} x"
        }
        colorList.forEach {
            result += "$it."
        }
        return result
    }


    override fun loadColorStateList(stateList: List<IntArray>, colorList: List<Int>): ColorStateList {
        if (stateList.isEmpty() || colorList.isEmpty()) {
            throw IllegalArgumentException("do not support empty lists!")
        }
        if (stateList.size != colorList.size) {
            throw IllegalArgumentException("size of stateList:${stateList.size} must equals to size of colorList:${colorList.size}")
        }
        val cacheKey = convertColorStateKey(stateList, colorList)
        var result = colorStateListCache[cacheKey]
        if (result == null) {
            // Pairs keep their list order; ColorStateList uses the first state set that matches
            // the view's current state.
            result = ColorStateList(stateList.toTypedArray(), colorList.toIntArray())
            colorStateListCache[cacheKey] = result
        }
        return result
    }

    override fun clearCache() {
        cache.clear()
        colorStateListCache.clear()
    }
}
