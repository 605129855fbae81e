/*
 * A horizontal, page-snapping list that shows one guide image per item and reports page changes
 * and taps to optional listeners. Each item is a Variant.Map whose "path" string names a local
 * image file, which Glide loads. The host replaces the whole data set through
 * notifyListSetChanged. A scroll listener keeps the first visible position in mPosition and calls
 * onPageSelected only when that position differs from the last one reported.
 */
package com.tencent.wemeet.sdk.splash

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.FileUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class NewUserGuideRecycleView(ctx: Context, attr: AttributeSet) : RecyclerView(ctx, attr) {

    private val mPageSnapHelper = PagerSnapHelper()

    private val mAdapter: BindableAdapter<Variant.Map>

    var mPageChangeListener: OnPageChangeListener? = null

    var mItemCLickListener: OnItemClickListener? = null

    /**
     * Last page index reported to mPageChangeListener. It starts at 0, so the first page never
     * triggers a callback on its own.
     */
    private var mPosition = 0

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = BindableAdapter({ itemView ->
            NewUserGuideViewHolder(itemView)
        }, R.layout.wm_item_page_new_user_guide)
        adapter = mAdapter
        // PagerSnapHelper makes each fling settle on exactly one item, so each item behaves as a
        // page.
        mPageSnapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Runs on every scroll-state change (dragging, settling, idle), not only when
            // scrolling ends. A partial drag back toward an earlier page can report that page on
            // release, then report the original page again once the snap returns.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val position = manager.findFirstVisibleItemPosition()
                LoggerHolder.log(7, LogTag.DEFAULT.name, "userGuide pageScroll, firstVisibleItemPosition=$position", null, "unknown_file", "unknown_method", 0)
                if (mPosition != position) {
                    mPosition = position
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "userGuide pageChange, index=$mPosition", null, "unknown_file", "unknown_method", 0)
                    mPageChangeListener?.onPageSelected(mPosition, mAdapter.itemCount)
                }
            }

        })
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to data do not affect
     * it, then redraws every item. mPosition is not reset.
     */
    fun notifyListSetChanged(data: ArrayList<Variant.Map>) {
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }


    inner class NewUserGuideViewHolder(itemView: View) : BindableViewHolder<Variant.Map>(itemView) {

        /**
         * itemView is cast to ImageView, so the root of the item layout must be an ImageView. The
         * click listener is set again on each bind and reports this bind's pos.
         */
        override fun onBind(pos: Int, item: Variant.Map) {
            val path = item.getString("path")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "userGuide path=$path", null, "unknown_file", "unknown_method", 0)
            if (FileUtil.isValidFile(path)) {
                Glide.with(itemView.context).load("file://$path").into(itemView as ImageView)
            } else {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "userGuide path invalid", null, "unknown_file", "unknown_method", 0)
            }
            itemView.setOnClickListener {
                mItemCLickListener?.onItemClick(pos)
            }
        }
    }

    interface OnPageChangeListener {
        fun onPageSelected(curIndex: Int, totalPageCount: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(pos: Int)
    }

}
