/*
 * A settings panel that shows a vertical list of section headers, single-choice options and switch
 * rows built from Variant data. Subclasses turn each Variant.Map into an item through
 * onConvertItem and get row clicks through onItemClick with that item's param. updateAllItems
 * replaces the whole list, while updateCheckedItems walks the current items and refreshes only
 * rows whose checked state flipped. Option rows get rounded corners and insets based on whether
 * their neighbours are also options, so a run of consecutive options draws as one grouped card.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmLayoutBaseSettingBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.uikit.wmswitch.WmSwitchView
import com.tencent.wemeet.sdk.view.setVisible

/**
 * 会议内设置界面
 */
abstract class BaseSettingView<T> : ConstraintLayout {

  /**
   * View-type codes returned by getItemViewType; any type other than section or checkbox is bound
   * with the option holder.
   */
  companion object {
    const val ITEM_TYPE_SECTION = 0 // 分组 Section
    const val ITEM_TYPE_OPTION = 1 // 单选项 Option
    const val ITEM_TYPE_CHECKBOX = 2 // CheckBox 项
  }

  @JvmOverloads
  constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
  ) : super(ctx, attrs, style)

  @JvmField
  val binding =
    WmLayoutBaseSettingBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * The cast holds only because init installs SettingAdapterImpl; setting a different adapter on
   * rvSetting would make this throw.
   */
  private val adapter: SettingAdapterImpl
    get() = binding.rvSetting.adapter as BaseSettingView<T>.SettingAdapterImpl

  abstract fun onItemClick(param: Variant)

  abstract fun onConvertItem(data: Variant.Map): ItemBase<T>?

  val leftBackButton: View
    get() = binding.back

  val rightCloseButton: View
    get() = binding.close

  val titleTextView: TextView
    get() = binding.settingTitle

  /**
   * A string resource id; zero or a negative value means no pane title is set.
   */
  open val rootViewAccessibilityPaneTitle: Int
    get() = 0

  init {
    binding.rvSetting.adapter = SettingAdapterImpl()
    binding.rvSetting.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    initAccessibilityPaneTitle()
  }

  private fun initAccessibilityPaneTitle() {
    // SDK_INT 不小于 28 的时候才设置
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return
    }

    if (rootViewAccessibilityPaneTitle > 0) {
      accessibilityPaneTitle = context.getString(rootViewAccessibilityPaneTitle)
    }
  }

  fun updateAllItems(list: Variant.List) {
    // Each map is copied before conversion, and items for which onConvertItem returns null are
    // dropped from the list.
    adapter.notifyDataSetChanged(list.mapNotNull { onConvertItem(it.asMap().copy()) })
  }

  /**
   * Only rows whose updateChecked returns true are redrawn. For example, with [section, option id
   * 1 checked, option id 2] and checkedId 2, the section returns false, the first option flips to
   * unchecked, and the second flips to checked, so positions 1 and 2 are notified.
   */
  fun updateCheckedItems(checkedId: T) {
    adapter.apply {
      repeat(itemCount) {
        if (getItem(it).updateChecked(checkedId)) {
          notifyItemChanged(it)
        }
      }
    }
  }

  inner class SettingAdapterImpl : MultiTypeBindableAdapter<ItemBase<T>>() {

    override fun getItemViewType(position: Int) = getItem(position).type

    override fun createViewHolder(
      inflater: SimpleLayoutInflater,
      viewType: Int
    ): BindableViewHolder<ItemBase<T>> = when (viewType) {
      ITEM_TYPE_SECTION -> HolderSection(inflater.inflate(R.layout.wm_item_settings_section))
      ITEM_TYPE_CHECKBOX -> HolderCheckBox(WmSwitchView(context))
      else -> HolderOption(inflater.inflate(R.layout.wm_item_settings_option))
    }

    private fun getItemOrNull(pos: Int): ItemBase<T>? {
      return if (pos in 0 until itemCount) getItem(pos) else null
    }

    private fun isSection(item: ItemBase<T>?): Boolean {
      return item?.type == ITEM_TYPE_SECTION
    }

    private fun isOption(item: ItemBase<T>?): Boolean {
      return item?.type == ITEM_TYPE_OPTION
    }

    fun isFirstSection(pos: Int): Boolean {
      // Only position 0 counts, so just a leading section loses its top gap.
      return pos == 0 && isSection(getItem(pos))
    }

    fun isFirstOption(pos: Int): Boolean {
      // getItemOrNull turns the out-of-range neighbour at either end into null, which counts as
      // "not an option". In [section, option, option, section], position 1 is first and position 2
      // is last.
      return isOption(getItem(pos)) && !isOption(getItemOrNull(pos - 1))
    }

    fun isLastOption(pos: Int): Boolean {
      return isOption(getItem(pos)) && !isOption(getItemOrNull(pos + 1))
    }

  }

  inner class HolderSection(
    itemView: View
  ) : BindableViewHolder<ItemBase<T>>(itemView) {

    override fun onBind(pos: Int, item: ItemBase<T>) {
      val topMargin = if (adapter.isFirstSection(pos)) {
        0
      } else {
        itemView.resources.getDimensionPixelOffset(R.dimen.wm_base_setting_section_height_gap)
      }
      val sectionView = itemView.findViewById<TextView>(R.id.sectionText)
      sectionView.text = item.title
      (sectionView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = topMargin
    }

  }

  inner class HolderCheckBox(
    itemView: View
  ) : BindableViewHolder<ItemBase<T>>(itemView), View.OnClickListener {

    /**
     * Set in onBind so a recycled holder reports the item it currently shows, not an earlier one.
     */
    var boundItem: ItemBase<T>? = null

    override fun onClick(v: View?) {
      boundItem?.param?.also { onItemClick(it) }
    }

    override fun onBind(pos: Int, item: ItemBase<T>) {
      boundItem = item
      // A checkbox row is always drawn as a standalone card with all four corners rounded and no
      // inset.
      itemView.background = createOptionDrawable(true, true)
      (itemView as WmSwitchView).setCheckBoxClickListener(this)
      (itemView as WmSwitchView).title = item.title
      (itemView as WmSwitchView).setCheck(item.isChecked)
    }

  }

  inner class HolderOption(
    itemView: View
  ) : BindableViewHolder<ItemBase<T>>(itemView), View.OnClickListener {

    var boundItem: ItemBase<T>? = null

    override fun onClick(v: View?) {
      boundItem?.param?.also { onItemClick(it) }
    }

    override fun onBind(pos: Int, item: ItemBase<T>) {
      // A lone option between two non-options is both first and last, so it gets full rounding and
      // no divider.
      val isFirst = adapter.isFirstOption(pos)
      val isLast = adapter.isLastOption(pos)

      boundItem = item
      itemView.background = createOptionDrawable(isFirst, isLast)
      itemView.setOnClickListener(this)

      val itemTitle = itemView.findViewById<TextView>(R.id.itemTitle)
      val itemChecked = itemView.findViewById<ImageView>(R.id.itemChecked)
      val divider = itemView.findViewById<View>(R.id.divider)

      itemTitle.text = item.title
      setVisible(itemChecked, item.isChecked)
      // The divider is hidden on the last option of a run, where the card's rounded bottom edge
      // closes the group.
      setVisible(divider, !isLast)
    }
  }

  interface ItemBase<T> {
    val type: Int

    val title: String

    val param: Variant

    val isChecked: Boolean

    fun updateChecked(checkedId: T): Boolean
  }

  data class ItemOption<T>(
    override val title: String,
    override val param: Variant,
    var checked: Boolean,
    var identifier: T? = null
  ) : ItemBase<T> {

    override val type = ITEM_TYPE_OPTION
    override val isChecked: Boolean
      get() = checked

    /**
     * Returns true only when the state flips. An item whose identifier is null is unchecked for
     * any non-null checkedId.
     */
    override fun updateChecked(checkedId: T): Boolean {
      val newChecked = identifier == checkedId
      val changed = this.checked != newChecked
      this.checked = newChecked
      return changed
    }
  }

  data class ItemSection<T>(
    override val title: String,
    override val param: Variant
  ) : ItemBase<T> {
    override val type = ITEM_TYPE_SECTION
    override val isChecked: Boolean
      get() = false

    override fun updateChecked(checkedId: T): Boolean {
      return false
    }
  }

  data class ItemCheckBox<T>(
    override val title: String,
    override val param: Variant,
    var checked: Boolean,
    var identifier: T? = null
  ) : ItemBase<T> {
    override val type = ITEM_TYPE_CHECKBOX
    override val isChecked: Boolean
      get() = checked

    override fun updateChecked(checkedId: T): Boolean {
      val newChecked = identifier == checkedId
      val changed = this.checked != newChecked
      this.checked = newChecked
      return changed
    }
  }

  /**
   * Builds a pressed/normal background whose top corners are rounded for the first option of a run
   * and whose bottom corners are rounded for the last.
   */
  private fun createOptionDrawable(isFirst: Boolean, isLast: Boolean): Drawable {
    val r = resources
    val radius = r.getDimension(R.dimen.wm_base_setting_option_border_radius)

    val topLeft = if (isFirst) radius else 0f
    val topRight = if (isFirst) radius else 0f
    val bottomRight = if (isLast) radius else 0f
    val bottomLeft = if (isLast) radius else 0f

    // mutate keeps the colour and corner changes on this copy, so the same drawable resource used
    // by other rows is not altered.
    fun inflateBase(@ColorRes color: Int) =
      (r.getDrawable(R.drawable.wm_bg_base_setting_option_normal, null).mutate() as GradientDrawable).apply {
        setColor(ResourcesCompat.getColor(r, color, null))
        // cornerRadii takes x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
        cornerRadii = floatArrayOf(
          topLeft, topLeft,
          topRight, topRight,
          bottomRight, bottomRight,
          bottomLeft, bottomLeft
        )
      }

    val statefulDrawable = StateListDrawable().apply {
      fun setupState(@ColorRes color: Int, @AttrRes vararg attrs: Int) {
        val base = inflateBase(color)
        addState(attrs, base)
      }

      // A negated attribute means that state must be absent, so the first entry applies when the
      // row is not pressed and the second when it is.
      setupState(R.color.wm_base_setting_option_color_normal, -android.R.attr.state_pressed)
      setupState(R.color.wm_base_setting_option_color_pressed, android.R.attr.state_pressed)
    }

    // A row that is both first and last stands alone and needs no inset.
    if (isFirst && isLast) return statefulDrawable

    // The negated stroke size gives negative insets, which extend the background past the view
    // edge wherever another option sits next to it. A middle option is extended at both top and
    // bottom, a first option only at the bottom, and a last option only at the top.
    val border = -resources.getDimensionPixelSize(R.dimen.wm_base_setting_option_border_stroke)
    val top = if (isFirst) 0 else border
    val bottom = if (isLast) 0 else border
    return InsetDrawable(statefulDrawable, 0, top, 0, bottom)
  }
}
