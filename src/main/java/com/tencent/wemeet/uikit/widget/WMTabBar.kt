/*
 * Builds a horizontal segmented tab bar with one single-line TextView child per tab. The
 * constructor reads the tab count and selected index from XML, creates that many children, and
 * applies the theme. setTabs then supplies titles, the selection and optional split indices, and
 * rebuilds the children when the count changes. onLayout records the width and derives a per-tab
 * width, which split titles need. A tab click goes through setSelectionIndex, which marks the
 * selected child and notifies the listener. updateTab throws if the child count ever differs from
 * tabCount.
 */
package com.tencent.wemeet.uikit.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.SizeLoader
import com.tencent.wemeet.uikit.loader.tabbar.TabBarLoader
import com.tencent.wemeet.uikit.theme.IThemeView
import com.tencent.wemeet.uikit.theme.ThemeData
import com.tencent.wemeet.uikit.theme.UiKitManager
import com.tencent.wemeet.uikit.util.TextViewUtil
import kotlin.math.roundToInt

/**
 * UiKit-组件，Tab栏（分段器）（封装TextView）
 */
class WMTabBar : LinearLayout, IThemeView {
    /**
     * TAB_TEXT_SIZE is given to TextView.textSize, which reads it as sp. The other sizes pass
     * through SizeLoader.loadDp to set the Int fields below.
     */
    companion object {
        const val TAB_TEXT_SIZE = 14.0f
        const val TAB_HEIGHT = 28.0f
        const val TAB_MARGIN = 2.0f
        const val TAB_HORIZONTAL_PADDING = 8.0f
        const val TAB_VERTICAL_PADDING = 2.0f
        const val DEFAULT_TAB_COUNT = 3
        const val DEFAULT_SELECTION_INDEX = 0
    }

    /**
     * Tab数量
     */
    var tabCount: Int = DEFAULT_TAB_COUNT
        /**
         * Changes only when XML attributes are parsed, or when setTabs receives a title list of a
         * different size.
         */
        private set

    /**
     * Tab标题
     */
    private var tabTitles: List<String> = emptyList()

    /**
     * 默认为第0个
     *
     * 注意：取值范围为 [0, tabCount - 1]
     */
    private var selectionIndex: Int = DEFAULT_SELECTION_INDEX

    /**
     * 各tab标题的文本分割索引列表
     */
    private var splitIndexList: List<Int>? = null

    /**
     * Per-tab content width set by updateTabWidth. It stays 0 until a positive width has been laid
     * out, and is read only when applying split titles.
     */
    private var tabWidth = 0f
    /**
     * Last width seen in onLayout. While it is 0, titles are ellipsized instead of split.
     */
    private var currentWidth = 0
    /**
     * These sizes are converted once at construction and are not recomputed on theme changes.
     */
    private var tabHeight: Int = SizeLoader.loadDp(TAB_HEIGHT)
    private var tabMargin: Int = SizeLoader.loadDp(TAB_MARGIN)
    private var tabHorizontalPadding: Int = SizeLoader.loadDp(TAB_HORIZONTAL_PADDING)
    private var tabVerticalPadding: Int = SizeLoader.loadDp(TAB_VERTICAL_PADDING)


