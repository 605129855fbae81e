/*
 * Centres the paged grid of PageLayoutManager inside the available area instead of pinning it to
 * the top-left corner. It lays out every item itself through onChildLayout, which always returns
 * true, so the base class adds only the page offset. The cell position within a page comes from
 * the adapter position, so this path assumes each item takes exactly one span. calculateOffset
 * then shifts the whole grid to the centre and also centres the short last row and the short last
 * page.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.graphics.Point
import android.graphics.Rect
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.Size

open class CenterPageLayoutManager(
    rows: Int,
    columns: Int
) : PageLayoutManager(rows, columns) {

    companion object {
        const val TAG = "CenterPageLayoutManager"
    }

    /**
     * Places the item in its cell relative to its own page. For example, with 3 columns and 6
     * spans per page, position 10 has index 4, which is row 1 and column 1. The rect is then
     * offset by the centring values, and itemSize is updated to the final cell size.
     */
    override fun onChildLayout(position: Int, itemSize: Size, rect: Rect): Boolean {
        val index = position % spanPerPage
        val itemStartRow = index / columns
        rect.left = (index % columns) * spanWidth
        rect.top = itemStartRow * spanHeight
        rect.right = rect.left + spanWidth
        rect.bottom = rect.top + spanHeight
        val point = calculateOffset(position)
        rect.offset(point.x, point.y)
        itemSize.width = rect.width()
        itemSize.height = rect.height()
        return true
    }

    private fun calculateOffset(pos: Int): Point {

        var x = 0
        run {
            // Horizontal centring: the grid's spare width is split evenly. When the item count is
            // not a multiple of columns, the items of the final row move further right by half the
            // empty columns. For example, with 4 columns and 10 items, items 8 and 9 move by one
            // spanWidth.
            val offset = itemCount % columns
            x = (usableWidth - columns * spanWidth) / 2
            if (offset != 0) {
                val minPos = itemCount - offset
                if (pos < itemCount && minPos <= pos) {
                    x += spanWidth * (columns - offset) / 2
                }
            }
        }

        val y: Int
        run {
            // Vertical centring: items on a short last page use only ceil(remainder / columns)
            // rows. With 3 rows, 4 columns and 14 items, items 12 and 13 use 1 row, so y is
            // (usableHeight - spanHeight) / 2. When the remainder is 0, minPos equals itemCount
            // and all rows are counted.
            val remainderPerPage = itemCount % spanPerPage
            var rowSpanCountOfLastPage = rows
            val minPos = itemCount - remainderPerPage
            if (pos < itemCount && minPos <= pos) {
                rowSpanCountOfLastPage = (remainderPerPage + columns - 1) / columns
            }
            y = (usableHeight - rowSpanCountOfLastPage * spanHeight) / 2
        }

        return Point(x, y)
    }

    /**
     * Overrides the base height of usableHeight / rows with a fixed dimension resource converted
     * to pixels, only when rows is 3.
     */
    override val spanHeight: Int
        get() {
            return when (rows) {
                3 -> { // 3行时使用会中音频Item的高度
                    DimenUtil.dp2px(R.dimen.wm_in_meeting_audio_item_height)
                }
                else -> { // 其余的默认处理
                    super.spanHeight
                }
            }
        }

    /**
     * Overrides the base width of usableWidth / columns with a fixed dimension resource converted
     * to pixels, only when columns is 4.
     */
    override val spanWidth: Int
        get() {
            return when (columns) {
                4 -> { // 4列时使用会中音频Item的宽度
                    DimenUtil.dp2px(R.dimen.wm_in_meeting_audio_item_width)
                }
                else -> { // 其余的默认处理
                    super.spanWidth
                }
            }
        }
}
