package com.tencent.wemeet.sdk.appcommon.modularization

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * An invisible placeholder in a layout whose LayoutParams are the template for the child views
 * added next to it.
 */
class LayoutTemplateStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        visibility = GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }
}
