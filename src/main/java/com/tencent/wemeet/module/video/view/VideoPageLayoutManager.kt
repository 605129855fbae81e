/*
 * Lays out video pages in a grid. Items before the current list's headerSize span every row and
 * column of a page, and all other items take the default span. Each child's rectangle is computed
 * by its item's view type from the orientation and position, and the item size is then copied from
 * that rectangle. After each page is laid out, the holder is asked to refresh visibility.
 */
package com.tencent.wemeet.module.video.view

import android.content.res.Configuration
import android.graphics.Rect
import com.tencent.wemeet.module.video.view.VideoViewType.Companion.getViewType
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wemeet.sdk.util.Size

class VideoPageLayoutManager(
        rows: Int,
        columns: Int,
        private val holder: VideoListHolder
) : PageLayoutManager(rows, columns), PageLayoutManager.SpanSizeLookup {

    private val mSpanMatchParent = SpanSize(columns, columns, rows, rows)

    init {
        setSpanSizeLookup(this)
    }

    override fun getSpanSize(position: Int): SpanSize {
        return if (position < holder.currentList.headerSize) {
            mSpanMatchParent
        } else {
            SPAN_SIZE_DEFAULT
        }
    }

    override fun onChildLayout(position: Int, itemSize: Size, rect: Rect): Boolean {
        val list: VideoList<Variant> = holder.currentList
        val isLandscape = recyclerView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        list[position].asMap().getViewType()
                .layout(recyclerView, list, isLandscape, position, itemSize, rect)
        itemSize.width = rect.width()
        itemSize.height = rect.height()
        return true
    }

    override fun onChildrenLayout(page: Int, firstVisibleItem: Int, lastVisibleItem: Int) {
        holder.updateVisible(this)
    }
}
