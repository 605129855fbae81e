/*
 * A check box made of an inflated icon and label inside a horizontal LinearLayout, driven by
 * delegated checked, text and view-state properties. Construction runs init, reads the XML
 * attributes into those properties, then applies the current theme, which styles the label,
 * asynchronously loads the checked and unchecked icons and maps the view state onto isEnabled. A
 * click flips isChecked, and only the normal and disabled states are supported.
 */
package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitCheckboxBinding
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.checkbox.CheckBoxLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitCheckBoxStateDelegate
import com.tencent.wemeet.uikit.util.UiKitTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate

/**
 * uikit checkbox
 */
class WMCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), IStatefulView, IThemeView {

    /**
     * viewState 代理
     */
    override var viewState: WMViewState by UiKitViewStateDelegate({ this })

    /**
     * 当前主题
     */
    override var currentTheme: ThemeData = UiKitManager.currentTheme

    /**
     * checked 状态代理
     */
    var isChecked: Boolean by UiKitCheckBoxStateDelegate({ this })

    /**
     * check状态变化监听器
     */
    var checkedChangedListener: OnCheckChangedListener? = null

    /**
     * view binding
     */
    private val binding = WmUikitCheckboxBinding.inflate(LayoutInflater.from(context), this)

    /**
     * text 代理
     */
    var text by UiKitTextPropDelegate({ binding.tvCheckBox })

    /**
     * 监听器
     */
    interface OnCheckChangedListener {
        fun onCheckChanged(checked: Boolean)
    }

    /**
     * Property initializers run in declaration order before this block, so binding is already
     * inflated when parseStyles assigns text.
     */
    init {
        onInit()
        parseStyles(context, attrs)
        applyCurrentTheme()
        // The enabled check also covers programmatic performClick calls, which do not go through
        // the touch handling that ignores disabled views.
        setOnClickListener {
            if (!isEnabled) return@setOnClickListener
            isChecked = !isChecked
        }
    }

    /**
     * 解析xml中设置的属性
     */
    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        // The attributes are read once, at construction; later changes go through the properties.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.WMCheckBox)
        // When an attribute is absent, the box is unchecked, its text is empty and its state is
        // STATE_NORMAL.
        isChecked = ta.getBoolean(R.styleable.WMCheckBox_checkbox_checked, false)
        text = ta.getString(R.styleable.WMCheckBox_checkbox_text) ?: ""
        // The XML value is treated as an ordinal of WMViewState, so the enum order must match the
        // declared attribute values.
        viewState =
            WMViewState.fromInt(ta.getInt(R.styleable.WMCheckBox_checkbox_state, WMViewState.STATE_NORMAL.ordinal))
        // The TypedArray is recycled only after every attribute has been read.
        ta.recycle()
    }

    /**
     * Re-runnable on theme change: it restyles the label, reloads both icons and reapplies the
     * state, so nothing applied by an earlier theme remains.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val data = CheckBoxLoader.loadCheckBoxData()

        binding.tvCheckBox.let {
            TextViewUtil.applyTextViewStyle(
                it,
                data.textSizeSp,
                data.textColor,
                lineSpacingMulti = data.lineSpacingMulti,
                style = data.textStyle
            )
        }

        loadCheckBoxImage()

        // Reapplying the state keeps isEnabled consistent after a restyle; a loading state read
        // back here makes the call throw.
        onStateChanged(viewState)
    }

    /**
     * 加载CheckBox图标
     */
    internal fun loadCheckBoxImage() {
        // Both icons are requested at 24 dp square.
        CheckBoxLoader.loadCheckBoxImage(
            context,
            binding.ivCheckBox,
            SizeLoader.loadDp(24f),
            SizeLoader.loadDp(24f),
            object : CheckBoxLoader.IDrawableLoadedListener {
                // The choice between the two icons is made when the callback fires, so it reflects
                // isChecked at that moment rather than at request time.
                override fun onDrawableLoaded(checkedDrawable: Drawable, unCheckedDrawable: Drawable) {
                    if (isChecked) {
                        binding.ivCheckBox.setImageDrawable(checkedDrawable)
                    } else {
                        binding.ivCheckBox.setImageDrawable(unCheckedDrawable)
                    }
                }

                // A failure is only logged, and the icon keeps whatever drawable it already had.
                override fun onDrawableLoadFailed() {
                    LoggerHolder.log(
                        1,
                        LogTag.DEFAULT.name,
                        "check box Drawable load Failed!",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
            }
        )
    }

    /**
     * 设置view状态
     */
    override fun onStateChanged(state: WMViewState) {
        isEnabled = when (state) {
            WMViewState.STATE_NORMAL -> true
            WMViewState.STATE_DISABLED -> false
            // This throws instead of mapping loading to an enabled value, so a caller that sets
            // loading gets an exception.
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("CheckBox does not support loading state")
        }
    }
}
