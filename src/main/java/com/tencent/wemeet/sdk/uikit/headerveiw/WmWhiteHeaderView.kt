/*
 * Builds a light toolbar with a left image or left text, a middle title, a right text and two
 * right icons. setViewMode records the mode and calls one private helper, which sets the
 * visibility of the left image, left text and both right icons. The icon modes also reset the left
 * image to the back drawable. The right text is outside every mode and only setRightFirstText
 * shows it. The lambda-taking setters always install a listener that does nothing when the lambda
 * is null. Any listener attached earlier to the same view is replaced, so call setViewMode before
 * attaching left-image listeners.
 */
package com.tencent.wemeet.sdk.uikit.headerveiw

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmWhiteHeaderViewBinding

class WmWhiteHeaderView : ConstraintLayout {

    private val binding: WmWhiteHeaderViewBinding
    /**
     * Defaults to TEXT_TEXT, but the constructor never applies it, so the layout's own
     * visibilities hold until setViewMode runs. Assigning this field directly changes no view.
     */
    var mode:HeaderViewMode = HeaderViewMode.TEXT_TEXT
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = WmWhiteHeaderViewBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.wm_k0))
        minHeight = DimenUtil.dp2px(R.dimen.wm_toolbar_height)
    }

    /**
     * ICON_ICON: left image and second right icon shown, left text and first right icon hidden.
     */
    private fun changeIconIconModeVisibility() = this.also {
        setLeftImageVisibility(View.VISIBLE)
        setLeftTextVisibility(View.GONE)
        setRightSecondIconVisibility(View.VISIBLE)
        setRightFirstIconVisibility(View.GONE)
        // setLeftImage with no lambda installs a no-op listener, erasing any left-image click
        // handler set before the mode change.
        setLeftImage(R.drawable.wm_back_normal)
    }

    /**
     * ICON_: only the left image of these four views stays visible.
     */
    private fun changeIconModeVisibility() = this.also {
        setLeftImageVisibility(View.VISIBLE)
        setLeftTextVisibility(View.GONE)
        setRightSecondIconVisibility(View.GONE)
        setRightFirstIconVisibility(View.GONE)
        setLeftImage(R.drawable.wm_back_normal)
    }

    /**
     * TEXT_TEXT: left text and first right icon shown. The left image's drawable and listener are
     * left untouched.
     */
    private fun changeToTextTextModeVisibility() = this.also {
        setLeftImageVisibility(View.GONE)
        setLeftTextVisibility(View.VISIBLE)
        setRightSecondIconVisibility(View.GONE)
        setRightFirstIconVisibility(View.VISIBLE)
    }

    /**
     * TRIPLE_ICON: left image and both right icons shown, left text hidden.
     */
    private fun changeTripleIconModeVisibility() = this.also {
        setLeftImageVisibility(View.VISIBLE)
        setLeftTextVisibility(View.GONE)
        setRightSecondIconVisibility(View.VISIBLE)
        setRightFirstIconVisibility(View.VISIBLE)
        setLeftImage(R.drawable.wm_back_normal)
    }

    private fun setLeftImageVisibility(v: Int) = this.also {
        binding.ivLeft.visibility = v
    }

    private fun setLeftTextVisibility(v: Int) = this.also {
        binding.tvLeft.visibility = v
    }

    private fun setRightFirstIconVisibility(v: Int) = this.also {
        binding.ivRight1.visibility = v
    }

    private fun setRightSecondIconVisibility(v: Int) = this.also {
        binding.ivRight2.visibility = v
    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload.
     */
    fun leftText(@StringRes id: Int, function: ((View) -> Unit)? = null): WmWhiteHeaderView {
        leftText(context.getString(id), function)
        return this
    }

    fun leftText(text: CharSequence = "", function: ((View) -> Unit)? = null): WmWhiteHeaderView {
        binding.tvLeft.text = text
        // The listener is installed even when function is null, replacing one set by
        // setLeftTextClickLister.
        binding.tvLeft.setOnClickListener { function?.invoke(it) }
        return this
    }

    /**
     * Overwrites any listener from setLeftImageClickLister, and the reverse holds too; the last
     * call wins.
     */
    fun setLeftImage(@DrawableRes resId: Int, function: ((View) -> Unit)? = null) = this.also {
        binding.ivLeft.setImageResource(resId)
        binding.ivLeft.setOnClickListener { function?.invoke(it) }
    }

    fun setLeftImageClickLister(listener: OnClickListener?) = this.also {
        binding.ivLeft.setOnClickListener(listener)
    }

    fun setLeftText(text: CharSequence?) = this.also {
        binding.tvLeft.text = text?:""
    }

    fun setLeftText(@StringRes id: Int) = this.also {
        binding.tvLeft.text = context.getString(id)
    }

    fun setLeftTextClickLister(listener: OnClickListener?) = this.also {
        binding.tvLeft.setOnClickListener(listener)
    }

    fun setMiddleText(text: CharSequence) = this.also {
        binding.tvMiddle.text = text
    }

    fun setMiddleText(@StringRes stringId: Int) = this.also {
        binding.tvMiddle.text = context.getString(stringId)
    }

    /**
     * Forces the first right icon visible, but a later setViewMode call may hide it again.
     */
    fun setRightFirstImage(@DrawableRes resId: Int, function: ((View) -> Unit)? = null) = this.also {
        binding.ivRight1.visibility = View.VISIBLE
        binding.ivRight1.setImageResource(resId)
        binding.ivRight1.setOnClickListener { function?.invoke(it) }
    }

    /**
     * tvRight is the only view here that no mode touches, so this setter is what makes it visible.
     */
    fun setRightFirstText(text: CharSequence, function: ((View) -> Unit)? = null) = this.also {
        binding.tvRight.visibility = View.VISIBLE
        binding.tvRight.text = text
        binding.tvRight.setOnClickListener { function?.invoke(it) }
    }

    /**
     * Resolves the resource and delegates to the CharSequence overload, which also shows the view.
     */
    fun setRightFirstText(@StringRes stringId: Int, function: ((View) -> Unit)? = null) = this.also {
        setRightFirstText(context.getString(stringId), function)
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat, not a packed color int.
     */
    fun setRightFirstTextColor(@ColorRes id: Int) = this.also {
        binding.tvRight.setTextColor(ContextCompat.getColor(context, id))
    }

    /**
     * A disabled view does not deliver clicks, so the lambda from setRightFirstText stops firing
     * while this is false.
     */
    fun setRightFirstTextEnable(enable: Boolean) = this.also {
        binding.tvRight.isEnabled = enable
    }

    fun setRightSecondIconClickLister(listener: OnClickListener?) = this.also {
        binding.ivRight2.setOnClickListener(listener)
    }

    fun setRightSecondImage(@DrawableRes resId: Int) = this.also {
        binding.ivRight2.setImageResource(resId)
    }

    companion object {
        enum class HeaderViewMode {
            TEXT_TEXT,
            ICON_,
            TRIPLE_ICON,
            ICON_ICON
        }
    }

    /**
     * Stores the mode first, then the exhaustive when applies the matching visibility set. With no
     * argument it switches to TEXT_TEXT.
     */
    fun setViewMode(mode: HeaderViewMode = HeaderViewMode.TEXT_TEXT) = this.also {
        this.mode = mode
        when (mode) {
            HeaderViewMode.TEXT_TEXT -> changeToTextTextModeVisibility()
            HeaderViewMode.ICON_ -> changeIconModeVisibility()
            HeaderViewMode.TRIPLE_ICON -> changeTripleIconModeVisibility()
            HeaderViewMode.ICON_ICON -> changeIconIconModeVisibility()
        }
    }

}
