/*
 * Gives every row but the first an 8dp top gap, so rows are spaced apart with no space above the
 * list.
 */
package com.drarezo.favorites

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drarezo.util.SizeUtils

/** The gap between the rows of a favourites list. */
class ItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view whose adapter position is unknown (-1) gets no gap either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = SizeUtils.dp2px(parent.context, 8f)
        }
    }
}
