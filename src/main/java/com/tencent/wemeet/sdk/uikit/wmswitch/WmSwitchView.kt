/*
 * A clickable settings row that pairs a title with a check box, with optional top and bottom
 * dividers. The layout is inflated in the constructor, and XML attributes are then applied through
 * the styleable delegates for the title and the dividers. Most methods are thin wrappers that read
 * or write the check box or the title view in the binding. Several of them return this so that
 * calls can be chained.
 */
package com.tencent.wemeet.sdk.uikit.wmswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingContext
import com.tencent.wemeet.sdk.uikit.util.StyleableBindingInternals
import com.tencent.wemeet.sdk.uikit.util.StyleableType
import com.tencent.wemeet.sdk.uikit.util.TextViewTextProp
import com.tencent.wemeet.sdk.uikit.util.ViewVisibleProp
import com.tencent.wemeet.sdk.uikit.util.applyStyleableBinding
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.databinding.WmViewSwitchBinding
import com.tencent.wemeet.sdk.view.setVisible

/**
 * 选择开关UI组件
 */
class WmSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), StyleableBindingContext by StyleableBindingContext.create() {

    /**
     * Inflated with this view as the parent, so the layout's children are added to this
     * ConstraintLayout. It must run before the init block, which uses cbBtn.
     */
    val binding: WmViewSwitchBinding = WmViewSwitchBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Backed by bindStyleable with the wm_title attribute index and a prop that wraps tvTitle, so
     * the applyStyleableBinding call in init can fill it from XML.
     */
    var title: CharSequence by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_title,
        TextViewTextProp { binding.tvTitle },
        CharSequence::class.java,
        StyleableType.UNKNOWN
    )

    /**
     * Boolean::class.javaObjectType is the boxed java.lang.Boolean class, not the primitive
     * boolean type.
     */
    var topDividerVisibility: Boolean by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_top_divider,
        ViewVisibleProp { findViewById<View>(R.id.topDivider) },
        Boolean::class.javaObjectType,
        StyleableType.UNKNOWN
    )

    var bottomDividerVisibility: Boolean by StyleableBindingInternals.bindStyleable(
        this,
        R.styleable.WMWmView_wm_bottom_divider,
        ViewVisibleProp { findViewById<View>(R.id.bottomDivider) },
        Boolean::class.javaObjectType,
        StyleableType.UNKNOWN
    )

    init {
        setBackgroundResource(R.drawable.wm_selector_bg)
        isClickable = true
        // The row itself is made clickable just above, so taps on the row and taps on the check
        // box are handled by separate listeners.
        binding.cbBtn.expandTouchArea()

        // Runs after the delegated properties above are initialized, because Kotlin runs property
        // initializers and init blocks in declaration order.
        applyStyleableBinding(attrs, defStyleAttr, R.styleable.WMWmView)

        // Set last, so it replaces any minimum height given earlier in construction.
        minHeight = DimenUtil.dp2px(R.dimen.wm_normal_view_height)
    }

    fun enableCheckBox(enable: Boolean) {
        binding.cbBtn.isEnabled = enable
    }

    /**
     * 是否选中
     *  @return {Boolean} 是否选中
     */
    @kotlin.jvm.JvmName("isChecked")
    fun isChecked(): Boolean {
        return binding.cbBtn.isChecked
    }

    /**
     * 设置是否选中
     *  @param {Boolean} checked 是否选中
     *  @return {WmSwitchView}
     */
    fun setCheck(checked: Boolean): WmSwitchView {
        binding.cbBtn.isChecked = checked
        return this
    }

    /**
     * CheckBox点击事件
     *  @param {View.OnClickListener}
     */
    fun setCheckBoxClickListener(listener: View.OnClickListener) {
        // Fires only for taps on the check box; the row, made clickable in init, keeps its own
        // click listener.
        binding.cbBtn.setOnClickListener(listener)
    }

    /**
     * 设置底部分隔线可见性
     * @param {Boolean}
     */
    fun setDividerVisible(visible: Boolean) {
        // Writes the bottom divider view directly rather than going through
        // bottomDividerVisibility, and leaves the top divider untouched.
        findViewById<View>(R.id.bottomDivider).setVisible(visible)

    }

    /**
     * 开关选中值变化监听
     *  @param {CompoundButton.OnCheckedChangeListener}
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.cbBtn.setOnCheckedChangeListener(listener)
    }

    fun toggle() {
        // Inverts the checked state, which also notifies any listener set through
        // setOnCheckedChangeListener.
        binding.cbBtn.toggle()
    }

    /**
     * 设置标题
     * @param {Int} stringId
     * @return {WmSwitchView}
     */
    fun setTitle(@StringRes stringId: Int): WmSwitchView {
        // Resolves the string resource now and writes tvTitle directly, not through the title
        // delegate.
        binding.tvTitle.text = context.getString(stringId)
        return this
    }

    /**
     * 设置标题
     * @param {CharSequence} text
     * @return {WmSwitchView}
     */
    // Distinct JVM name, since the title property's setter already has the signature setTitle(CharSequence)
    @kotlin.jvm.JvmName("setTitleText")
    fun setTitle(text: CharSequence): WmSwitchView {
        binding.tvTitle.text = text
        return this
    }
}
