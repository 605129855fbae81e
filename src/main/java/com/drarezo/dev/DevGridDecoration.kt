package com.drarezo.dev

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.util.SizeUtils

/**
 * Even spacing around the cells of a grid with `column` columns and `count` cells: every cell
 * gets the gap below it, and all but the last column the gap on its right.
 */
class DevGridDecoration(context: Context, private val column: Int, private val count: Int) : RecyclerView.ItemDecoration() {

    private val space = SizeUtils.dp2px(context, 1f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0 || position >= count) {
            return
        }
        val right = if ((position + 1) % column == 0) 0 else space
        outRect.set(0, 0, right, space)
    }
}
