/*
 * A borderless button view that inflates its layout into this ConstraintLayout and exposes two
 * boolean properties. Reads and writes of those properties go through styleable delegates tied to
 * the visibility of the top and bottom divider views. The chainable text() call writes the content
 * TextView's text, color, highlight, movement method, and optional size and height, then returns
 * the same button.
 */
package com.tencent.wemeet.sdk.uikit.btn

import android.content.Context
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.ViewVisibleProp
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmViewBorderlessWhiteBtnBinding
import kotlin.jvm.JvmOverloads

class WmBorderlessBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {

    /**
     * Inflates the layout with this view as its parent, so the divider and content views are added
     * here; the delegate lambdas and text() reach those views through this binding.
     */
    private val binding = WmViewBorderlessWhiteBtnBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Binds the wm_top_divider attribute of WMWmView, as a boxed Boolean, to the top divider's
     * visibility.
     */
    private val topDividerVisibilityDelegate =
        StyleableBindingInternals.bindStyleable(
            this,
            R.styleable.WMWmView_wm_top_divider,
            ViewVisibleProp { binding.topDivider.root },
            Boolean::class.javaObjectType,
            StyleableType.UNKNOWN
        )
    private val bottomDividerVisibilityDelegate =
        StyleableBindingInternals.bindStyleable(
            this,
            R.styleable.WMWmView_wm_bottom_divider,
            ViewVisibleProp { binding.bottomDivider.root },
            Boolean::class.javaObjectType,
            StyleableType.UNKNOWN
        )

    var topDividerVisibility: Boolean by topDividerVisibilityDelegate
    var bottomDividerVisibility: Boolean by bottomDividerVisibilityDelegate

    /**
     * Text, color, highlight color and movement method are written on every call, so a later call
     * resets any omitted ones to their defaults; size and max height change only when passed.
     */
    fun text(
        text: CharSequence,
        @ColorInt color: Int = ContextCompat.getColor(context, R.color.wm_k6),
        movementMethod: MovementMethod? = null,
        @ColorInt highlightColor: Int = -1,
        maxHeight: Int = -1,
        textSize: Float = 0F,
        @DimenRes textSizeRes: Int = 0
    ): WmBorderlessBtn {
        binding.tvContent.text = text
        binding.tvContent.visibility = View.VISIBLE
        binding.tvContent.setTextColor(color)
        binding.tvContent.highlightColor = highlightColor
        binding.tvContent.movementMethod = movementMethod
        if (textSize != 0F) {
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        // The resource is converted to pixels; passing it together with a nonzero textSize fails
        // the check with IllegalStateException after textSize was already applied.
        if (textSizeRes != 0) {
            check(textSize == 0F)
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(textSizeRes))
        }
        // -1 keeps the current limit; maxHeight = 200 caps the content view at 200 pixels.
        if (maxHeight != -1) {
            binding.tvContent.maxHeight = maxHeight
        }
        return this
    }
}
