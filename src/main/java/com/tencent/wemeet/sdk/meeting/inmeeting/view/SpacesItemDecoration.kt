package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces around the cells of a grid of [spanCount] columns, read from [spaceArgs] ("top_space",
 * "bottom_space", "left_space", "right_space", pixels). With [includeEdge] false the first row has
 * no top space and the outer columns no outer side space.
 */
class SpacesItemDecoration(
    private val spanCount: Int,
    private val spaceArgs: Map<String, Int>,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        val top = spaceArgs["top_space"] ?: 0
        val bottom = spaceArgs["bottom_space"] ?: 0
        val left = spaceArgs["left_space"] ?: 0
        val right = spaceArgs["right_space"] ?: 0
        outRect.top = if (includeEdge || position >= spanCount) top else 0
        outRect.bottom = bottom
        outRect.left = if (includeEdge || column > 0) left else 0
        outRect.right = if (includeEdge || column < spanCount - 1) right else 0
    }
}
