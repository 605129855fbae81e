/*
 * Builds a Spannable whose given range is clickable through a WmClickableSpan, from either a
 * CharSequence or a string resource. Both overloads copy the text into a SpannableStringBuilder
 * and attach one span with exclusive-exclusive flags, so text inserted at either edge stays
 * outside the span.
 */
package com.tencent.wemeet.sdk.uikit.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.tencent.wemeet.sdk.util.R

object WmSpan {
  /**
   * With the default start and end, the whole text becomes clickable.
   */
  fun clickableSpan(
    context: Context,
    text: CharSequence,
    start: Int = 0,
    end: Int = text.length,
    @ColorInt textColor: Int = ContextCompat.getColor(context, R.color.wm_b3),
    clickInterval: Int = 100,
    func: ((View) -> Unit)? = null
  ): Spannable =
    SpannableStringBuilder(text).apply {
      setSpan(WmClickableSpan(context, textColor, clickInterval, func), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

  fun clickableSpan(
    context: Context,
    @StringRes id: Int,
    start: Int = 0,
    length: Int,
    @ColorInt textColor: Int = ContextCompat.getColor(context, R.color.wm_b3),
    clickInterval: Int = 100,
    func: ((View) -> Unit)? = null
  ): Spannable =
    SpannableStringBuilder(context.getString(id)).apply {
      // The range ends at start plus length. For example, start 2 and length 4 cover indices 2
      // through 5, and a range beyond the string makes setSpan throw.
      setSpan(WmClickableSpan(context, textColor, clickInterval, func), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
