/*
 * A tips banner built on ConstraintLayout: it inflates a generated view binding into itself and
 * exposes each configurable part as a property whose reads and writes go to one child view. Most
 * properties are registered through StyleableBindingInternals with an index into the WMTipsLayout
 * styleable, so the same value can come from XML or from code. The init block runs after every
 * property delegate has been created, applies the XML attributes, then positions the buttons and
 * wires the close icon.
 */
package com.tencent.wemeet.sdk.uikit.tips

import android.content.Context
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmLayoutTipsBinding
import com.tencent.wemeet.sdk.uikit.util.ImageViewImageResourceProp
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextViewMaxLinesProp
import com.tencent.wemeet.sdk.uikit.util.TextViewMovementMethodProp
import com.tencent.wemeet.sdk.uikit.util.TextViewTextColorProp
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.ViewOnClickListenerProp
import com.tencent.wemeet.sdk.uikit.util.ViewVisibleProp
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding
import com.tencent.wemeet.sdk.uikit.util.toDelegate

class TipsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {

    /**
     * The two-argument inflate attaches the inflated children directly to this layout, so every
     * child view lives inside it.
     */
    val binding: WmLayoutTipsBinding = WmLayoutTipsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each bound property names its styleable index, the child view it drives, the value's boxed
     * Java class and a StyleableType; only colour, reference and integer attributes get a specific
     * type here.
     */
    var content: CharSequence by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_content, TextViewTextProp { binding.tvContent }, CharSequence::class.java, StyleableType.UNKNOWN)

    var contentColor: Int by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_content_color, TextViewTextColorProp { binding.tvContent }, Int::class.javaObjectType, StyleableType.COLOR)

    var iconResource: Int by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_icon_resource, ImageViewImageResourceProp { binding.imgIcon }, Int::class.javaObjectType, StyleableType.REF)

    var checkBoxText: CharSequence by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_checkbox_text, TextViewTextProp { binding.checkbox }, CharSequence::class.java, StyleableType.UNKNOWN)

    var showCheckbox: Boolean by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_show_checkbox, ViewVisibleProp { binding.checkbox }, Boolean::class.javaObjectType, StyleableType.UNKNOWN)

    var actionButtonText: CharSequence by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_action_button_text, TextViewTextProp { binding.tvAction }, CharSequence::class.java, StyleableType.UNKNOWN)

    var showActionButton: Boolean by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_show_action_button, ViewVisibleProp { binding.tvAction }, Boolean::class.javaObjectType, StyleableType.UNKNOWN)

    var showCloseButton: Boolean by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_show_close_button, ViewVisibleProp { binding.imgClose }, Boolean::class.javaObjectType, StyleableType.UNKNOWN)

    var contentMaxLines: Int by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_content_max_lines, TextViewMaxLinesProp { binding.tvContent }, Int::class.javaObjectType, StyleableType.INTEGER)

    /**
     * Controls the visibility of the whole layout, not of one child.
     */
    var visible: Boolean by ViewVisibleProp { this }.toDelegate()

    /**
     * Sets how the content text handles touches, such as letting spans inside it be clicked.
     */
    var tvMovementMethod: MovementMethod by TextViewMovementMethodProp { binding.tvContent }.toDelegate()

    // By default the close button hides the whole tips layout
    private var closeButtonOnClickListenerValue: View.OnClickListener? = View.OnClickListener { visible = false }

    var closeButtonOnClickListener: View.OnClickListener?
        get() = closeButtonOnClickListenerValue
        set(value) {
            closeButtonOnClickListenerValue = value
            // setOnClickListener makes the view clickable even when given null, so the next line
            // sets clickability to match whether a listener is present.
            binding.imgClose.setOnClickListener(value)
            binding.imgClose.isClickable = value != null
        }

    var actionButtonOnClickListener: View.OnClickListener? by ViewOnClickListenerProp { binding.tvAction }.toDelegate()

    var iconOnClickListener: View.OnClickListener? by ViewOnClickListenerProp { binding.imgIcon }.toDelegate()

    /** 右侧 button 资源 */
    var tipsRightButtonResource: Int by StyleableBindingInternals.bindStyleable(this, R.styleable.WMTipsLayout_tips_right_button_resource, ImageViewImageResourceProp { binding.imgClose }, Int::class.javaObjectType, StyleableType.REF)

    /**
     * Aliases of binding.tvAction and binding.tvContent, assigned once in init.
     */
    var actionButton: TextView
    var contentTextView: TextView

    init {
        // Reads the attributes from XML and the default style into the properties registered
        // above.
        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMTipsLayout)
        binding.buttonBarrier.referencedIds = intArrayOf(R.id.imgClose, R.id.tvAction)
        // The property setter does not run for the default listener, so it is attached here
        // directly.
        binding.imgClose.setOnClickListener(closeButtonOnClickListener)
        actionButton = binding.tvAction
        contentTextView = binding.tvContent
    }
}
