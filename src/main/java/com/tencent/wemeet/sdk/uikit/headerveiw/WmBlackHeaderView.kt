/*
 * Builds a dark toolbar: two left image buttons, a two-line middle title and a right text button,
 * all inflated into this layout by the constructor. Every setter returns the view itself, so calls
 * can be chained after construction. Only the CharSequence overload of the bottom title forces
 * that line visible. The string-resource overload leaves its visibility as it was, so pair it with
 * setMiddleBottomTextVisiblity when the line may be hidden.
 */
package com.tencent.wemeet.sdk.uikit.headerveiw

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmBlackHeaderViewBinding

class WmBlackHeaderView : ConstraintLayout {

    private val binding: WmBlackHeaderViewBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this as the parent adds the inflated children straight into this layout. The
        // binding must be assigned here before any setter reads it.
        binding = WmBlackHeaderViewBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.wm_text_secondary_dark_60))
        val padding = DimenUtil.dp2px(12f)
        // Only horizontal padding is set, so the height comes from the content and the minHeight
        // below.
        setPadding(padding, 0, padding, 0)
        setBackgroundColor(ContextCompat.getColor(context, R.color.wm_bg_dark))
        binding.ivLeft1.expandTouchArea()
        binding.ivLeft2.expandTouchArea()
        binding.tvRight.expandTouchArea()
        minHeight = DimenUtil.dp2px(R.dimen.wm_toolbar_height)
    }

    fun setFirstLeftImageClickLister(listener: OnClickListener?) = this.also {
        binding.ivLeft1.setOnClickListener(listener)
    }

    fun setMiddleBottomText(@StringRes stringId: Int) = this.also {
        binding.tvMiddleBottom.text = context.getString(stringId)
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    fun setMiddleBottomTextVisiblity(v: Int) = this.also {
        binding.tvMiddleBottom.visibility = v
    }

    fun setMiddleTopText(@StringRes stringId: Int) = this.also {
        binding.tvMiddleTop.text = context.getString(stringId)
    }

    fun setRightTextClickLister(listener: OnClickListener?) = this.also {
        binding.tvRight.setOnClickListener(listener)
    }

    fun setSecondLeftImageClickLister(listener: OnClickListener?) = this.also {
        binding.ivLeft2.setOnClickListener(listener)
    }

    /**
     * Unlike the resource overload, this one makes the bottom line visible before setting its
     * text.
     */
    fun setMiddleBottomText(text : CharSequence) = this.also {
        binding.tvMiddleBottom.visibility = View.VISIBLE
        binding.tvMiddleBottom.text = text
    }


    fun setMiddleTopText(text : CharSequence) = this.also {
        binding.tvMiddleTop.text = text
    }

}
