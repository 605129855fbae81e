package com.tencent.wemeet.uikit.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtil {

    /**
     * A colour the parser left at its default (0) was not given by the theme.
     */
    @JvmStatic
    fun isDefaultColor(color: Int): Boolean = color == 0

    /**
     * "#AARRGGBB" of a colour resource.
     */
    @JvmStatic
    fun getColorString(context: Context, @ColorRes colorRes: Int): String =
        String.format("#%08X", ContextCompat.getColor(context, colorRes))
}
