package com.tencent.wemeet.sdk.util

import android.graphics.Typeface
import com.tencent.wemeet.uikit.loader.FontLoader

/** Typefaces shipped in the assets (the home meeting list's times), cached by the ui kit's loader. */
object FontUtil {
    const val DIN_ALTERNATE_BOLD = "fonts/DINAlternate-Bold.ttf"

    fun getTypeface(fontPath: String): Typeface = FontLoader.loadTypeFace(fontPath)
}
