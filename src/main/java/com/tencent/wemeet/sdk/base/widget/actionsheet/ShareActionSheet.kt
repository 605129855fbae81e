package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getContext
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.IconUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.webview.ShareActionSheetItem

open class ShareActionSheet {
    companion object {
        const val TAG = "ShareActionSheet"

        /**
         * 每行最多显示的字符数
         */
        const val CHARS_COUNT_PER_LINE = 6

        internal fun breakLabel(label: String?, maxCharsPerLine: Int): String? {
            var result = label

            // Inserts a single break after maxCharsPerLine chars, so "ABCDEFGHI" with 6 becomes
            // "ABCDEF\nGHI". The tail is not split again. A null label, or one no longer than the
            // limit, is returned unchanged.
            if (label != null && label.length > maxCharsPerLine) {
                val head = label.substring(0, maxCharsPerLine)
                val tail = label.substring(maxCharsPerLine)
                result = "$head\n$tail"
            }

            return result
        }
    }

    var mOutAct: Context
    private val mDialog: ActionSheetInterface? // ActionSheetHolder

    private var mActionSheetItems: Array<List<ShareActionSheetItem>>? = null// 菜单的item List, 第一个list放的是第一行的内容，第二个list放的是第二行的内容，最多只有两行
    internal var iconWidth = 0// 分享平台图标的宽
        private set
    private var itemTextWidth = 0
    private var itemTextMargin: Int = 0
    private var textSpacingExtra = 0
    var clickListener: AdapterView.OnItemClickListener? = null// GridView的item点击监听
    var mIsDataChanged = false// 数据是否变化(只有数据变化的时才重新构建页面，否则减少重复构建)
    private var showTitle = true// 是否显示标题
    var dialogTitle: CharSequence? = null// 标题内容
    var scrollViewMargin = 0// 左右margin,scrollView
    var itemMargin = 0// item的 margin
    internal var mScrollView1: ElasticHorScrView? = null// 第一行的外层view, 用于响应滑动事件
    internal var mScrollView2: ElasticHorScrView? = null // 第二行的外层view, 用于响应滑动事件
    private var mGridView1Length = 0
    private var mGridView2Length = 0
    var mTitleTv: TextView? = null// 标题View
    var mShowView: View? = null // 整个视图，包括标题，选择项和底部
    private var mCenter: Boolean = false// 是否在中间显示
    private var mLand: Boolean = false
    private var viewExt: View? = null

    @JvmOverloads
    constructor(holder: MVVMView<*>, centerFlag: Boolean, landscape: Boolean, viewExt: View? = null) {
        mOutAct = holder.getContext()
        mCenter = centerFlag
        mLand = landscape
        // Center mode uses a different holder, and the landscape flag is passed to it. The
        // Activity constructor below leaves both flags false.
        mDialog = if (centerFlag) ActionSheetHolder.getCenter(holder, landscape) else ActionSheetHolder.get(holder)

        this.viewExt = viewExt

        var res = mOutAct.resources
        iconWidth = res.getDimensionPixelSize(R.dimen.wm_common_shareDialog_item_image_size)
        itemTextWidth = iconWidth
        itemTextMargin = res.getDimensionPixelOffset(R.dimen.wm_common_shareDialog_item_text_margin)
        textSpacingExtra = res.getDimensionPixelOffset(R.dimen.wm_common_shareDialog_item_text_spacing_extra)
    }

    @Suppress("unused")
    constructor(activity: Activity) {
        mOutAct = activity
        mDialog = ActionSheetHolder.getUnmanaged(activity)

        var res = mOutAct.resources
        iconWidth = res.getDimensionPixelSize(R.dimen.wm_common_shareDialog_item_image_size)
        itemTextWidth = iconWidth
        itemTextMargin = res.getDimensionPixelOffset(R.dimen.wm_common_shareDialog_item_text_margin)
        textSpacingExtra = res.getDimensionPixelOffset(R.dimen.wm_common_shareDialog_item_text_spacing_extra)
    }

    fun updateUI() {
        // While showing, the content is always rebuilt and swapped in, whatever mIsDataChanged
        // says. Otherwise this falls back to a full show().
        if (mDialog?.isShowing() == true) {
            mShowView = createViewFlipper(mCenter)
            mDialog?.setActionContentView(mShowView, mCenter, false)
        } else {
            show()
        }
    }

