/*
 * Shows a horizontal row of page dots as a RecyclerView with one item per page. The current page's
 * dot uses one drawable and every other dot uses another. update copies the page count and current
 * page from IndicatorData and rebinds the whole list. Each view holder then picks its drawable by
 * comparing its adapter position with the stored current page. The drawable setters don't refresh
 * the list, so a new id shows only when dots are next bound, for example after update.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder

internal class PageIndicatorDotView(ctx: Context, attr: AttributeSet) : RecyclerView(ctx, attr), PageIndicator {

    /**
     * Zero-based page index, compared directly with adapter positions in the view holder.
     */
    private var mCurrentPage: Int = 0
    private var mTotalPages: Int = 0
    /**
     * Drawable resource ids stay 0 until the setters below are called.
     */
    private var mCurrentDrawable: Int = 0
    private var mOtherDrawable: Int = 0

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
        adapter = object : BindableAdapter<Unit>({ itemView -> IndicatorViewHolder(itemView) }, R.layout.wm_item_page_indicator) {
            // Dots carry no data; only the position is used when binding
            override fun getItem(position: Int) {
            }

            // The item count is the page count, so zero pages shows no dots.
            override fun getItemCount(): Int {
                return mTotalPages
            }
        }
    }

    fun setCurrentPageDrawable(drawableId: Int) {
        mCurrentDrawable = drawableId
    }

    fun setOtherPageDrawable(drawableId: Int) {
        mOtherDrawable = drawableId
    }

    /**
     * With totalPages 4 and currentPage 1, four dots are bound and only the second uses the
     * current-page drawable.
     */
    override fun update(data: IndicatorData) {
        mTotalPages = data.totalPages
        mCurrentPage = data.currentPage
        // Every item is rebound because the highlighted dot can move to any position.
        adapter?.notifyDataSetChanged()
    }

    internal inner class IndicatorViewHolder(itemView: View) : BindableViewHolder<Unit>(itemView) {
        /**
         * The root of the item layout must be an ImageView, or this cast throws.
         */
        override fun onBind(pos: Int, item: Unit) {
            (itemView as ImageView).setImageResource(if (pos == mCurrentPage) mCurrentDrawable else mOtherDrawable)
        }
    }
}
