/*
 * Horizontal, page-snapping list of images built from Variant.Map items, each carrying a path and
 * an isGif flag. Callers fill it through notifyListSetChanged, which replaces the adapter's data
 * and rebinds the rows; each row loads its image with GlideLoader for GIFs or with Glide as a
 * bitmap otherwise. A scroll listener compares the first visible item with the stored page index
 * and reports changes to mPageChangeListener, while row taps go to mItemCLickListener with the
 * bound position. Both listeners are nullable and read only when an event happens, so they can be
 * set after construction.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmItemPageAfterScheduleMeetingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.GlideLoader
import com.tencent.wemeet.sdk.util.ImageTarget
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "schedule_meeting")
class AfterScheduledMeetingRecycleView(ctx: Context, attr: AttributeSet) : RecyclerView(ctx, attr) {

    private val mPageSnapHelper: PagerSnapHelper = PagerSnapHelper()
    private val mAdapter: BindableAdapter<Variant.Map>
    /**
     * Last reported page index; because it starts at 0, the first page is only announced after the
     * user leaves it and comes back.
     */
    private var mPosition: Int = 0

    // 添加页面切换监听器
    var mPageChangeListener: OnPageChangeListener? = null
    /**
     * Gets the adapter position captured when the row was bound; while null, taps do nothing.
     */
    var mItemCLickListener: OnItemClickListener? = null

    // 页面切换监听器接口, position:当前页面索引 total:分页总数量
    fun interface OnPageChangeListener {
        /**
         * total is the adapter's item count at the moment the page changes.
         */
        fun onPageSelected(position: Int, total: Int)
    }

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * The adapter field has to be assigned here before it is attached, and the snap helper then
     * makes each fling settle on a single item.
     */
    init {
        layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        // 初始化adapter
        mAdapter = BindableAdapter(
            { view -> AfterScheduledMeetingRecycleViewViewHolder(view) },
            R.layout.wm_item_page_after_schedule_meeting
        )
        adapter = mAdapter
        // 页面滑动粘性效果
        mPageSnapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            // Runs on every scroll state change, such as the start of a drag and the final settle,
            // so the index comparison keeps one swipe from reporting twice. Example: with 3 items,
            // swiping from page 0 to 1 gives firstVisibleItemPosition 1, which is stored and
            // reported as onPageSelected(1, 3).
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                LoggerHolder.log(7, LogTag.DEFAULT.name, "AfterScheduledMeetingRecycleView pageScroll, firstVisibleItemPosition=$firstVisibleItemPosition", null, "unknown_file", "unknown_method", 0)
                if (mPosition != firstVisibleItemPosition) {
                    mPosition = firstVisibleItemPosition
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "AfterScheduledMeetingRecycleView pageChange, index=$mPosition", null, "unknown_file", "unknown_method", 0)
                    mPageChangeListener?.onPageSelected(mPosition, mAdapter.itemCount)
                }
            }
        })
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's list, then
     * rebinds every row; an empty list clears the pager but leaves mPosition as it was.
     */
    fun notifyListSetChanged(data: java.util.ArrayList<Variant.Map>) {
        mAdapter.data.clear()
        mAdapter.data.addAll(data)
        mAdapter.notifyDataSetChanged()
    }

    inner class AfterScheduledMeetingRecycleViewViewHolder(itemView: View) :
        BindableViewHolder<Variant.Map>(itemView) {
        val binding: WmItemPageAfterScheduleMeetingBinding =
            WmItemPageAfterScheduleMeetingBinding.bind(itemView)

        /**
         * Each bind reassigns the click listener, so the captured pos matches the data set by the
         * latest notifyListSetChanged.
         */
        override fun onBind(pos: Int, item: Variant.Map) {
            val path = item.getString("path")
            val isGif = item.getBoolean("isGif")
            LoggerHolder.log(6, LogTag.DEFAULT.name, "AfterScheduledMeetingRecycleView path=$path isGif=$isGif", null, "unknown_file", "unknown_method", 0)
            if (isGif) {
                GlideLoader.loadAsGifImage(
                    itemView.context,
                    path,
                    ImageTarget(binding.ivAfterScheduleBg, 0)
                )
            } else {
                // Bitmap branch: a failed load shows wm_ic_thumb_damaged, and the custom target
                // applies only non-null bitmaps, so a null result leaves the view's current image
                // in place.
                Glide.with(itemView.context)
                    .asBitmap()
                    .error(BaseR.drawable.wm_ic_thumb_damaged)
                    .load(path)
                    .into(object : ImageViewTarget<Bitmap>(binding.ivAfterScheduleBg) {
                        override fun setResource(resource: Bitmap?) {
                            if (resource!=null) {
                                LoggerHolder.log(6, LogTag.DEFAULT.name, "resource:width=${resource.width} height=${resource.height} view:width=${binding.ivAfterScheduleBg.width} height=${binding.ivAfterScheduleBg.height}", null, "unknown_file", "unknown_method", 0)
                                binding.ivAfterScheduleBg.setImageBitmap(resource)
                            }
            }
        })
            }
            itemView.setOnClickListener {
                mItemCLickListener?.onItemClick(pos)
            }
        }

        private fun isUrl(url: String): Boolean {
            return URLUtil.isValidUrl(url) && "http://" != url
        }
    }

}
