/*
 * Maps font-weight names to Typeface style constants and loads typefaces from asset or file paths,
 * caching each loaded Typeface by its path until clearCache runs. The object registers itself with
 * UiKitManager on first use.
 */
package com.tencent.wemeet.uikit.loader

import android.graphics.Typeface
import android.util.ArrayMap
import com.tencent.wemeet.uikit.loader.protocol.IFontLoader
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.ResUtil

object FontLoader : IFontLoader {
    @JvmField
    val typeFaceCache = ArrayMap<String, Typeface>()

    private const val FONT_WEIGHT_REGULAR = "Regular"

    init {
        UiKitManager.registerLoader(this)
    }

    override fun loadTextStyle(fontWeight: String): Int {
        // Comparison is exact and case-sensitive: only Regular gives NORMAL, so regular or Medium
        // yield BOLD.
        return if (fontWeight == FONT_WEIGHT_REGULAR) {
            Typeface.NORMAL
        } else {
            Typeface.BOLD
        }
    }

    override fun loadTypeFace(fontPath: String): Typeface {
        var typeface = typeFaceCache[fontPath]
        if (typeface == null) {
            // Asset paths are opened through UiKitManager.application's asset manager, so it must
            // be available first; other paths are read from the file system.
            typeface = if (ResUtil.isAssetPath(fontPath)) {
                Typeface.createFromAsset(UiKitManager.application.assets, fontPath)
            } else {
                Typeface.createFromFile(fontPath)
            }
            typeFaceCache[fontPath] = typeface
        }
        return typeface!!
    }

    override fun clearCache() {
        typeFaceCache.clear()
    }
}
