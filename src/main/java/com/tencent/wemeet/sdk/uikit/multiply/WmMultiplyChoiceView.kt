/*
 * A settings-style row that shows a title, a description, an arrow-side description and an image,
 * built on a ConstraintLayout whose children come from an inflated view binding. Construction
 * inflates the layout, sets padding, background and clickability, then applies attributes of the
 * WMWmView styleable, which can fill the title. Most setters write one child view and return the
 * row so calls can be chained.
 */
package com.tencent.wemeet.sdk.uikit.multiply

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setLeftCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.ktextensions.setRightCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmViewToListChoiceBinding
import com.tencent.wemeet.sdk.view.setMarginRight

/** 多选一视图 */
class WmMultiplyChoiceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {
    /**
     * Inflated into this layout as the first property, so the binding exists before the title
     * delegate and the init block reach tvTitle.
     */
    private val binding: WmViewToListChoiceBinding = WmViewToListChoiceBinding.inflate(LayoutInflater.from(context), this)

    /** 标题文本，绑定 wm_title 属性 */
    var title: CharSequence by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_title,
        TextViewTextProp { binding.tvTitle },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )

    /**
     * Runs after the property initializers above, so applyStyleableBinding can push the wm_title
     * attribute into the already inflated title view.
     */
    init {
        // Horizontal padding of 16 and vertical padding of 10, each passed through DimenUtil.dp2px
        // before use; the double-text row uses the same insets.
        setPadding(DimenUtil.dp2px(16f), DimenUtil.dp2px(10f), DimenUtil.dp2px(16f), DimenUtil.dp2px(10f))
        setBackgroundResource(R.drawable.wm_selector_bg)
        // Makes the whole row accept touches even before any click listener has been set.
        isClickable = true

        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMWmView)
    }

    /**
     * Exposes the title TextView so callers can change properties that the setters here do not
     * cover.
     */
    fun getTitleView(): TextView {
        return binding.tvTitle
    }

    fun setTitleVisibility(v: Int): WmMultiplyChoiceView {
        binding.tvTitle.visibility = v
        return this
    }

    /**
     * The string is resolved once, at call time; the view keeps the resulting text, not the
     * resource id.
     */
    fun setTitle(@StringRes stringId: Int): WmMultiplyChoiceView {
        binding.tvTitle.text = context.getString(stringId)
        return this
    }

    fun setTitle(text: CharSequence): WmMultiplyChoiceView {
        binding.tvTitle.text = text
        return this
    }

    fun setArrowDescTxt(@StringRes stringId: Int): WmMultiplyChoiceView {
        binding.tvArrowDes.text = context.getString(stringId)
        return this
    }

    fun setArrowDescTxt(text: CharSequence): WmMultiplyChoiceView {
        binding.tvArrowDes.text = text
        return this
    }

    /** The colour of the arrow's description text. */
    var arrowDescTextColor: Int
        get() = binding.tvArrowDes.currentTextColor
        set(value) {
            // Writes the same TextView as setArrowDescTextColor; the getter reads back the colour
            // currently shown for the view's state.
            binding.tvArrowDes.setTextColor(value)
        }

    fun setArrowDescRightDrawable(@DrawableRes drawableRes: Int): WmMultiplyChoiceView {
        binding.tvArrowDes.setRightCompoundDrawablesWithIntrinsicBounds(drawableRes)
        return this
    }

    fun setDescText(@StringRes stringId: Int): WmMultiplyChoiceView {
        binding.tvDes.text = context.getString(stringId)
        return this
    }

    fun setDescText(text: CharSequence): WmMultiplyChoiceView {
        binding.tvDes.text = text
        return this
    }

    fun setDescTextLeftDrawable(@DrawableRes leftDrawableRes: Int): WmMultiplyChoiceView {
        binding.tvDes.setLeftCompoundDrawablesWithIntrinsicBounds(leftDrawableRes)
        return this
    }

    /**
     * Sets the right compound drawable and also changes the description's right margin, so each
     * call replaces the margin as well.
     */
    fun setDescTextRightDrawable(@DrawableRes leftDrawableRes: Int, marginRight: Int): WmMultiplyChoiceView {
        binding.tvDes.setRightCompoundDrawablesWithIntrinsicBounds(leftDrawableRes)
        binding.tvDes.setMarginRight(marginRight)
        return this
    }

    fun setDescTextColor(@ColorInt colorInt: Int): WmMultiplyChoiceView {
        binding.tvDes.setTextColor(colorInt)
        return this
    }

    /**
     * Returns Unit, unlike most setters here, so it cannot sit in the middle of a call chain.
     */
    fun setDescTextClickListener(listener: OnClickListener) {
        binding.tvDes.setOnClickListener(listener)
    }

    fun setLabVisibility(visibility: Boolean): WmMultiplyChoiceView {
        // False maps to GONE rather than INVISIBLE, so the image gives up its space in the layout.
        binding.ivLab.visibility = if (visibility) View.VISIBLE else View.GONE
        return this
    }

    fun setLab(@DrawableRes resId: Int): WmMultiplyChoiceView {
        binding.ivLab.setImageResource(resId)
        return this
    }

    fun setArrowDescTextColor(@ColorInt colorInt: Int): WmMultiplyChoiceView {
        binding.tvArrowDes.setTextColor(colorInt)
        return this
    }

    fun setArrowDescClickListener(listener: OnClickListener) {
        binding.tvArrowDes.setOnClickListener(listener)
    }

    /**
     * Wraps the lambda in a listener that ignores the clicked View; it replaces any listener set
     * through the other overload.
     */
    fun setArrowDescClickListener(onClick: () -> Unit) {
        binding.tvArrowDes.setOnClickListener { onClick() }
    }
}
