/*
 * A horizontal row for one breakout room, bound to a view model that pushes the title, button list
 * and popup menu data into the annotated update methods. User actions go back through handle calls
 * with integer ids. The button list splits into status icons, shown in a horizontal RecyclerView,
 * and one join button that is styled from theme attributes. A popup update closes any open menu
 * dialog and may open a new one built from grouped items. Picking an item sends its action id and
 * closes the dialog. The room id reaches the view model through setInitRoomParams or through the
 * title view's tag after inflation.
 */
package com.tencent.wemeet.module.breakoutroom.view

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.module.breakoutroom.databinding.WmBreakOutRoomDiscussItemBinding
import com.tencent.wemeet.module.breakoutroom.databinding.WmBreakoutRoomMenuDialogBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseDialog
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The row is a LinearLayout whose children come from the item binding, and it talks to its view
 * model only through handle calls with numeric ids.
 */
@WemeetModule(name = "breakout_room")
class BreakoutRoomItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
    MVVMView<StatefulViewModel> {
    /**
     * Fixed view model type that getViewModel resolves for this view.
     */
    override val viewModelType: Int get() = 4

    @JvmField
    val binding = WmBreakOutRoomDiscussItemBinding.inflate(LayoutInflater.from(context), this)

    class IconViewHolder(itemView: View) : BindableViewHolder<Int>(itemView) {
        @JvmField
        val icon: ImageView = itemView.findViewById(R.id.icon)
        // Turns one status id into an icon drawable for its ImageView.
        override fun onBind(pos: Int, item: Int) {
            icon.setImageResource(
                when (item) {
                    3 -> R.drawable.wm_breakout_room_ask_help
                    9 -> R.drawable.wm_breakout_room_recording
                    10 -> R.drawable.wm_breakout_room_local_recording
                    11 -> R.drawable.wm_breakout_room_record_failure
                    else -> {
                        // Unknown ids are logged and the image resource is set to 0, which leaves
                        // the icon empty.
                        LoggerHolder.log(1, LogTag.DEFAULT.name, "illegal icon: $item", null, "unknown_file", "unknown_method", 0)
                        0
                    }
                }
            )
        }
    }

    /**
     * Holds the status ids collected in onBindItemBtnUpdate, and each item uses the icon layout.
     */
    @JvmField
    val iconsAdapter = BindableAdapter<Int>({ IconViewHolder(it) }, R.layout.wm_breakout_room_list_item_icon)

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        // A tap anywhere on the row sends a fixed action id to the view model.
        setOnClickListener {
            getViewModel(this).handle(799130)
        }

        binding.apply {
            // Icons run left to right, not reversed.
            icons.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            icons.adapter = iconsAdapter
        }
    }

    /**
     * Restyles a button from one of two theme styles: 0 gives a blue background with white text
     * and 1 gives a white background with blue text. Any other value is logged and leaves the
     * current style untouched.
     */
    private fun TextView.applyStyle(style: Int) {
        val (bgStyle, textColor) = when (style) {
            0 -> Pair(R.style.WMWmTheme_Blue_Button_White_Text, R.color.wm_selector_white_text)
            1 -> Pair(R.style.WMWmTheme_White_Button_Blue_Text, R.color.wm_selector_blue_text)
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "illegal style: $style", null, "unknown_file", "unknown_method", 0)
                return
            }
        }
        setTextColor(ContextCompat.getColorStateList(context, textColor))
        // Only the background and stateListAnimator are read from the style. The loop matches each
        // attribute rather than relying on position, so each index maps to its own attribute.
        val sytles = intArrayOf(android.R.attr.background, android.R.attr.stateListAnimator)
        context.obtainStyledAttributes(bgStyle, sytles).run {
            for (index in sytles.indices) {
                when (sytles[index]) {
                    android.R.attr.background -> background = getDrawable(index)
                    android.R.attr.stateListAnimator -> {
                        // A missing animator resource reads as 0, which clears the animator
                        // instead of trying to load it.
                        stateListAnimator = getResourceId(index, 0).let {
                            if (it == 0) null else AnimatorInflater.loadStateListAnimator(context, it)
                        }
                    }
                }
            }
            // The TypedArray has to be recycled once it has been read.
            recycle()
        }
    }

    /**
     * Takes a list of button maps. For example, entries with ids 9 and 7 give one recording icon
     * and a visible join button wired to that entry's action, while an entry with id 5 is only
     * logged.
     */
    @SuppressLint("NotifyDataSetChanged")
    @VMProperty(name = 700966)
    fun onBindItemBtnUpdate(data: Variant.List) {
        val icons = mutableListOf<Int>()
        // The button is hidden first, so a list without id 7 leaves no join button from an earlier
        // update.
        binding.breakOutRoomItemJoin.visibility = View.GONE
        data.forEach { x ->
            x.asMap().apply {
                val title = getString("BreakoutRoomAssignmentDetailNormalButtonListFields_kStringButtonTitle")
                val enable = getBoolean("BreakoutRoomAssignmentDetailNormalButtonListFields_kBooleanButtonEnable")
                val action = getInt("BreakoutRoomAssignmentDetailNormalButtonListFields_kIntegerButtonAction")
                when (val iconId = getInt("BreakoutRoomAssignmentDetailNormalButtonListFields_kIntegerButtonId")) {
                    // status ids shown in the icon list
                    3,
                    9,
                    10,
                    11 -> icons.add(iconId)
                    // id of the join button
                    7 -> binding.breakOutRoomItemJoin.apply {
                        visibility = View.VISIBLE
                        isEnabled = enable
                        setOnClickListener {
                            // The action is captured on each update, so the latest list decides
                            // what a join tap sends.
                            getViewModel(this@BreakoutRoomItemView).handle(action)
                        }
                        text = title
                        applyStyle(getInt("BreakoutRoomAssignmentDetailNormalButtonListFields_kIntegerButtonMobileBtnColorStyle"))
                    }
                    else -> LoggerHolder.log(1, LogTag.DEFAULT.name, "illegal item: $this", null, "unknown_file", "unknown_method", 0)
                }
            }
        }
        // The icon list is rebuilt on every update. The join button is hidden first and only
        // shown again when id 7 is present.
        iconsAdapter.notifyDataSetChanged(icons)
    }

    /**
     * Sets the room name and its color from a color string. Color.parseColor throws
     * IllegalArgumentException if the string cannot be parsed.
     */
    @VMProperty(name = 665179)
    fun onBindTitleUpdate(data: Variant.Map) {
        data.apply {
            val title = getString("BreakoutRoomAssignmentDetailTitleFields_kStringName")
            val titleColor = getString("BreakoutRoomAssignmentDetailTitleFields_kStringColor")
            binding.breakOutRoomItemTv.text = title
            binding.breakOutRoomItemTv.setTextColor(Color.parseColor(titleColor))
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.breakOutRoomItemTv.run {
            // When the layout sets a tag on the title view, that tag is sent as the initial room
            // id. With no tag, nothing is sent.
            tag?.also {
                getViewModel(this@BreakoutRoomItemView).handle(
                    202640,
                    Variant.ofMap(
                        "BreakoutRoomAssignmentDetailSetInitRoomParamsFields_kIntegerRoomId" to it
                    )
                )
            }
        }
    }

    /**
     * Popup menu built from a list of groups, where each group is a list of item maps. It is an
     * inner class so it can reach the row's view model.
     */
    inner class BreakoutMenuDialog(context: Context, menuItems: Variant.List) :
        BaseDialog(context, R.style.WMAppTheme_Dialog), MemberMenuView.OnMenuItemClickListener {
        @JvmField
        val view: View = View.inflate(this.context, R.layout.wm_breakout_room_menu_dialog, null)

        @JvmField
        val binding = WmBreakoutRoomMenuDialogBinding.bind(view)

        init {
            setContentView(view)

            // Tapping the dialog's root view closes it.
            view.setOnClickListener { dismiss() }

            var menu = MemberMenuView.Menu(menuItems.map {
                it.asList().toMenuGroup()
            })

            binding.menuView.apply {
                setMenu(menu)
                onMenuItemClickListener = this@BreakoutMenuDialog
            }
        }

        @DrawableRes
        private fun Int.toIconRes(): Int {
            return when (this) {
                1 -> R.drawable.wm_breakout_room_ask_help
                2 -> R.drawable.wm_breakout_room_recording
                3 -> R.drawable.wm_breakout_room_local_recording
                4 -> R.drawable.wm_breakout_room_record_failure
                5 -> R.drawable.wm_breakout_room_enter
                6 -> R.drawable.wm_breakout_room_refuse_help
                else -> 0
            }
        }

        private fun Variant.List.toMenuGroup(): MemberMenuView.MenuGroup {
            return MemberMenuView.MenuGroup(this.map {
                val map = it.asMap()
                val title = map.getString("title")
                val actionId = map.getInt("action")
                // icon_type is converted here, and action becomes the item id that onMenuItemClick
                // sends back.
                val icon = map.getInt("icon_type").toIconRes()
                val enable = map.getBoolean("enable")
                MemberMenuView.MenuItem(
                    id = actionId,
                    iconResId = icon,
                    text = title,
                    enabled = enable
                )
            })
        }

        val menuView: MemberMenuView
            get() = binding.menuView

        val titleView: TextView
            get() = binding.roomTitle

        /**
         * Sends the chosen item's action id, then closes the dialog.
         */
        override fun onMenuItemClick(item: MemberMenuView.MenuItem) {
            getViewModel(this@BreakoutRoomItemView).handle(item.id)
            this.dismiss()
        }
    }

    /**
     * The dialog currently shown, or null. onPopupFeaturesViewUpdate replaces it on every update.
     */
    @JvmField
    var menuDialog: BreakoutMenuDialog? = null

    @VMProperty(name = 518132)
    fun onPopupFeaturesViewUpdate(data: Variant.Map) {
        // Any open dialog is closed first, so this row keeps at most one menu dialog open.
        menuDialog?.dismiss()
        data.getBoolean("BreakoutRoomAssignmentDetailPopupFeaturesViewFields_kBooleanShow").let { show ->
            val title = data.getString("BreakoutRoomAssignmentDetailPopupFeaturesViewFields_kStringTitle")
            if (show) {
                // Items are read from "feature_items" only when show is true.
                val items = data.get("feature_items").asList()
                menuDialog = BreakoutMenuDialog(context, items).also {
                    it.titleView.text = title
                    it.show()
                }
            } else {
                // With show false, the reference is cleared after the dismiss, so nothing is
                // reopened.
                menuDialog = null
            }
        }
    }

    /**
     * A room id of 0 is skipped and sends nothing.
     */
    fun setInitRoomParams(roomId: Long) {
        if (roomId != 0L) {
            getViewModel(this).handle(
                202640,
                Variant.ofMap(
                    "BreakoutRoomAssignmentDetailSetInitRoomParamsFields_kIntegerRoomId" to roomId
                )
            )
        }
    }
}
