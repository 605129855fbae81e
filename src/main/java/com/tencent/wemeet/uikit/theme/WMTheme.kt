package com.tencent.wemeet.uikit.theme

import com.tencent.wemeet.uikit.loader.ColorLoader

/**
 * Values of the current theme by token name ("color-text-2", "color-border-2-1", ...).
 */
object WMTheme {

    /**
     * The token's colour in the current theme; 0 when the theme does not define it.
     */
    @JvmStatic
    fun getColor(token: String): Int = ColorLoader.loadColor(UiKitManager.queryStyle(token))
}
