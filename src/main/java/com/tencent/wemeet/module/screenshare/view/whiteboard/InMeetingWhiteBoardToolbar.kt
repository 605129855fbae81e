/*
 * Builds a horizontal row of toolbar buttons inside layoutRoot and a brush bubble window for a
 * whiteboard. Each button is tagged with its item index, and that tag is how buttons are found
 * again, refreshed and reported on click. lastSelectItemId is the shared selection state:
 * createOrRefreshButton reads it to colour new buttons, updateItemSelectStatus writes it, and
 * after every layout pass the bubble arrow is moved under the button with that tag. The bubble
 * window's brush lists are built from Variant data on first show, and after that only their
 * selected flags are copied over.
 */
package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.tencent.wemeet.ktextensions.setTopCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.WmPanelInMeetingCooperationToolbarBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DimenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "screen_share")
class InMeetingWhiteBoardToolbar : FrameLayout, View.OnClickListener {

    /**
     * Inflated with attach set to true, so the toolbar layout becomes this view's child as soon as
     * the object is constructed.
     */
    val binding =
        WmPanelInMeetingCooperationToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    interface OnToolbarItemClickCallback {
        fun onCooperationToolbarItemClick(itemIndex: Int)
        fun onBrushColorSelect(color: Int)
        fun onBrushThicknessSelect(thickness: Int)
    }

    var onItemClickCallback: OnToolbarItemClickCallback? = null
        set(value) {
            field = value
            binding.bubbleWindow.onItemClickCallback = value
        }

    // 缓存上次选中的按钮
    var lastSelectItemId = -1

    /**
     * Only drawableRes is read in this class; it is drawn above the button text.
     */
    data class ButtonConfig(val actionId: Int, val drawableRes: Int)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    private fun updateBubbleWindowArrow() {
        /**
         * Returns without doing anything while the bubble is hidden, or when no button carries the
         * lastSelectItemId tag.
         */
        if (!isShowBubbleWindow()) return

        getToolBarButton(lastSelectItemId)?.let { btnView ->
            binding.bubbleWindow.updateBottomArrowLocation(btnView)
        }
    }

    private fun updateButtonUI(btnView: Button, itemSelected: Boolean) {
        // The selected state changes the drawable state, and the text colour switches between the
        // resource colour and black.
        btnView.isSelected = itemSelected
        btnView.setTextColor(
            if (itemSelected) {
                ContextCompat.getColor(this.context, R.color.wm_white_board_tool_selected_color)
            } else {
                Color.BLACK
            }
        )
    }

    fun changeToLandscapeMode() {
        binding.viewTopLine.visibility = INVISIBLE
        binding.layoutRoot.setBackgroundResource(R.drawable.wm_white_board_toolbar_bg)
        // 横屏修改宽高
        binding.layoutRoot.layoutParams?.let { layoutParams ->
            layoutParams.width = this.resources.getDimension(R.dimen.wm_white_board_toolbar_width)
                .toInt()
            // getDimension returns pixels as a float, which toInt truncates. Only the existing
            // layoutParams object is changed.
            layoutParams.height =
                this.resources.getDimension(R.dimen.wm_white_board_toolbar_height).toInt()
        }
    }

    fun changeToPortraitMode() {
        binding.viewTopLine.visibility = VISIBLE
        binding.layoutRoot.setBackgroundColor(Color.WHITE)
        // 竖屏修改宽高
        binding.layoutRoot.layoutParams?.let { layoutParams ->
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Portrait fills the parent's width but keeps the same height resource that landscape
            // uses.
            layoutParams.height =
                this.resources.getDimension(R.dimen.wm_white_board_toolbar_height).toInt()
        }
    }

    fun createOrRefreshButton(itemIndex: Int, itemText: String, btnConfig: ButtonConfig) {
        val layoutRoot = binding.layoutRoot

        // An existing button with the same tag is reused, so calling this again for an index
        // refreshes that button instead of adding a second one.
        var button = getToolBarButton(itemIndex)
        if (button == null) {
            button = Button(layoutRoot.context)
            // Zero width with weight 1 gives every added button an equal share of the row's width.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            layoutRoot.addView(button, lp)
        }

        button.tag = itemIndex
        button.text = itemText
        button.background = null
        // The size unit is pixels, so the value from DimenUtil.dp2px is passed through without any
        // further scaling.
        button.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimenUtil.dp2px(BaseR.dimen.wm_textSize10dp).toFloat()
        )

        // A rebuilt button keeps its highlight. For example, if lastSelectItemId is 2, then
        // creating index 2 draws it as selected and index 3 as unselected.
        updateButtonUI(button, lastSelectItemId == itemIndex)
        button.setTopCompoundDrawablesWithIntrinsicBounds(btnConfig.drawableRes)
        button.setOnClickListener(this)

