/*
 * Emoji list used inside EmojiBubble, built on EmojiListView and bound to a StatefulViewModel. It
 * keeps the emoji count pushed in through setItemCount, which EmojiBubble reads once while it is
 * being built. It supplies a 4-column grid and a 3-by-6 paged layout; the bubble picks between
 * them by that count. A tap sends the emoji index to the view model with a from-toolbar flag, then
 * to mOnItemClickListener.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class EmojiBubbleListView(context: Context, attrs: AttributeSet) :
    EmojiListView(context, attrs), MVVMView<StatefulViewModel> {

    // The emoji list's own view model (its clicks go to it as action 1).
    override val viewModelType: Int get() = VIEW_MODEL_TYPE

    var mEmojiCount = 0

    /**
     * Only stores and logs the count; nothing here re-lays out the list.
     */
    override fun setItemCount(count: Int) {
        mEmojiCount = count
        LoggerHolder.log(6, LogTag.DEFAULT.name, "get emoji count = $mEmojiCount", null, "unknown_file", "unknown_method", 0)
    }

    fun getItemCount(): Int {
        return mEmojiCount
    }

    override fun getItemLayout(): Int {
        return com.tencent.wemeet.module.base.R.layout.wm_item_emoji_bubble
    }


    override fun getRecyclerViewLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(context, GRID_LAYOUT_SPAN_COUNT)
    }

    /**
     * Each call returns a new manager with 18 cells per page; EmojiBubble may then change its
     * rows.
     */
    override fun getRecyclerPageViewLayoutManager(): PageLayoutManager {
        return PageLayoutManager(PAGE_LAYOUT_ROWS_COUNT, PAGE_LAYOUT_COLUMNS_COUNT)
    }

    override fun setItemLayoutLayoutParams(ivBubbleEmoji: ImageView) {
        // Item size stays as laid out.
    }

    /**
     * Always true, so horizontal paging is never blocked by the content's scroll extent.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    /**
     * Builds a new map holding only the index and the toolbar flag, and hands it to the view model
     * before calling the click listener.
     */
    override fun onViewItemClick(item: Variant.Map) {
        val index = item.get("EmojiListEmojiItemFields_kIntegerIndex").asInt()
        LoggerHolder.log(7, LogTag.DEFAULT.name, "EmojiBubbleListView item onclick index : $index", null, "unknown_file", "unknown_method", 0)
        val bundle = Variant.newMap()
        bundle.set("EmojiListEmojiItemFields_kIntegerIndex", index)
        bundle.set("EmojiListEmojiItemFields_kBooleanFromToolBar", true)
        getViewModel().handle(1, bundle)

        mOnItemClickListener?.onItemClick(index)
    }

    companion object {
        const val PAGE_LAYOUT_ROWS_COUNT = 3
        const val PAGE_LAYOUT_COLUMNS_COUNT = 6
        const val GRID_LAYOUT_SPAN_COUNT = 4

        /**
         * A number chosen for this view model, one that no other view uses.
         */
        const val VIEW_MODEL_TYPE = 69
    }
}
