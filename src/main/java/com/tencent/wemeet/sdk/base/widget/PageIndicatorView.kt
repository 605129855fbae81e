/*
 * Holds both indicator styles from one inflated layout and shows only one of them. Dots are used
 * when the page count is at most maxPointerPages, and the text label otherwise. setIndicatorInfo
 * sets that threshold, the optional visibility and the label colors. setPages records the page
 * state in a shared IndicatorData. A posted task then switches the visible child and pushes that
 * data to it.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.base.databinding.WmPageIndicatorBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.view.setVisible

open class PageIndicatorView(ctx: Context, attr: AttributeSet) : FrameLayout(ctx, attr) {
    private val binding = WmPageIndicatorBinding.inflate(LayoutInflater.from(context), this)
    /**
     * One instance is reused for every update; both indicator views copy its values in update.
     */
    private val mData = IndicatorData(0, 0)

    /**
     * The default of 1 means that, before setIndicatorInfo, any count above one page uses the text
     * label.
     */
    private var maxPointerPages = 1

    val currentPage: Int
        get() = mData.currentPage

    val pageCount: Int
        get() = mData.totalPages

    fun setCurrentPageDrawable(drawableId: Int) {
        binding.pageDotView.setCurrentPageDrawable(drawableId)
    }

    fun setIndicatorInfo(params: Variant.Map) {
        maxPointerPages = params.get("maxPagePointCount").asInt()
        if (params.has("visible")) {
            setVisible(this, params.getBoolean("visible"))
        }
        binding.pageTextView.initColors(params)
    }

    fun setOtherPageDrawable(drawableId: Int) {
        binding.pageDotView.setOtherPageDrawable(drawableId)
    }

    fun setPages(pages: Int, currentPage: Int = 0) {
        mData.totalPages = pages
        mData.currentPage = currentPage

        // Switching runs later on the UI thread, but currentPage and pageCount already return the
        // new values; two quick calls both push the latest data.
        post {
            val view: View
            val indicator: PageIndicator
            // With maxPointerPages 5, six pages uses the text label while five pages uses dots.
            if (maxPointerPages < pages) {
                binding.pageDotView.visibility = View.GONE
                binding.pageTextView.also {
                    view = it
                    indicator = it
                }
            } else {
                binding.pageTextView.visibility = View.GONE
                binding.pageDotView.also {
                    view = it
                    indicator = it
                }
            }

            view.visibility = View.VISIBLE
            indicator.update(mData)
        }
    }
}