    // 如果dialog处于显示状态,隐藏
    fun dismiss() {
        // Runtime errors from dismissAnimated are logged and swallowed. mShowView is cleared only
        // if dismissing succeeds, so after a failure the old view can still be reused.
        if (mDialog != null && isShowing()) {
            try {
                mDialog?.dismissAnimated()
                mShowView = null
            } catch (e: RuntimeException) {
                val tag = LogTag.DEFAULT
                LoggerHolder.log(7, tag.name, "dismissAnimated() with ignored error, ${e.message}", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    // 设置点击的监听事件
    fun setItemClickListener(listener: AdapterView.OnItemClickListener?) {
        clickListener = listener
        mIsDataChanged = true
    }

    /**
     * 获取菜单对象
     */
    fun getActionSheetItems(): Array<List<ShareActionSheetItem>> {
        // With no items set, an empty array is returned, so createViewFlipper builds a sheet with
        // both rows hidden.
        return mActionSheetItems ?: emptyArray()
    }

    /**
     * 设置菜单对象
     */
    fun setActionSheetItems(items: Array<List<ShareActionSheetItem>>) {
        mActionSheetItems = items
        mIsDataChanged = true
    }

    /**
     * 获取对话框的view
     */
    val showView: View
        get() {
            // When the landscape flag is set, the row width comes from heightPixels instead of
            // widthPixels.
            val screenWidth: Int = if (mLand) {
                mOutAct.resources.displayMetrics.heightPixels
            } else {
                mOutAct.resources.displayMetrics.widthPixels
            }

            // 按一行约5.2个图标计算间距
            val numItemsPerRowEstimation = 5.2f
            // Spacing assumes about 5.2 icons per row and splits the leftover width into 12 gaps
            // ((5 + 1) * 2). For example, a 1080 px screen with 150 px icons gives (1080 - 780) /
            // 12 = 25 px per icon side, and a row margin of 25 * 6 / 5.5 = 27 px. If the screen is
            // narrower than 5.2 icons, the result goes negative.
            var num = (screenWidth - (iconWidth * numItemsPerRowEstimation).toInt()) / ((numItemsPerRowEstimation.toInt() + 1) * 2)
            setIconMarginLeftRight(num)
            setRowMarginLeftRight((num * 6 / 5.5f).toInt())

            if (mShowView == null || mIsDataChanged) {
                mShowView = createViewFlipper(mCenter)
            }

            return mShowView!!
        }

    // 创建视图
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    fun createViewFlipper(center: Boolean): View {
        val layoutId = if (center) R.layout.wm_share_action_sheet_center else R.layout.wm_share_action_sheet
        val view = View.inflate(mOutAct, layoutId, null)

        val viewShareActionSheetExt = view.findViewById<RelativeLayout>(R.id.viewShareActionSheetExt)
        if (viewExt != null) {
            // This method can run several times for one sheet (show, updateUI, showView). A view
            // can have only one parent, so viewExt is detached from the previous layout before
            // being added to the new one.
            val parent = viewExt!!.parent
            if (parent is ViewGroup) {
                parent.removeView(viewExt)
            }
            viewShareActionSheetExt.addView(viewExt)
            viewExt!!.bringToFront()
        }

        // -----------------------------设置标题开始---------------------------------------------
        mTitleTv = view.findViewById<View>(R.id.action_sheet_head) as TextView?
        if (showTitle) {
            mTitleTv!!.visibility = View.VISIBLE
            if (dialogTitle != null) {
                mTitleTv!!.text = dialogTitle
            }
        } else {
            hideTitle()
        }


        // -----------------------------设置标题结束---------------------------------------------

        // -----------------------------GridView1---------------------------------------------
        mScrollView1 = view.findViewById<View>(R.id.scroll_view1) as ElasticHorScrView?
        mScrollView2 = view.findViewById<View>(R.id.scroll_view2) as ElasticHorScrView?

        val allSheetItems = getActionSheetItems()

        // -----------------------------构建Line1的Adapter---------------------------------------------
        var line1SheetItems: List<ShareActionSheetItem>
        val hasFirstLine: Boolean
        // Only the first two lists are used. Any further lists in the array are ignored, and an
        // empty or missing list hides its row.
        if (allSheetItems.isNotEmpty()) {
            line1SheetItems = allSheetItems[0]
            hasFirstLine = line1SheetItems.isNotEmpty()
        } else {
            line1SheetItems = ArrayList(0)
            hasFirstLine = false
        }

        // -----------------------------构建Line2的Adapter---------------------------------------------
        var line2SheetItems: List<ShareActionSheetItem> = ArrayList(0)
        val hasSecondLine: Boolean
        if (allSheetItems.size > 1) {
            line2SheetItems = allSheetItems[1]
            hasSecondLine = line2SheetItems.isNotEmpty()
        } else {
            hasSecondLine = false
        }

        // -----------------------------构建ViewFlipper的Layout参数---------------------------------------------
        val paint = TextPaint()
        paint.textSize = DimenUtil.dp2px(R.dimen.wm_textSize10dp).toFloat()
        val columnWidth = iconWidth + itemMargin * 2
        // 取得每行(第一行和第二行)最长的label, 用于计算文字所需的高度
        val maxLabelLine1 = getLongestLabel(line1SheetItems)
        val maxLabelLine2 = getLongestLabel(line2SheetItems)

        // The StaticLayout is used only to measure text height within one column width. Labels are
        // pre-broken every 6 chars so the measurement matches the expected two-line label.
        val staticLayoutLine1 = StaticLayout(breakLabel(maxLabelLine1, CHARS_COUNT_PER_LINE), paint, columnWidth, Layout.Alignment.ALIGN_CENTER, 1f, textSpacingExtra.toFloat(), true)
        val staticLayoutLine2 = StaticLayout(breakLabel(maxLabelLine2, CHARS_COUNT_PER_LINE), paint, columnWidth, Layout.Alignment.ALIGN_CENTER, 1f, textSpacingExtra.toFloat(), true)
        val staticLayout: StaticLayout
        // Both rows use the taller of the two label layouts, so both grids get the same height
        // even when only one row has a long label.
        if (staticLayoutLine1.height >= staticLayoutLine2.height) {
            staticLayout = staticLayoutLine1
        } else {
            staticLayout = staticLayoutLine2
        }


        // -----------------------------构建ViewFlipper和Children的Layout参数---------------------------------------------
        val scrollBottomMargin = mOutAct.resources.getDimensionPixelOffset(R.dimen.wm_common_shardDialog_scroll_view_bottom_margin2)

        if (hasFirstLine) {
            val gridView_1 = view.findViewById<View>(R.id.grid_row_view1) as GridView?
            mScrollView1!!.overScrollMode = View.OVER_SCROLL_NEVER
            var nActualItemCount = 0

            for (sheetItem in line1SheetItems) {
                if (sheetItem.visibility == View.VISIBLE) {
                    nActualItemCount++
                }
            }

            gridView_1!!.columnWidth = columnWidth
            // numColumns counts visible items only, matching what the adapter reports, so hidden
            // items leave no empty cells.
            gridView_1.numColumns = nActualItemCount
            val layoutParams = gridView_1.layoutParams
            gridView_1.setPadding(scrollViewMargin, gridView_1.paddingTop, scrollViewMargin, gridView_1.paddingBottom)
            // The width is the visible item count times the column width plus padding on both
            // sides. It is stored so the scroll checks can compare against it later.
            layoutParams.width = nActualItemCount * columnWidth + scrollViewMargin + scrollViewMargin
            mGridView1Length = layoutParams.width
            // The height is icon plus text gap plus the tallest measured label plus the bottom
            // margin, so the label never gets clipped.
            layoutParams.height = iconWidth + itemTextMargin + staticLayout.height + scrollBottomMargin
            gridView_1.layoutParams = layoutParams
            gridView_1.adapter = ActionSheetItemAdapter(mOutAct, line1SheetItems, center)
            gridView_1.selector = ColorDrawable(Color.TRANSPARENT)
            gridView_1.onItemClickListener = clickListener
        }

        if (hasSecondLine) {
            val gridView_2 = view.findViewById<View>(R.id.grid_row_view2) as GridView?
            mScrollView2!!.overScrollMode = View.OVER_SCROLL_NEVER
            gridView_2!!.isSmoothScrollbarEnabled = false
            var count_2 = 0

            for (sheetItem in line2SheetItems) {
                if (sheetItem.visibility == View.VISIBLE) {
                    count_2++
                }
            }
            gridView_2.columnWidth = columnWidth
            gridView_2.numColumns = count_2
            val layoutParams = gridView_2.layoutParams
            gridView_2.setPadding(scrollViewMargin, gridView_2.paddingTop, scrollViewMargin, gridView_2.paddingBottom)
            layoutParams.width = count_2 * columnWidth + scrollViewMargin + scrollViewMargin
            mGridView2Length = layoutParams.width
            layoutParams.height = iconWidth + itemTextMargin + staticLayout.height + scrollBottomMargin
            gridView_2.layoutParams = layoutParams
            gridView_2.numColumns = count_2
            gridView_2.adapter = ActionSheetItemAdapter(mOutAct, line2SheetItems, center)
            gridView_2.selector = ColorDrawable(Color.TRANSPARENT)
            gridView_2.onItemClickListener = clickListener
        }

        // -----------------------------取消按钮---------------------------------------------
        val bottomBtn = view.findViewById<View>(R.id.action_sheet_bottom_btn) as TextView
        bottomBtn.setText(R.string.wm_cancel)
        bottomBtn.setOnClickListener {
            // cancelShareSheet() runs on every cancel tap, even when the dialog was not showing.
            if (mDialog != null && mDialog!!.isShowing()) {
                mDialog!!.dismissAnimated()
            }
            cancelShareSheet()
        }


        // -----------------------------设置是否滚动---------------------------------------------
        if (!hasFirstLine) {
            mScrollView1!!.visibility = View.GONE
        }

        if (!hasSecondLine) {
            mScrollView2!!.visibility = View.GONE
        }

        // 要等到UI layout完成后, 再设置是否滚动
        view.post {
            mScrollView1!!.setMove(mScrollView1!!.width < mGridView1Length)
            mScrollView2!!.setMove(mScrollView2!!.width < mGridView2Length)
        }

        return view
    }

    open fun cancelShareSheet() {
    }

    private fun getLongestLabel(items: List<ShareActionSheetItem>): String {
        var result = ""
        for (item in items) {
            // Any item with a null label throws here. An empty list yields "". The longest label
            // is chosen by char count, not by measured width, and on ties the first one is kept.
            val label = item.label!!
            if (label.length > result.length) {
                result = label
            }
        }
        return result
    }

    // 隐藏title
    fun hideTitle(): Unit {
        // The flag keeps the title hidden in any later rebuilds, not just in the current view.
        showTitle = false

        if (mTitleTv != null && mTitleTv!!.visibility != View.GONE) {
            mTitleTv!!.visibility = View.GONE
        }

    }

    /**
     * 设置菜单的左右边距
     */
    fun setRowMarginLeftRight(rowMarginLeftRight: Int) {
        scrollViewMargin = rowMarginLeftRight
    }

    fun setIconMarginLeftRight(iconMarginLeftRight: Int) {
        itemMargin = iconMarginLeftRight
    }

    fun setActionSheetTitle(title: CharSequence?) {
        dialogTitle = title

        // The new title also applies to a view that has already been built, not just to the next
        // build.
        if (mTitleTv != null) {
            mTitleTv!!.text = title
        }
    }


    fun setOnDialogDismissListener(listener: (() -> Unit)?) {
        this.mDialog?.setOnDialogDismissListener(listener)
    }

    // 显示dialog
    fun show() {
        val screenWidth: Int = if (mLand) {
            mOutAct.resources.displayMetrics.heightPixels
        } else {
            mOutAct.resources.displayMetrics.widthPixels
        }

        // 按一行约5.2个图标计算间距
        val numItemsPerRowEstimation = 5.2f
        var num = (screenWidth - (iconWidth * numItemsPerRowEstimation).toInt()) / ((numItemsPerRowEstimation.toInt() + 1) * 2)
        // Margins are computed before the null-dialog return, so they are set even when nothing is
        // shown.
        setIconMarginLeftRight(num)
        setRowMarginLeftRight((num * 6 / 5.5f).toInt())

        if (mDialog == null) {
            return
        }

        // The view is rebuilt only when there is none yet or the items or listener changed.
        // Otherwise the cached view is reused.
        if (mShowView == null || mIsDataChanged) {
            mShowView = createViewFlipper(mCenter)
        }

        mDialog!!.setActionContentView(mShowView, mCenter, mLand)

        // The content view is set on every call, but the show animation runs only when the dialog
        // is not already visible.
        if (!isShowing()) {
            mDialog!!.showAnimated()
        }
    }

    fun isShowing(): Boolean {
        return mDialog != null && mDialog!!.isShowing()
    }

    //屏幕旋转时，重设scrollview是否可滚动
    fun onConfigurationChanged() {

        // 重计算滚动条
        val newWidth = mOutAct.resources.displayMetrics.widthPixels - scrollViewMargin

        if (mScrollView1 != null) {
            mScrollView1!!.setMove(newWidth < mGridView1Length)
        }

        if (mScrollView2 != null) {
            mScrollView2!!.setMove(newWidth < mGridView2Length)
        }
    }

    /**
     * 分享项所在GridView使用的Adapter
     */
    class ActionSheetItemAdapter(context: Context?, private val items: List<ShareActionSheetItem>?, private val mCenter: Boolean) : BaseAdapter() {
        private  val inflater: LayoutInflater = LayoutInflater.from(context)
        private var mRes: Resources? = null
        private var mIconSize = 0

        override fun getCount(): Int {
            if (items == null) return 0
            var actualCount = 0
            for (item in items) {
                if (item.visibility == View.VISIBLE) {
                    actualCount++
                }
            }
            return actualCount
        }

        override fun getItem(realPosition: Int): ShareActionSheetItem? {
            var position = -1
            if (items == null || realPosition < 0) {
                return null
            }
            var i = 0
            val itemsCount = items.size
            val lastIdx = itemsCount - 1
            if (itemsCount > 0) {
                // Maps a position among visible items only back to the full list, skipping hidden
                // items. For example, with [A visible, B hidden, C visible], position 1 returns C.
                // A position at or past the visible count returns null. This must agree with
                // getCount(), which also counts only visible items.
                while (true) {
                    val current = i++
                    val item = items[current]
                    if (item.visibility == View.VISIBLE) {
                        position++
                    }
                    if (position == realPosition) {
                        return item
                    }
                    if (i > lastIdx) {
                        return null
                    }
                }
            }
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView

            val res = parent.context.resources
            if (mRes == null) {
                mRes = res
            }
            if (mIconSize == 0) {
                mIconSize = res.getDimension(R.dimen.wm_common_shareDialog_item_image_size).toInt()
            }
            val holder: ActionSheetItemViewHolder
            // Recycled cells reuse the holder stored in their tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.wm_item_share_action, parent, false)
                val vIcon = convertView!!.findViewById<View>(R.id.share_action_item_icon) as ImageView
                val vLabel = convertView.findViewById<View>(R.id.share_action_item_text) as TextView
                holder = ActionSheetItemViewHolder(vLabel, vIcon)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ActionSheetItemViewHolder
            }
            holder.sheetItem = getItem(position)
            val sheetItem = holder.sheetItem
            if (sheetItem != null) {
                // The cell takes the item's id, so click listeners can identify the item from the
                // clicked view.
                convertView.id = sheetItem.id
                holder.vLabel.text = sheetItem.label
                val colorNormal = Color.parseColor("#ff777777")
                // A disabled label keeps the same RGB and replaces the alpha with 0x7f, so
                // 0xff777777 becomes 0x7f777777, about half opacity.
                holder.vLabel.setTextColor(if (sheetItem.enable) colorNormal else colorNormal and 0x00ffffff or 0x7f000000)
                //如果icon需要背景
                if (sheetItem.iconNeedBg) {
                    //设置背景
                    val iconDrawable = sheetItem.iconDrawable ?: res.getDrawable(sheetItem.icon)
                    val tagBGDrawable: Drawable
                    if (mCenter) {
                        tagBGDrawable = res.getDrawable(R.drawable.wm_action_sheet_share_panel_bg_round_corner_dark)
                    } else {
                        tagBGDrawable = res.getDrawable(R.drawable.wm_action_sheet_share_panel_bg_round_corner_white)
                    }
                    val addedIconDrawable = IconUtils.addBackground(iconDrawable, tagBGDrawable, DimenUtil.dp2px(R.dimen.wm_common_shareDialog_item_image_size))
                    val drawable = if (sheetItem.enable) {
                        // 如果可用，返回一个带遮罩的drawable
                        val mask = res.getDrawable(R.drawable.wm_action_sheet_share_panel_mask)
                        val pressedDrawable = IconUtils.makePressedDrawable(addedIconDrawable, mask)
                        IconUtils.makePressedStateListDrawable(addedIconDrawable, pressedDrawable)
                    } else {
                        // 如果不可用，返回一个置灰的drawable
                        val opacity = Int.MAX_VALUE
                        IconUtils.makeDisableDrawable(addedIconDrawable, opacity)
                    }
                    holder.vIcon.setImageDrawable(drawable)
                    // The background is cleared because a recycled cell may still carry an item
                    // icon from the other branch.
                    holder.vIcon.background = null
                } else {
                    //使用item的icon作为背景
                    holder.vIcon.setImageResource(R.drawable.wm_action_sheet_share_panel_item_sel)
                    if (sheetItem.iconDrawable != null) {
                        holder.vIcon.background = sheetItem.iconDrawable
                    } else {
                        holder.vIcon.setBackgroundResource(sheetItem.icon)
                    }
                }
            }
            return convertView
        }
    }

    /**
     * 分享项的view holder
     */
    class ActionSheetItemViewHolder(internal val vLabel: TextView, internal val vIcon: ImageView, var sheetItem: ShareActionSheetItem? = null)
}
