/*
 * Builds a pop-up bubble with two grids, one for brush thickness and one for brush color, each
 * filled by an inner BaseAdapter that reads this window's lists of beans. A caller assigns
 * brushColorDataList and brushThicknessDataList, then calls refreshUI so the grids redraw; until
 * both are set, the adapters report zero cells and hasInit is false. A tap in either grid marks
 * that bean as the only selected one, redraws that grid and then reports the bean's value through
 * onItemClickCallback. Cells are reused through a ViewHolder kept in each view's tag, so every
 * bind resets selection, thickness and color. updateBottomArrowLocation moves the bubble's arrow
 * under a toolbar anchor view.
 */
package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.WmLayoutBrushBubbleWindowBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.ThicknessChooseView

@WemeetModule(name = "screen_share")
class BrushBubbleWindow constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Bean colors are 24-bit RGB with no alpha; a bean equal to this value is drawn with the
         * dedicated white shape resource instead of a tinted drawable.
         */
        private const val RGB_WHITE = 0xFFFFFF
    }

    /** 画笔粗细属性适配器 */
    private val mBrushThicknessAdapter = BrushThicknessAdapter()
    /** 画笔颜色属性适配器 */
    private val mBrushColorAdapter = BrushColorAdapter()
    /**
     * Must be assigned before any color cell is tapped, because the click handler and getItem
     * index it directly; assigning it does not redraw the grid, so refreshUI should follow.
     */
    lateinit var brushColorDataList: List<BrushColorBean>
    lateinit var brushThicknessDataList: List<BrushThicknessBean>
    /**
     * Inflated into this FrameLayout when the instance is built, so the init block can already
     * reach both grids.
     */
    val binding = WmLayoutBrushBubbleWindowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When null, taps still update the selection in the grids but nothing is reported.
     */
    var onItemClickCallback: InMeetingWhiteBoardToolbar.OnToolbarItemClickCallback? = null

    init {
        binding.gvThickness.apply {
            adapter = mBrushThicknessAdapter
            // item选择气泡框，设置画笔选择粗细
            setOnItemClickListener { _, _, position, _ ->
                choseBrushThickness(position)
                // The selection is marked first and the callback fires after. The callback gets
                // the bean's own thickness, the same value the cell shows.
                onItemClickCallback?.onBrushThicknessSelect(brushThicknessDataList[position].thickness)
            }
        }
        binding.gvColor.apply {
            adapter = mBrushColorAdapter
            // item选择气泡框，设置画笔选择颜色
            setOnItemClickListener { _, _, position, _ ->
                choseBrushColor(position)
                // Reports the bean's raw RGB int, not the opaque ARGB value used to tint the cell.
                onItemClickCallback?.onBrushColorSelect(brushColorDataList[position].color)
            }
        }
    }

    /**
     * Reading either list before this is true throws, so callers can check it before touching the
     * data.
     */
    val hasInit: Boolean
        get() = this::brushColorDataList.isInitialized
                && this::brushThicknessDataList.isInitialized

    /** 选择画笔颜色 */
    private fun choseBrushColor(position: Int) {
        // Clearing every bean first keeps at most one selected, even if several were marked when
        // the list was assigned.
        brushColorDataList.forEach { it.selected = false }
        brushColorDataList[position].selected = true
        mBrushColorAdapter.notifyDataSetChanged()
    }

    /** 选择画笔粗细 */
    private fun choseBrushThickness(position: Int) {
        brushThicknessDataList.forEach { it.selected = false }
        brushThicknessDataList[position].selected = true
        mBrushThicknessAdapter.notifyDataSetChanged()
    }

    /**
     * Neither grid watches the lists, so this is needed after the lists are assigned or their
     * selection flags are changed from outside.
     */
    fun refreshUI() {
        // 刷新下
        mBrushThicknessAdapter.notifyDataSetChanged()
        mBrushColorAdapter.notifyDataSetChanged()
    }

    /** 画笔粗细数据适配器 */
    private inner class BrushThicknessAdapter : BaseAdapter() {

        override fun getCount(): Int {
            // Until the list is assigned, the grid shows no cells, which also keeps getItem from
            // reading an uninitialized property.
            return if (this@BrushBubbleWindow::brushThicknessDataList.isInitialized) {
                brushThicknessDataList.size
            } else {
                0
            }
        }

        override fun getItem(position: Int): Any {
            return brushThicknessDataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A null convertView inflates a new cell and stores its holder in the tag; otherwise the
         * reused cell's holder is read back from the tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val bean = getItem(position) as BrushThicknessBean
            val view: View
            val viewHolder = if (convertView == null) {
                view =
                    LayoutInflater.from(context).inflate(
                        R.layout.wm_item_white_board_thickness,
                        parent, false
                    )
                val holder = ViewHolder().apply {
                    thicknessView = view.findViewById<View>(R.id.ivWhiteBoardThicknessChose) as ThicknessChooseView
                    // The colors are set only when a cell is first inflated, since they are the
                    // same for every cell.
                    thicknessView?.initColor(
                        Color.BLACK, ContextCompat.getColor(context, R.color.wm_white_board_brush_thickness_chose_color)
                    )
                }
                view.tag = holder
                holder
            } else {
                view = convertView
                view.tag as ViewHolder
            }
            // Set on every bind, or a reused cell would keep the previous bean's highlight.
            viewHolder.thicknessView?.setChoseState(bean.selected)
            // Set on every bind so a reused cell shows the thickness of its current bean.
            viewHolder.thicknessView?.thickness = bean.thickness
            return view
        }
    }

    /** 画笔颜色数据适配器 */
    private inner class BrushColorAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return if (this@BrushBubbleWindow::brushColorDataList.isInitialized) {
                brushColorDataList.size
            } else {
                0
            }
        }

        override fun getItem(position: Int): Any {
            return brushColorDataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            val view: View
            val viewHolder = if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.wm_item_white_board_color, parent, false)
                val holder = ViewHolder().apply {
                    colorView = view.findViewById(R.id.ivWhiteBoardColorChose)
                    // Falls back to the white shape resource when the layout's ImageView has no
                    // drawable; mutate stops this cell's tint from changing other users of the
                    // same drawable.
                    colorDrawable = (colorView?.drawable
                        ?: ContextCompat.getDrawable(context, R.drawable.wm_shape_white_board_color_bg_white))?.mutate()
                }
                view.tag = holder
                holder
            } else {
                view = convertView
                view.tag as ViewHolder
            }
            val colorBean = getItem(position) as BrushColorBean
            // The white case swaps in the resource image; if a reused cell later binds a non-white
            // bean, it gets the holder's tintable drawable back.
            if (colorBean.color == RGB_WHITE) {
                viewHolder.colorView?.setImageResource(R.drawable.wm_shape_white_board_color_bg_white)
            } else {
                viewHolder.colorView?.setImageDrawable(viewHolder.colorDrawable)
                (viewHolder.colorDrawable as? GradientDrawable)?.apply {
                    // Tints the cell's own copy of the shape. If the drawable is not a
                    // GradientDrawable, it is shown untinted.
                    setColor(getArgb(colorBean.color))
                }
            }
            // For unselected beans the background is cleared explicitly, so a recycled cell drops
            // an earlier selection background.
            if (colorBean.selected) {
                viewHolder.colorView?.setBackgroundResource(R.drawable.wm_shape_white_board_color_selected)
            } else {
                viewHolder.colorView?.background = null
            }
            return view
        }
    }

    /**
     * Expands 24-bit RGB to opaque ARGB. For 0x3366CC, red is 0x33 (51), green is 0x66 (102) and
     * blue is 0xCC (204), giving 0xFF3366CC. The masks drop any bits above the low 24.
     */
    private fun getArgb(rgb: Int): Int {
        val red: Int = 255 and (rgb shr 16)
        val green: Int = 255 and (rgb shr 8)
        val blue: Int = 255 and (rgb shr 0)
        val alpha = 255
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Shared by both adapters; each cell fills only the fields its own adapter uses and leaves the
     * rest null.
     */
    class ViewHolder {
        var thicknessView: ThicknessChooseView? = null

        var colorView: ImageView? = null

        var colorDrawable: Drawable? = null
    }

    /**
     * Centers the arrow under the anchor. With anchor x 100, anchor width 40 and arrow width 10,
     * the start margin is 100 + 15 minus the bubble's start-margin dimension. Nothing happens
     * while the bubble is not visible.
     */
    fun updateBottomArrowLocation(anchorView: View) {
        if (visibility != VISIBLE) {
            return
        }
        val layoutParams = binding.ivArrow.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = anchorView.x.toInt() + (anchorView.width - binding.ivArrow.width) / 2 -
                resources.getDimension(R.dimen.wm_white_board_attribute_margin_start).toInt()
        // Assigning the params back requests a new layout with the changed margin.
        binding.ivArrow.layoutParams = layoutParams
    }
}
