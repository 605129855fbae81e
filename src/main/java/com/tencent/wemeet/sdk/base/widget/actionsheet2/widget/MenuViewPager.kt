/*
 * ViewPager whose touch handling catches any Exception thrown by the standard touch processing,
 * logs it at level 4 under the default tag, and reports the event as not handled by returning
 * false instead of crashing.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 捕获[ViewPager]在onTouchEvent中抛出的异常并记录日志，此时返回false
 */
internal class MenuViewPager(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: Exception) {
            val tag = LogTag.DEFAULT
            LoggerHolder.log(4, tag.name, null, e, "unknown_file", "unknown_method", 0)
            false
        }
    }
}
