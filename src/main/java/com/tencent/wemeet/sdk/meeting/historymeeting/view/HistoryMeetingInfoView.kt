package com.tencent.wemeet.sdk.meeting.historymeeting.view

import android.content.Context
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.setVisible

/**
 * Forces alpha to 255, so a colour sent without alpha, e.g. 0x336699, draws as 0xFF336699 instead
 * of fully transparent.
 */
fun Int.asOpaqueARGB(): Int = ColorUtils.setAlphaComponent(this, 255)
fun Variant.Map.getColor(key: String): Int = getInt(key).asOpaqueARGB()
/**
 * The resource colour is used only when the key is absent.
 */
fun Variant.Map.getColor(ctx: Context, key: String, @ColorRes colorRes: Int): Int =
    if (has(key)) getInt(key).asOpaqueARGB() else ContextCompat.getColor(ctx, colorRes)

/**
 * Null or empty content hides the view, leaving no blank gap.
 */
fun TextView.update(content: String?) {
    text = content
    setVisible(!content.isNullOrEmpty())
}
