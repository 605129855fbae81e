/*
 * Snaps a LinearLayoutManager's list when scrolling stops near its top. onScrollStateIdle takes
 * the last vertical delta. If the first visible row is only partly shown and sits at position 0 or
 * 1, it smooth-scrolls one reused SnappyScroller to the next row when scrolling down, or back to
 * that row when scrolling up.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.waitingroom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SnappyScrollLogic(context: Context, private var layoutManagerCasted: LinearLayoutManager) {
    private var smoothScroller: SnappyScroller = SnappyScroller(context)
    fun onScrollStateIdle(lastDy: Int) {
        val topVisible: Int = layoutManagerCasted!!.findFirstVisibleItemPosition()

        val isSmallItem = topVisible == layoutManagerCasted!!.findFirstCompletelyVisibleItemPosition()
        // Only positions 0 and 1 snap, so a top row at position 5 is left where it stopped.
        val onBoundary: Boolean = topVisible <= 1
        // The first visible item is already fully shown, nothing to snap
        if (isSmallItem) return

        if (onBoundary) {
            // A lastDy of 0 gives no direction, so nothing is scrolled.
            if (lastDy > 0) {
                // For example, a partly hidden row 1 after scrolling down targets row 2, which
                // SnappyScroller aligns to the top edge.
                smoothScroller.targetPosition = topVisible + 1
                layoutManagerCasted?.startSmoothScroll(smoothScroller)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "startSmoothScroll ${smoothScroller.targetPosition}", null, "unknown_file", "unknown_method", 0)
            } else if (lastDy < 0) {
                smoothScroller.targetPosition = topVisible
                layoutManagerCasted?.startSmoothScroll(smoothScroller)
                LoggerHolder.log(6, LogTag.DEFAULT.name, "startSmoothScroll ${smoothScroller.targetPosition}", null, "unknown_file", "unknown_method", 0)
            }
        }
    }
}
