/*
 * Vertical container for WebinarBanner views. It shows bottom separators between visible banners
 * and hides the separator under the last visible one.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.sdk.view.visible

class WebinarBannerList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }


    /**
     * Every added child must implement WebinarBanner, or the cast throws. Each child gets a
     * back-reference so it can call onChildVisibleChange.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        (child as WebinarBanner).bannerList = this
    }

    fun onChildVisibleChange() {
        val visibleChildren = children.filter { it.visible }
        // With three visible banners, indices 0 and 1 show separators and index 2 hides its own.
        visibleChildren.forEachIndexed { index, view ->
            (view as WebinarBanner).getBottomSeparator()?.visible = index != visibleChildren.size - 1
        }
    }
}
