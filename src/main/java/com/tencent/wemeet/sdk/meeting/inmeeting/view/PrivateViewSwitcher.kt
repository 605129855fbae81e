/*
 * A ViewSwitcher whose layout and measuring are the base class's. After each measure pass it logs
 * the two incoming MeasureSpec values at level 6.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewSwitcher

import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class PrivateViewSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, val defStyleAttr: Int = 0) :
    ViewSwitcher(context, attrs) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The specs are logged as packed ints, with mode and size bits not split apart.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$widthMeasureSpec $heightMeasureSpec", null, "unknown_file", "unknown_method", 0)
    }
}