        // 按钮内边距
        button.setPadding(0, 0, 0, 0)
    }

    fun getToolBarButton(itemIndex: Int): Button? {
        val layoutRoot = binding.layoutRoot
        if (layoutRoot.childCount > 0) {
            for (index in 0 until layoutRoot.childCount) {
                val view = layoutRoot.getChildAt(index)
                // The tag holds a boxed Int and is compared by equality. The first matching child
                // is returned, and null is returned when no child matches.
                if (view is Button && view.tag == itemIndex) {
                    return view
                }
            }
        }
        return null
    }

    fun isShowBubbleWindow() = binding.bubbleWindow.visibility == VISIBLE

    override fun onClick(v: View?) {
        val itemId = v?.tag
        // Clicks from views without an Int tag are ignored. Only the index is reported here; the
        // highlight changes only when updateItemSelectStatus is called.
        if (itemId !is Int) {
            return
        }

        // 回调
        onItemClickCallback?.onCooperationToolbarItemClick(itemId)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Button positions are only settled after layout, so the arrow is moved again on every
        // pass.
        updateBubbleWindowArrow()
    }

    fun showBrushBubbleWindow(show: Boolean, colorList: Variant.List, thicknessList: Variant.List) {
        // The bubble is hidden first, so a call with show set to false simply leaves it hidden.
        binding.bubbleWindow.visibility = INVISIBLE
        if (!show) return

        // On the first show, each bean is built from a map's color_int or thickness value together
        // with its selected flag, in list order.
        if (!binding.bubbleWindow.hasInit) {
            val colorDataList2 = mutableListOf<BrushColorBean>()
            val thicknessDataList2 = mutableListOf<BrushThicknessBean>()

            // 解析BrusColor数据列表
            val colorDataSize = colorList.sizeDeprecated()
            if (colorDataSize > 0) {
                for (i in 0 until colorDataSize) {
                    val variant = colorList.get(i)
                    val map = variant.asMap()
                    val color = map.getInt("color_int")
                    val selected = map.getBoolean("selected")
                    colorDataList2.add(BrushColorBean(color, selected))
                }
            }

            // 解析Brush笔触宽度列表
            val thicknessDataSize = thicknessList.sizeDeprecated()
            if (thicknessDataSize > 0) {
                for (i in 0 until thicknessDataSize) {
                    val variant = thicknessList.get(i)
                    val map = variant.asMap()
                    val thickness = map.getInt("thickness")
                    val selected = map.getBoolean("selected")
                    thicknessDataList2.add(BrushThicknessBean(thickness, selected))
                }
            }

            binding.bubbleWindow.brushColorDataList = colorDataList2
            binding.bubbleWindow.brushThicknessDataList = thicknessDataList2
        } else {
            // 更新
            val colorDataList2 = binding.bubbleWindow.brushColorDataList
            val thicknessDataList2 = binding.bubbleWindow.brushThicknessDataList

            // 更新BrusColor数据列表
            val colorDataSize = colorList.sizeDeprecated()
            // Entries are matched by position: the i-th Variant updates the i-th bean stored at
            // first show, and only its selected flag changes.
            if (colorDataSize > 0) {
                for (i in 0 until colorDataSize) {
                    val variant = colorList.get(i)
                    val map = variant.asMap()
                    val selected = map.getBoolean("selected")
                    colorDataList2[i].selected = selected
                }
            }

            // 更新Brush笔触宽度列表
            val thicknessDataSize = thicknessList.sizeDeprecated()
            if (thicknessDataSize > 0) {
                for (i in 0 until thicknessDataSize) {
                    val variant = thicknessList.get(i)
                    val map = variant.asMap()
                    val selected = map.getBoolean("selected")
                    thicknessDataList2[i].selected = selected
                }
            }
        }

        // The current callback is assigned again, in case it was replaced after the window was
        // first set up.
        binding.bubbleWindow.onItemClickCallback = onItemClickCallback
        binding.bubbleWindow.visibility = VISIBLE
        // This step must come after the bubble is made VISIBLE, because updateBubbleWindowArrow
        // returns early while the bubble is hidden.
        updateBubbleWindowArrow()
        binding.bubbleWindow.refreshUI()
    }

    fun updateItemSelectStatus(selectItemId: Int, unSelectItemId: Int) {
        // The new selection is stored before the buttons are touched, so a button created later
        // also comes up highlighted.
        lastSelectItemId = selectItemId

        val layoutRoot = binding.layoutRoot
        LoggerHolder.log(
            7, LogTag.DEFAULT.name,
            "updateItemSelectStatus:$selectItemId, $unSelectItemId, ${layoutRoot.childCount}",
            null, "unknown_file", "unknown_method", 0
        )
        if (layoutRoot.childCount > 0) {
            for (index in 0 until layoutRoot.childCount) {
                val view = layoutRoot.getChildAt(index)
                val btnTag = view.tag
                if (btnTag is Int) {
                    // Only the two named buttons change and all others keep their state. If both
                    // ids are equal, this first branch wins and the button ends up selected; for
                    // example, (4, 4) selects 4.
                    if (btnTag == selectItemId) {
                        LoggerHolder.log(
                            7, LogTag.DEFAULT.name, "setupBtnDrawable:$btnTag, true",
                            null, "unknown_file", "unknown_method", 0
                        )
                        // Int tags on these children are set by createOrRefreshButton, which only
                        // tags Buttons.
                        updateButtonUI(view as Button, true)
                    } else if (btnTag == unSelectItemId) {
                        LoggerHolder.log(
                            7, LogTag.DEFAULT.name, "setupBtnDrawable:$btnTag, false",
                            null, "unknown_file", "unknown_method", 0
                        )
                        updateButtonUI(view as Button, false)
                    }
                }
            }
        }
    }
}
