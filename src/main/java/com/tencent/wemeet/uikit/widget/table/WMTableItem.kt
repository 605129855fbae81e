/*
 * Builds one settings-style table row: a title, optional left and right icons, a trailing arrow,
 * an info button, and a right-hand text that shows either an operation link or a description. The
 * constructor inflates the binding, reads XML attributes through the property delegates, and then
 * applies the theme. While the row is attached, a global layout listener watches the width of a
 * measuring view. When that width changes, tryUpdateDescTextState picks one of three width modes
 * for the right-hand text, so the title and that text share a single line. updateDescText is the
 * single place that decides the text, its colour and its visibility.
 */
package com.tencent.wemeet.uikit.widget.table

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.view.isVisible
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.databinding.WmUikitTableItemBinding
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.table.TableLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.UiKitOnClickListenerPropDelegate
import com.tencent.wemeet.uikit.util.UiKitParentImageResPropDelegate
import com.tencent.wemeet.uikit.util.UiKitPropDelegate
import com.tencent.wemeet.uikit.util.UiKitTableItemDescDelegate
import com.tencent.wemeet.uikit.util.UiKitTableItemTitleDelegate
import com.tencent.wemeet.uikit.util.UiKitViewListVisiblePropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate
import com.tencent.wemeet.uikit.util.UiKitViewVisiblePropDelegate
import com.tencent.wemeet.uikit.widget.IStatefulViewGroup
import com.tencent.wemeet.uikit.widget.WMTitleLayout
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.button.WMInfoButton
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class WMTableItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : WMTitleLayout(context, attrs, defStyleAttr, defStyleRes), ITableItem, IStatefulViewGroup {
    /**
     * These three values are the only states currentDescTextState ever holds.
     * tryUpdateDescTextState chooses among them, and each maps to a different layoutParams.width
     * for tvDesc.
     */
    companion object {
        /**
         * 根据字数决定内容文本宽度，一行能放下
         */
        @Deprecated(message = "")
        const val WRAP_CONTENT_STATE = 1

        /**
         * 描述文本框占最小宽度，其余的给标题
         */
        @Deprecated(message = "")
        const val MIN_WIDTH_STATE = 2

        /**
         * 当标题和描述字数都很多时，至少满足标题占固定宽度，描述文本框显示，超出范围变成...
         */
        @Deprecated(message = "")
        const val DYNAMIC_WIDTH_STATE = 3
    }

    override var viewState by UiKitViewStateDelegate { this }

    override var tableTitleText: CharSequence by UiKitTableItemTitleDelegate { this }

    /**
     * The initial value is the theme's message colour. Every change recolours tvContentTitle at
     * once, and applyCurrentTheme reapplies it after the style resets the text colour.
     */
    var titleTextColor by object : UiKitPropDelegate<Int>(TableLoader.loadTableUiData().messageTextColor) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            binding.tvContentTitle.setTextColor(newValue)
        }
    }

    override var currentTheme: ThemeData = UiKitManager.currentTheme

    private lateinit var binding: WmUikitTableItemBinding

    /**
     * The icon and its spacer are shown or hidden together, so hiding the icon does not leave an
     * empty gap.
     */
    var showLeftIcon: Boolean by UiKitViewListVisiblePropDelegate { listOf(binding.leftImageIcon, binding.leftIconSpace) }

    var leftIconRes: String by UiKitParentImageResPropDelegate { binding.leftImageIcon }

    var leftIconClickListener: OnClickListener? by UiKitOnClickListenerPropDelegate { binding.leftImageIcon }

    var showRightIcon: Boolean by UiKitViewVisiblePropDelegate { binding.rightImageIcon }

    var rightIconRes: String by UiKitParentImageResPropDelegate { binding.rightImageIcon }

    var rightIconOnClickListener: OnClickListener? by UiKitOnClickListenerPropDelegate { binding.rightImageIcon }

    /**
     * The observer fires only on assignment, so the arrow's initial visibility comes from the
     * layout until parseStyles sets this.
     */
    var rightArrowVisible: Boolean by Delegates.observable(true) { _, _, newValue -> binding.iconArrow.setVisible(newValue) }

    lateinit var infoButton: WMInfoButton

    /**
     * This looks the spacer up by id on every access, and it reads infoButton, so init must assign
     * infoButton before this is first set.
     */
    var showInfoButton: Boolean by UiKitViewListVisiblePropDelegate {
        listOf<View>(infoButton, findViewById(R.id.infoSpace))
    }

    var onItemClickListener: OnClickListener? = null

    /**
     * A resource id of 0 hides the left icon and a non-zero id shows it, before the image is set.
     */
    var leftIconResDrawable: Int by object : UiKitPropDelegate<Int>(0) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            showLeftIcon = newValue != 0
            binding.leftImageIcon.setImageResource(newValue)
        }
    }

    var descText: CharSequence by UiKitTableItemDescDelegate { this }

    var operationText: CharSequence by UiKitTableItemDescDelegate { this }

    /**
     * Any change re-runs updateDescText, but the colour is visible only while operationText is
     * empty. Otherwise the link colour wins.
     */
    var descColor: Int by object : UiKitPropDelegate<Int>(TableLoader.loadTableUiData().messageTextColor) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            updateDescText()
        }
    }

    /**
     * 标题与描述文本之间预留的边距
     */
    private val textMargin = SizeLoader.loadDp(16f)

    /**
     * 描述文本的最小宽度，当标题文本宽度很长时，描述文本宽度最小宽度，超出的显示为...
     */
    private val descMinWidth = SizeLoader.loadDp(32f)

    /**
     * 记住上一次设置的描述文本State的状态，方便优化测量流程
     */
    private var currentDescTextState = WRAP_CONTENT_STATE

    /**
     * binding中标题对应的view实例
     */
    internal lateinit var contentTitle: TextView

    /**
     * @return 对应layout的控件实例，直接持有控件引用
     */
    fun getContentView(): TextView {
        return contentTitle
    }

    /**
     * measureHelper测得的可用宽度
     */
    private var currentTextSpace = 0

    /**
     * This recomputes only when the helper's width actually changes and the description is
     * showing, so repeated layout passes with the same width cost nothing. Passing force is
     * harmless here because visibility was already checked.
     */
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val width = binding.measureHelper.width
        if (currentTextSpace != width) {
            currentTextSpace = width
            if (binding.tvDesc.isVisible) {
                tryUpdateDescTextState(true)
            }
        }
    }

    /**
     * binding must already be inflated by initViewBinding before this block runs, since every line
     * here reads it.
     */
    init {
        infoButton = findViewById(R.id.infoBtn)
        contentTitle = binding.tvContentTitle
        parseStyles(context, attrs)
        applyCurrentTheme()
        // Clicks on a disabled row are dropped, so onItemClickListener only sees clicks while the
        // state is NORMAL.
        super.setOnClickListener {
            if (isEnabled.not()) {
                return@setOnClickListener
            }
            onItemClickListener?.onClick(it)
        }
    }

    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.WMTableItem)
        // The order of these assignments matters. rightIconRes and leftIconRes are read before
        // their show flags, because those flags default to whether the icon string is non-empty.
        tableTitleText = array.getString(R.styleable.WMTableItem_table_title_text) ?: ""
        leftIconRes = array.getString(R.styleable.WMTableItem_table_left_icon_res_id) ?: ""
        rightIconRes = array.getString(R.styleable.WMTableItem_table_right_icon_res_id) ?: ""
        showRightIcon = array.getBoolean(R.styleable.WMTableItem_table_show_right_icon, !TextUtils.isEmpty(rightIconRes))
        // Assigning descText or descColor goes through updateDescText, so the right-hand text is
        // refreshed during parsing.
        descText = array.getString(R.styleable.WMTableItem_table_desc_text) ?: ""
        descColor =
            array.getColor(R.styleable.WMTableItem_table_desc_text_color, TableLoader.loadTableUiData().messageTextColor)
        titleTextColor = array.getColor(
            R.styleable.WMTableItem_table_title_text_color,
            TableLoader.loadTableUiData().messageTextColor
        )
        // This sets showLeftIcon as a side effect, but the explicit showLeftIcon assignment on the
        // next line overrides it.
        leftIconResDrawable = array.getResourceId(R.styleable.WMTableItem_table_left_icon_drawable, 0)
        showLeftIcon = array.getBoolean(R.styleable.WMTableItem_table_show_left_icon, !TextUtils.isEmpty(leftIconRes))
        rightArrowVisible = array.getBoolean(R.styleable.WMTableItem_table_show_right_arrow, true)
        operationText = array.getString(R.styleable.WMTableItem_table_operation_text) ?: ""
        viewState = WMViewState.fromInt(
            array.getInt(
                R.styleable.WMTableItem_table_state,
                WMViewState.STATE_NORMAL.ordinal
            )
        )
        showInfoButton = array.getBoolean(R.styleable.WMTableItem_table_show_info_button, false)
        infoButton.infoText = array.getString(R.styleable.WMTableItem_table_info_button_text) ?: ""
        // The TypedArray must be recycled after the last read, and no attribute may be read past
        // this point.
        array.recycle()
    }

    private fun updateTitleColor() {
        binding.tvContentTitle.setTextColor(titleTextColor)
    }

    override fun initViewBinding() {
        binding = WmUikitTableItemBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * The text styles below apply the shared colour state list first. updateTitleColor and
     * updateDescText then overwrite those colours with the row's own, so they must run after the
     * styles.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val uiData = TableLoader.loadTableUiData()
        binding.layoutItem.background = TableLoader.loadStateListItemBgDrawable()
        TextViewUtil.applyTextViewStyle(
            binding.tvContentTitle,
            uiData.textSize,
            0,
            uiData.textColorStateList,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
        updateTitleColor()
        TextViewUtil.applyTextViewStyle(
            binding.tvDesc,
            uiData.textSize,
            0,
            uiData.textColorStateList,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
        updateDescText()
        // Re-running the state handler restores isEnabled after the theme is reapplied.
        onStateChanged(viewState)
    }

    override fun getTopTitleView(): TextView {
        return binding.tvTitle
    }

    override fun getBottomTitleView(): TextView {
        return binding.tvHintText
    }

    override fun applyTitleViewStyle() {
        val uiData = TableLoader.loadTableUiData()
        TextViewUtil.applyTextViewStyle(
            binding.tvTitle, uiData.titleTextSize,
            uiData.textColorNormal, null, uiData.titleTextStyle
        )
        TextViewUtil.applyTextViewStyle(
            binding.tvHintText, uiData.messageTextSize,
            uiData.messageTextColor
        )
    }

    override fun onAttach() {
        super.onAttach()
        // The listener is registered only while the row is attached and removed in onDetach, so
        // the observer does not keep calling into a detached view.
        binding.measureHelper.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    override fun onDetach() {
        binding.measureHelper.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.onDetach()
    }

    override fun onStateChanged(state: WMViewState) {
        super<IStatefulViewGroup>.onStateChanged(state)
        // Only NORMAL and DISABLED are accepted. LOADING throws, so the table_state attribute or
        // any caller must never pass it.
        val enable = when (state) {
            WMViewState.STATE_NORMAL -> true
            WMViewState.STATE_DISABLED -> false
            WMViewState.STATE_LOADING -> throw IllegalArgumentException("SettingItem does not support loading state")
        }
        isEnabled = enable
    }

    /**
     * currentTextSpace == 0时，表示view不可见，就不需要跟进了
     */
    internal fun tryUpdateDescTextState(force: Boolean) {
        if (currentTextSpace == 0) {
            return
        }
        if (force.not() && binding.tvDesc.isVisible.not()) {
            return
        }
        // Both widths are measured with each view's own paint. The title is measured with
        // tableTitleText and the description with whatever text is currently in tvDesc.
        val contentWidth = TextViewUtil.measureTextLength(binding.tvContentTitle, tableTitleText)
        val descWidth = TextViewUtil.measureTextLength(binding.tvDesc, binding.tvDesc.text)
        // Take available width 300 px, textMargin 16 and descMinWidth 32. A title of 100 and a
        // description of 150 need 266, so the mode is WRAP_CONTENT. A title of 260 exceeds
        // 300-16-32=252, so the mode is MIN_WIDTH. A title of 200 gives DYNAMIC_WIDTH.
        val newDescTextState = when {
            // 标题和描述一行能放下，根据字符串长度来决定
            contentWidth + descWidth + textMargin <= currentTextSpace -> {
                WRAP_CONTENT_STATE
            }

            // 字符串长度一行放不下了，标题过长时描述文本分配最小宽度，否则描述文本占用剩余宽度
            contentWidth > currentTextSpace - textMargin - descMinWidth -> {
                MIN_WIDTH_STATE
            }

            else -> {
                DYNAMIC_WIDTH_STATE
            }
        }
        // DYNAMIC_WIDTH is always reapplied, even when the state is unchanged, because its width
        // depends on the current title length and available space. The other two states have fixed
        // widths, so they are skipped when the state has not changed.
        if (currentDescTextState != newDescTextState || newDescTextState == DYNAMIC_WIDTH_STATE) {
            currentDescTextState = newDescTextState
            when (newDescTextState) {
                WRAP_CONTENT_STATE -> {
                    binding.tvDesc.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                MIN_WIDTH_STATE -> {
                    binding.tvDesc.layoutParams.width = descMinWidth
                }

                DYNAMIC_WIDTH_STATE -> {
                    // With the numbers above, a title of 200 gives 300-16-200=84 px for the
                    // description, which is ellipsised beyond that.
                    binding.tvDesc.layoutParams.width = (currentTextSpace - textMargin - contentWidth).toInt()
                }
            }
            binding.tvDesc.requestLayout()
        }
    }

    internal fun updateDescText() {
        // With both texts empty, the view and its spacer are hidden and the text is cleared.
        // Because the text is empty, later width checks triggered by the listener are skipped
        // while the view is hidden.
        if (descText.isEmpty() && operationText.isEmpty()) {
            binding.tvDesc.isVisible = false
            binding.descSpace.isVisible = false
            TextViewUtil.applyText(binding.tvDesc, "")
        } else {
            when {
                // 优先显示operation
                operationText.isNotEmpty() -> {
                    TextViewUtil.applyText(binding.tvDesc, operationText)
                    binding.tvDesc.setTextColor(TableLoader.loadTableUiData().linkTextColor)
                }
                else -> {
                    TextViewUtil.applyText(binding.tvDesc, descText)
                    binding.tvDesc.setTextColor(descColor)
                }
            }
            // force is true because tvDesc may still be hidden at this point. Without it the width
            // mode would not be computed until the next layout change.
            tryUpdateDescTextState(true)
            binding.tvDesc.isVisible = true
            binding.descSpace.isVisible = true
        }
    }

}
