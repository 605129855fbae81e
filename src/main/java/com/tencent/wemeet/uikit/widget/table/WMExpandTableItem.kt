/*
 * Implements a table row with a title, an optional left icon, an optional info button and a
 * description that starts as one line and can be grown in steps or collapsed. The description's
 * display mode is held in expandState, and every change goes through setExpandState, which
 * reapplies visibility and max lines only when the mode really changes. The global layout
 * listener, the internal onDescTextUpdated entry point and onStateChanged all lead into
 * onDescTextUpdated, which picks the mode by measuring the text against the available width. After
 * the description grows, checkIfMaxLineEnough reads the laid-out text's ellipsis to decide whether
 * more lines can still be revealed.
 */
package com.tencent.wemeet.uikit.widget.table

import android.content.Context
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.TextView

import com.tencent.wemeet.uikit.databinding.WmUikitExpandableTableItemBinding
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.table.TableLoader
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import com.tencent.wemeet.uikit.util.TextViewUtil.applyTextViewStyle
import com.tencent.wemeet.uikit.util.UiKitExpandTableItemDescDelegate
import com.tencent.wemeet.uikit.util.UiKitOnClickListenerPropDelegate
import com.tencent.wemeet.uikit.util.UiKitParentImageResPropDelegate
import com.tencent.wemeet.uikit.util.UiKitTextPropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewListVisiblePropDelegate
import com.tencent.wemeet.uikit.util.UiKitViewStateDelegate
import com.tencent.wemeet.uikit.util.UiKitViewVisiblePropDelegate
import com.tencent.wemeet.uikit.widget.IStatefulViewGroup
import com.tencent.wemeet.uikit.widget.WMTitleLayout
import com.tencent.wemeet.uikit.widget.WMViewState

/**
 * Supplies tvTitle and tvHintText as the WMTitleLayout top and bottom title views. The three
 * shorter constructors pass null attrs and zero style values down to this one.
 */
