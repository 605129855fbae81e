/*
 * Smooth scroller for SnappyScrollLogic that aligns its target row with the list's top edge.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.waitingroom

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SnappyScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }


    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        if(displayMetrics == null) {
            return 300f
        }
        // Time per pixel: at densityDpi 400 this is 1; null metrics fall back to a fixed 300.
        return 400f / displayMetrics.densityDpi
    }
}