    /**
     * tab选中回调
     */
    private var tabChangeListener: OnTabChangedListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // parseStyles must run before initTabViews, because the XML tab count decides how many
        // children are made. applyCurrentTheme runs last, because updateTab requires childCount to
        // equal tabCount. No titles exist yet, so only style and selection are set.
        onInit()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        parseStyles(context, attrs)
        initTabViews()
        applyCurrentTheme()
    }

    private fun initTabViews() {
        // Clearing old children keeps childCount equal to tabCount after a rebuild.
        if (childCount > 0){
            removeAllViews()
        }
        if (tabCount > 0){
            for (index in 0 until tabCount){
                val tabView = TextView(context)
                tabView.gravity = Gravity.CENTER
                tabView.isSingleLine = true
                tabView.maxLines = 1
                tabView.textSize = TAB_TEXT_SIZE
                tabView.setPadding(
                    tabHorizontalPadding,
                    tabVerticalPadding,
                    tabHorizontalPadding,
                    tabVerticalPadding
                )
                // Clicks on the already selected tab are ignored.
                tabView.setOnClickListener {
                    if (selectionIndex != index){
                        setSelectionIndex(index)
                    }
                }
                // Zero width with weight 1 shares the width equally. Every tab gets a start margin
                // and only the last also gets an end margin, giving the tabCount + 1 margins that
                // updateTabWidth subtracts.
                val lp = LinearLayout.LayoutParams(0, tabHeight)
                lp.weight = 1f
                lp.gravity = Gravity.CENTER_VERTICAL
                lp.marginStart = tabMargin
                if (index == tabCount - 1){
                    lp.marginEnd = tabMargin
                }
                addView(tabView, lp)
            }
        }
    }

    /**
     * 解析样式
     */
    private fun parseStyles(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WMTabBar)
        tabCount = typedArray.getInt(R.styleable.WMTabBar_tab_bar_tabs_count, DEFAULT_TAB_COUNT)
        selectionIndex =
            typedArray.getInt(
                R.styleable.WMTabBar_tab_bar_selection_index,
                DEFAULT_SELECTION_INDEX
            )
        typedArray.recycle()
    }


    /**
     * 刷新Tab样式、文本与选中状态
     */
    private fun updateTab(refreshStyle: Boolean, refreshText: Boolean) {
        // Both checks keep the index-based lookups below in range: one child and one split index
        // per tab.
        if (tabCount != childCount){
            throw IllegalStateException("tabCount:$tabCount not equals childCount:$childCount")
        }
        splitIndexList?.let {
            if (it.size != tabCount)
            throw IllegalStateException("tabCount:$tabCount not equals splitIndexListSize:${it.size}")
        }
        val uiData = TabBarLoader.loadTabBarUiData()
        if (tabCount > 0){
            for (index in 0 until tabCount){
                val tabView = getChildAt(index)
                if (tabView is TextView){
                    if (refreshStyle){
                        if (!TextViewUtil.isTextSizeEqual(tabView.textSize, uiData.textSize)) {
                            tabView.textSize = uiData.textSize
                        }
                        tabView.setTextColor(TabBarLoader.loadTextColorStateList())
                        tabView.background = TabBarLoader.loadTabBackgroundDrawable()
                    }
                    // Text is applied only when there is one title per tab. Before setTabs the
                    // list is empty, so the text is left as is.
                    if (refreshText && tabCount == tabTitles.size){
                        // Split text needs both a split list and a measured width. Otherwise the
                        // title is shown on one line, ellipsized at the end.
                        if (splitIndexList != null && currentWidth > 0){
                            splitIndexList?.let {
                                TextViewUtil.applySplitText(tabView, tabWidth.roundToInt(), tabTitles[index], it[index])
                            }
                        }else{
                            tabView.ellipsize = TextUtils.TruncateAt.END
                            TextViewUtil.applyText(tabView, tabTitles[index])
                        }
                    }
                    // Applied on every call whatever the flags are. A ColorStateList text color
                    // picks its color from this state.
                    tabView.isSelected = selectionIndex == index
                }else{
                    // Any child that is not a TextView is rejected, so extra views cannot be added
                    // to the bar.
                    throw IllegalStateException("TabBar should not has custom child:${tabView.javaClass.canonicalName}")
                }
            }
        }
    }

    /**
     * Example: width 300, tabMargin 4, three tabs gives 300 - 4*4 = 284, so tabWidth is about
     * 94.67, rounded to 95 for applySplitText. If the width is still 0, the previous value is
     * kept.
     */
    private fun updateTabWidth(){
        if (currentWidth > 0){
            val usefulWidth = currentWidth - tabMargin * (tabCount + 1)
            tabWidth = usefulWidth * 1f/tabCount
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // A theme change refreshes style, text and selection together.
        updateTab(true, true)
    }

    fun getTabChangeListener(): OnTabChangedListener? = tabChangeListener

    // ==================== 生命周期 ====================
    override fun onAttach() {
        super.onAttach()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onInit() {
        super.onInit()
    }

    /**
     * Only a real width change recomputes tabWidth. Text is re-applied only in split mode, because
     * only split text depends on tabWidth.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (currentWidth != width){
            currentWidth = width
            updateTabWidth()
            if (tabTitles.isNotEmpty()
                && splitIndexList != null){
                updateTab(false, true)
            }
        }
    }

    // ==================== 主题 ====================
    override var currentTheme: ThemeData = UiKitManager.currentTheme

    override fun onThemeChanged() {
        super.onThemeChanged()
    }

    // ==================== Setter ====================

    /**
     * 设置tab更新选中回调
     */
    fun setTabChangeListener(listener: OnTabChangedListener?) {
        this.tabChangeListener = listener
    }

    /**
     * Updates only the selected state, then notifies the listener, for both clicks and calls from
     * code. An index outside [0, tabCount - 1] leaves every tab unselected.
     */
    fun setSelectionIndex(selectionIndex: Int) {
        if (this.selectionIndex != selectionIndex) {
            this.selectionIndex = selectionIndex
            updateTab(false, false)
            tabChangeListener?.onTabChanged(selectionIndex)
        }
    }

    // ==================== API ===================

    /**
     * tabBar切换接口
     */
    interface OnTabChangedListener {
        fun onTabChanged(index: Int)
    }

    /**
     * 设置TabBar界面数据
     * @param titles 标题数组
     * @param selectionIndex 选中索引
     * @param splitIndexList 文本分割索引
     */
    fun setTabs(
        titles: List<String>,
        selectionIndex: Int = DEFAULT_SELECTION_INDEX,
        splitIndexList: List<Int>? = null
    ) {
        // The comparison uses list equality, so equal contents with a new list instance still
        // return early. A selection set here does not notify the listener.
        if (this.tabTitles == titles
            && this.selectionIndex == selectionIndex
            && this.splitIndexList == splitIndexList
        ){
            return
        }
        this.tabTitles = titles
        this.selectionIndex = selectionIndex
        this.splitIndexList = splitIndexList
        // Example: going from 3 tabs to 4 titles sets tabCount to 4 and recomputes the width with
        // 5 margins. New children are then built and styled fully, since fresh TextViews carry no
        // theme style. With the same count, only text and selection are refreshed.
        if (titles.size != tabCount){
            this.tabCount = tabTitles.size
            updateTabWidth()
            initTabViews()
            updateTab(true,true)
        }else{
            updateTab(false, true)
        }
    }
}
