/*
 * A read-only row pairing a title with an operation text that can be recoloured, hidden and made
 * clickable. It inflates its binding into itself and applies the same padding, background and
 * clickability as the choice row. It then reads WMWmView attributes that can fill the title.
 * Setters return the row for chaining.
 */
package com.tencent.wemeet.sdk.uikit.readonly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmViewDoubleTextBinding

class WmDoubleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {
    /**
     * Initialized before the title delegate and the init block, which both rely on tvTitle
     * existing.
     */
    private val binding: WmViewDoubleTextBinding = WmViewDoubleTextBinding.inflate(LayoutInflater.from(context), this)

    /** 标题文本，绑定 wm_title 属性 */
    var title: CharSequence by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_title,
        TextViewTextProp { binding.tvTitle },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )

    /**
     * Attributes are applied only after the layout is inflated and the padding and background are
     * set.
     */
    init {
        setPadding(DimenUtil.dp2px(16f), DimenUtil.dp2px(10f), DimenUtil.dp2px(16f), DimenUtil.dp2px(10f))
        setBackgroundResource(R.drawable.wm_selector_bg)
        isClickable = true

        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMWmView)
    }

    fun setTitle(@StringRes stringId: Int): WmDoubleTextView {
        binding.tvTitle.text = context.getString(stringId)
        return this
    }

    fun setTitle(text: CharSequence): WmDoubleTextView {
        binding.tvTitle.text = text
        return this
    }

    fun setTitleColor(@ColorInt textColor: Int): WmDoubleTextView {
        binding.tvTitle.setTextColor(textColor)
        return this
    }

    fun setOperationText(c: CharSequence): WmDoubleTextView {
        binding.tvOperation.text = c
        return this
    }

    companion object {
        /**
         * Declared inside the companion object, so code in this class uses it unqualified as
         * TextColor.
         */
        enum class TextColor {
            BLUE, GRAY
        }
    }

    /**
     * Only recolours tvOperation and leaves its text as it is. GRAY resolves wm_k6, and every
     * other value, here BLUE, falls to wm_b1. Each colour is looked up through ContextCompat
     * against this view's context.
     */
    fun setOperationText(textColor: TextColor): WmDoubleTextView {
        if (textColor == TextColor.GRAY) {
            binding.tvOperation.setTextColor(ContextCompat.getColor(context, R.color.wm_k6))
        } else {
            binding.tvOperation.setTextColor(ContextCompat.getColor(context, R.color.wm_b1))
        }
        return this
    }

    fun setOperationOnClickListener(c: OnClickListener): WmDoubleTextView {
        binding.tvOperation.setOnClickListener(c)
        return this
    }

    /**
     * Takes a View visibility constant such as View.GONE, not a boolean.
     */
    fun setOperationTextVisiblity(v: Int): WmDoubleTextView {
        binding.tvOperation.visibility = v
        return this
    }
}
