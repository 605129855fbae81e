/*
 * Base for button loaders. It keeps a path-keyed cache of parsed ButtonUiData and registers itself
 * with UiKitManager when constructed, which happens on first access for an object subclass. It
 * also turns parsed data into a background drawable.
 */
package com.tencent.wemeet.uikit.loader.button

import android.graphics.drawable.Drawable
import android.util.ArrayMap

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.uikit.annotation.UiKitParser
import com.tencent.wemeet.uikit.loader.DrawableLoader
import com.tencent.wemeet.uikit.loader.protocol.IResourceLoader
import com.tencent.wemeet.uikit.theme.UiKitManager

abstract class ButtonLoader : IResourceLoader {

    /**
     * Keys are full query paths, so each component is parsed at most once between clears.
     */
    val cache = ArrayMap<String, ButtonUiData>()

    abstract var borderStrokeWidth: Int

    init {
        UiKitManager.registerLoader(this)
    }

    override fun clearCache() {
        cache.clear()
    }

    fun parseRawData(map: Variant.Map): ButtonUiData {
        return UiKitParser.fromVariantMap(map, ButtonUiData::class.java)
    }

    /**
     * Passes the normal, pressed and disabled colors, the corner radius, the border color and
     * data.bgStrokeWidth to the gradient drawable loader.
     */
    fun loadBackgroundDrawable(data: ButtonUiData): Drawable {
        return DrawableLoader.loadGradientDrawable(
            data.bgNormalColor,
            data.bgPressColor,
            data.bgDisableColor,
            data.bgRadius,
            data.bgStrokeColor,
            data.bgStrokeWidth
        )
    }
}