class WMExpandTableItem(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    WMTitleLayout(context, attrs, defStyleAttr, defStyleRes), ITableItem, IStatefulViewGroup {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    private companion object {
        // Number of lines added to the description's max lines on each tap of the expand or
        // expand-more text. From a single line, the first tap allows 4 lines.
        @Deprecated("")
        const val EXPAND_STEP = 3
    }

    /** 单行且展开状态，单行状态*/
    enum class ExpandState {
        /**
         * Description is empty. The description and bottom areas are hidden and max lines is reset
         * to 1.
         */
        UN_ADDED,
        /**
         * Text fits on one line, so it is shown without an expand link.
         */
        SINGLE_LINE_EXPANDED_STATE,
        /**
         * Text is wider than one line but is cut to one line, with the expand link visible.
         */
        SINGLE_LINE_STATE,
        /**
         * Description has grown past one line, but its last visible line is still ellipsized, so
         * expand-more stays available.
         */
        MULTI_LINE_STATE,
        /**
         * Description has grown and its last line has no ellipsis, so all text is shown and
         * expand-more and the divider are hidden.
         */
        MULTI_LINE_EXPANDED_STATE,
    }

    lateinit var binding: WmUikitExpandableTableItemBinding

    /**
     * Width of expandLayout last reported by the global layout listener. While it is still 0, the
     * fit threshold in onDescTextUpdated is 0 minus the padding.
     */
    private var currentTextLayoutWidth: Int = 0

    /**
     * Called for taps on expandLayout, but only while the item is enabled.
     */
    var expandTableItemClickListener: OnClickListener? = null

    override var viewState: WMViewState by UiKitViewStateDelegate { this }
    override var tableTitleText: CharSequence by UiKitTextPropDelegate { binding.tvContentTitle }
    override var currentTheme: ThemeData = UiKitManager.currentTheme
    override fun getTopTitleView(): TextView = binding.tvTitle
    override fun getBottomTitleView(): TextView = binding.tvHintText

    var showLeftIcon: Boolean
            by UiKitViewListVisiblePropDelegate { listOf(binding.leftImageIcon, binding.leftIconSpace) }
    var leftIconRes: String by UiKitParentImageResPropDelegate { binding.leftImageIcon }
    var leftIconClickListener by UiKitOnClickListenerPropDelegate { binding.leftImageIcon }

    var showInfoButton: Boolean
            by UiKitViewListVisiblePropDelegate { listOf(binding.infoButton, binding.rightIconSpace) }
    var expandText: CharSequence by UiKitTextPropDelegate { binding.tvExpand }
    var expandMoreText: CharSequence by UiKitTextPropDelegate { binding.tvExpandMore }
    var collapseText: CharSequence by UiKitTextPropDelegate { binding.tvCollapse }
    var descText: CharSequence by UiKitExpandTableItemDescDelegate { this }

    private var expandTextVisible: Boolean by UiKitViewVisiblePropDelegate { binding.tvExpand }
    private var descLayoutVisible: Boolean by UiKitViewVisiblePropDelegate { binding.textLayout }
    private var bottomLayoutVisible: Boolean by UiKitViewVisiblePropDelegate { binding.bottomLayout }

    private var verticalDividerVisible: Boolean by UiKitViewVisiblePropDelegate { binding.verticalDivider }
    private var expandMoreVisible: Boolean by UiKitViewVisiblePropDelegate { binding.tvExpandMore }

    /**
     * Starts as UN_ADDED and changes only through setExpandState.
     */
    private var expandState: ExpandState = ExpandState.UN_ADDED
    /**
     * Max lines last applied to tvExpandDesc. Both expand links add EXPAND_STEP to it.
     */
    private var currentMaxLine = 1
    //文本显示区域的水平padding值
    private var textAreaHorizontalPadding = SizeLoader.loadDp(32f)

    internal var expandDesc: TextView
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * A TextView has no Layout until it has been laid out. In that case the check is posted, so it
     * runs after a layout pass has had the chance to create one.
     */
    private fun checkIfMaxLineEnough() {
        binding.tvExpandDesc.layout.also {
            if (it == null) {
                binding.tvExpandDesc.post {
                    checkIfMaxLineEnoughInternal(binding.tvExpandDesc.layout)
                }
            } else {
                checkIfMaxLineEnoughInternal(it)
            }
        }
    }

    /**
     * Only the last laid-out line is inspected: an ellipsis there means maxLines still cuts the
     * text. For example, 10 lines of text with maxLines 4 give an ellipsized fourth line and
     * MULTI_LINE_STATE, while maxLines 13 gives MULTI_LINE_EXPANDED_STATE. Zero lines also count
     * as fully shown, and a null layout leaves the state unchanged.
     */
    private fun checkIfMaxLineEnoughInternal(layout: Layout?) {
        layout?.let {
            val lineCount = it.lineCount
            if (lineCount > 0 &&
                it.getEllipsisCount(
                    lineCount - 1
                ) > 0
            ) {
                //文本未展示完成
                setExpandState(ExpandState.MULTI_LINE_STATE)
            } else {
                //文本已经展示完成
                setExpandState(ExpandState.MULTI_LINE_EXPANDED_STATE)
            }
        }
    }

    /**
     * leftIconRes is read before showLeftIcon because the icon is shown by default only when a
     * resource name was given. Missing strings fall back to empty text, and the state falls back
     * to STATE_NORMAL's ordinal. The typed array is recycled after every value has been read.
     */
    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem
        )
        tableTitleText =
            typedArray.getString(com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem_expand_table_title_text)
                ?: ""
        leftIconRes = typedArray.getString(
            com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem_expand_table_left_icon_res_id
        ) ?: ""
        showLeftIcon = typedArray.getBoolean(
            com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem_expand_table_show_left_icon,
            !TextUtils.isEmpty(leftIconRes)
        )
        showInfoButton = typedArray.getBoolean(
            com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem_expand_table_show_info_button,
            false
        )
        expandText = typedArray.getString(com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem_expand_table_expand_text)
            ?: ""
        expandMoreText = typedArray.getString(com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem_expand_table_expand_more_text)
            ?: ""
        collapseText =
            typedArray.getString(com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem_expand_table_collapse_text)
                ?: ""
        viewState = WMViewState.fromInt(
            typedArray.getInt(com.tencent.wemeet.uikit.R.styleable.WMExpandTableItem_expand_table_state, WMViewState.STATE_NORMAL.ordinal)
        )
        typedArray.recycle()
    }

    /**
     * Returns early when the state is unchanged, so repeated callbacks with the same outcome do
     * not reapply visibility or max lines.
     */
    private fun setExpandState(state: ExpandState) {
        if (expandState != state) {
            expandState = state
            updateExpandedState()
        }
    }

    /**
     * Rejects zero or negative counts. A count of exactly 1 also turns on single-line mode, and
     * any larger count turns it off so the text can wrap.
     */
    private fun updateDescTextMaxLine(maxLine: Int) {
        if (maxLine <= 0) {
            // 理论上不会走到这里，除非传进来的值有错
            throw IllegalArgumentException("un support maxLine:${maxLine}")
        }
        binding.tvExpandDesc.isSingleLine = maxLine == 1
        binding.tvExpandDesc.maxLines = maxLine
        currentMaxLine = maxLine
    }

    /**
     * Only UN_ADDED and the two single-line states reset max lines to 1. The multi-line states
     * keep whatever count the expand links set and change only which controls are visible.
     */
    private fun updateExpandedState() {
        when (expandState) {
            ExpandState.UN_ADDED -> {
                descLayoutVisible = false
                bottomLayoutVisible = false
                updateDescTextMaxLine(1)
            }

            ExpandState.SINGLE_LINE_EXPANDED_STATE -> {
                descLayoutVisible = true
                bottomLayoutVisible = false
                expandTextVisible = false
                updateDescTextMaxLine(1)
            }

            ExpandState.SINGLE_LINE_STATE -> {
                descLayoutVisible = true
                bottomLayoutVisible = false
                expandTextVisible = true
                updateDescTextMaxLine(1)
            }

            ExpandState.MULTI_LINE_STATE -> {
                descLayoutVisible = true
                bottomLayoutVisible = true
                verticalDividerVisible = true
                expandTextVisible = false
                expandMoreVisible = true
            }

            ExpandState.MULTI_LINE_EXPANDED_STATE -> {
                descLayoutVisible = true
                bottomLayoutVisible = true
                verticalDividerVisible = false
                expandTextVisible = false
                expandMoreVisible = false
            }
        }
    }

    /**
     * Inflates the item layout with this view as parent. binding must exist before the init block
     * runs, because that block reads it.
     */
    override fun initViewBinding() {
        binding = WmUikitExpandableTableItemBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Registers the width listener while attached. onDetach removes the same instance.
     */
    override fun onAttach() {
        super.onAttach()
        binding.expandLayout.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Empty text always moves to UN_ADDED, even when disabled. Otherwise a disabled item keeps its
     * state. Text whose measured length is at most the layout width minus
     * textAreaHorizontalPadding becomes single-line expanded: with a width of 600 and padding of
     * 96, anything up to 504 fits.
     */
    internal fun onDescTextUpdated() {
        if (TextUtils.isEmpty(descText)) {
            setExpandState(ExpandState.UN_ADDED)
        } else if (!isEnabled) {
            return
        } else if (TextViewUtil.measureTextLength(
                binding.tvExpandDesc,
                descText
            ) <= (currentTextLayoutWidth - textAreaHorizontalPadding)
        ) {
            setExpandState(ExpandState.SINGLE_LINE_EXPANDED_STATE)
        } else when (expandState) {
            ExpandState.SINGLE_LINE_EXPANDED_STATE,
            ExpandState.UN_ADDED -> {
                setExpandState(ExpandState.SINGLE_LINE_STATE)
            }

            ExpandState.MULTI_LINE_STATE,
            ExpandState.MULTI_LINE_EXPANDED_STATE -> {
                checkIfMaxLineEnough()
            }

            else -> {
                // Do nothing
            }
        }
    }

    override fun onDetach() {
        binding.expandLayout.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.onDetach()
    }

    /**
     * Disabling is allowed only while the description is empty, and loading is always rejected.
     * Returning to normal reruns onDescTextUpdated, because text updates are ignored while
     * disabled.
     */
    override fun onStateChanged(state: WMViewState) {
        super<IStatefulViewGroup>.onStateChanged(state)
        isEnabled = when (state) {
            WMViewState.STATE_NORMAL -> {
                true
            }
            WMViewState.STATE_DISABLED -> {
                if (expandState != ExpandState.UN_ADDED) {
                    // 理论上不会走到这里，如果走到这里，说明上层逻辑错误
                    throw IllegalStateException("could not change to $state when desc text:$descText is not empty")
                }
                false
            }
            WMViewState.STATE_LOADING -> {
                // 理论上不会走到这里，如果走到这里，说明上层逻辑错误
                throw IllegalArgumentException("SettingItem does not support loading state")
            }
        }
        if (isEnabled) onDescTextUpdated()
    }

    init {
        expandDesc = binding.tvExpandDesc
        // Acts only when expandLayout's width changes to a positive value, so repeated layout
        // passes at the same width do not measure the text again.
        onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val w = binding.expandLayout.width
            if (currentTextLayoutWidth != w && w > 0) {
                currentTextLayoutWidth = w
                onDescTextUpdated()
            }
        }
        // Style attributes are read after the listener exists and before the theme is applied.
        parseStyles(context, attrs)
        applyCurrentTheme()
        binding.expandLayout.setOnClickListener {
            if (!isEnabled) return@setOnClickListener
            expandTableItemClickListener?.onClick(it)
        }
        // Grows the description by EXPAND_STEP lines and hides the link, then posts the ellipsis
        // check so it reads a layout built with the new max lines. The state stays
        // SINGLE_LINE_STATE until that check moves it to a multi-line state.
        binding.tvExpand.setOnClickListener {
            updateDescTextMaxLine(currentMaxLine + EXPAND_STEP)
            expandTextVisible = false
            post {
                checkIfMaxLineEnough()
            }
        }
        // Same growth from MULTI_LINE_STATE. The link stays visible until the posted check finds
        // no ellipsis.
        binding.tvExpandMore.setOnClickListener {
            updateDescTextMaxLine(currentMaxLine + EXPAND_STEP)
            post {
                checkIfMaxLineEnough()
            }
        }
        // Returns to one line with the expand link. The SINGLE_LINE_STATE branch resets max lines
        // to 1, so the next expand starts again from 4.
        binding.tvCollapse.setOnClickListener {
            setExpandState(ExpandState.SINGLE_LINE_STATE)
        }
    }

    /**
     * Restyles from the table UI data. The content title uses the normal text color, the
     * description the message color, and the three action texts the link color. The divider gets
     * the press background color through the same text-style helper.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val uiData = TableLoader.loadTableUiData()
        binding.layoutTable.setBackgroundColor(uiData.bgColorNormal)
        binding.tvContentTitle.applyTextViewStyle(
            uiData.textSize,
            uiData.textColorNormal,
            null,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
        binding.tvExpandDesc.applyTextViewStyle(
            uiData.textSize,
            uiData.messageTextColor,
            null,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
        binding.tvExpand.applyTextViewStyle(
            uiData.textSize,
            uiData.linkTextColor,
            null,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
        binding.tvExpandMore.applyTextViewStyle(
            uiData.textSize,
            uiData.linkTextColor,
            null,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
        binding.tvCollapse.applyTextViewStyle(
            uiData.textSize,
            uiData.linkTextColor,
            null,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
        binding.verticalDivider.applyTextViewStyle(
            uiData.textSize,
            uiData.bgColorPress,
            null,
            uiData.textStyle,
            uiData.textLineSpacingMulti
        )
    }

    /**
     * Styles the top title with the title size and style, and the bottom hint with the message
     * size and color.
     */
    override fun applyTitleViewStyle() {
        val uiData = TableLoader.loadTableUiData()
        binding.tvTitle.applyTextViewStyle(
            uiData.titleTextSize,
            uiData.textColorNormal,
            null,
            uiData.titleTextStyle
        )
        binding.tvHintText.applyTextViewStyle(
            uiData.messageTextSize,
            uiData.messageTextColor
        )
    }
}
