/*
 * A view pager that grows its height to fit its tallest measured child and collapses to zero
 * height when there is no adapter or the adapter has no pages.
 */
package com.drarezo.app.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.drarezo.widget.McViewPager

class WrapContentHeightViewPager : McViewPager {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measureSpec = heightMeasureSpec
        var size = View.MeasureSpec.getSize(measureSpec)
        if (adapter?.count ?: 0 > 0) {
            val childCount = childCount
            for (i in 0 until childCount) {
                val childAt = getChildAt(i)
                // Each child is measured with an unspecified height so it reports its natural
                // height. Because size starts at the incoming spec size, the result is the larger
                // of that size and the tallest child: a spec size of 0 with children of 200 and
                // 350 px gives an exact 350.
                childAt.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val measuredHeight = childAt.measuredHeight
                if (measuredHeight > size) {
                    size = measuredHeight
                }
            }
            measureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        } else {
            measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, measureSpec)
    }
}
