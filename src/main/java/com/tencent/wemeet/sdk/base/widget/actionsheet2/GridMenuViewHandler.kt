package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.base.databinding.WmLayoutMoreMenuBinding

/**
 * A page that holds views made elsewhere: [children] are owned by [owner] (the toolbar) and are
 * moved into this page's grid; [removeChildren] gives them back free of any parent.
 */
class GridMenuViewHandler(
    private val owner: View,
    index: Int,
    private val numColumns: Int,
    private val numRows: Int,
    private val children: List<View>
) : MenuViewHandler(index) {

    private var mGrid: RGridLayout? = null

    override fun createView(container: ViewGroup): View {
        val grid = WmLayoutMoreMenuBinding.inflate(LayoutInflater.from(owner.context), container, false).girdLayout
        grid.columnCount = numColumns
        grid.rowCount = numRows
        children.forEach { child ->
            (child.parent as? ViewGroup)?.removeView(child)
            grid.addView(child)
        }
        mGrid = grid
        return grid
    }

    fun removeChildren() {
        mGrid?.removeAllViews()
    }
}
