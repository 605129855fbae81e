/*
 * Builds a compound action item, a text and an image inflated into this ConstraintLayout, whose
 * content can be set from the actionText and svgSrcCompat XML attributes. Each styleable property
 * is a delegate registered with a StyleableBindingContext created for this instance. Kotlin runs
 * the initializers in textual order: the binding is inflated, then both delegates are registered,
 * then the attributes are applied and the direct view references are filled.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.databinding.WmPreMeetingWechatPrivateMeetActionViewBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.uikit.util.ImageViewImageResourceProp
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding

@WemeetModule(name = "schedule_meeting")
@SuppressLint("NonConstantResourceId")
class WeChatPrivateMeetActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {

    /**
     * This is assigned in the first init, before the delegates below, whose lambdas read it.
     */
    var binding: WmPreMeetingWechatPrivateMeetActionViewBinding

    lateinit var actionTextView: TextView

    lateinit var actionImageView: AppCompatImageView


    init {
        // The layout is inflated with this view as its parent.
        binding = WmPreMeetingWechatPrivateMeetActionViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    /**
     * The text comes from the actionText attribute. The lambda resolves mTvAction only when it is
     * invoked, so the view must already be inflated by then.
     */
    var actionTextViewText: CharSequence by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWeChatPrivateMeetActionView_actionText,
        TextViewTextProp { binding.mTvAction },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )

    /**
     * A resource reference is read from svgSrcCompat and set as the image's resource. The boxed
     * Integer class matches the delegate's nullable storage type.
     */
    var actionImageViewSrc: Int by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWeChatPrivateMeetActionView_svgSrcCompat,
        ImageViewImageResourceProp { binding.mIvAction },
        Int::class.javaObjectType,
        StyleableType.REF
    )

    // Styleable bindings must be registered before the attributes are applied.
    init {
        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMWeChatPrivateMeetActionView)
        // This is the same TextView as binding.mTvAction, so setActionText and actionTextViewText
        // write to one view, and the last write wins.
        actionTextView = binding.mTvAction
        actionImageView = binding.mIvAction
    }

    /**
     * This sets the text directly, without going through the styleable property.
     */
    fun setActionText(msg: String) {
        actionTextView.text = msg
    }

}
