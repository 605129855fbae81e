/*
 * Rebuilds a row of buttons each time the view model pushes a button description. onBindBtnUpdate
 * reads the list stored under the right-side key and removes every existing child. It then
 * inflates one button per item in order, setting its title, enabled state, a style-dependent
 * background and text colour, and a click listener that sends the item's action id back to the
 * view model. Because the row is cleared first, it always reflects only the latest update.
 */
package com.tencent.wemeet.module.breakoutroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.module.breakoutroom.R.id as BreakoutViewIds
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "breakout_room")
class BreakoutRoomToolbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(14)

    @VMProperty(name = 563919)
    @Suppress("unused")
    fun onBindBtnUpdate(data: Variant.Map) {
        // A copy of the list is iterated rather than the list held in data.
        val items: Variant.List = data["BreakoutRoomAssignmentButtonItemsFields_kRight"].asList().copy()
        // Clearing before adding makes each update a full replacement; an empty item list leaves
        // the toolbar with no buttons.
        removeAllViews()
        items.forEach { item ->
            val itemMap = item.asMap()
            val title: String = itemMap.getString("BreakoutRoomAssignmentItemKeyHolderFields_kStringButtonItemTitle")
            val enable: Boolean = itemMap.getBoolean("BreakoutRoomAssignmentItemKeyHolderFields_kBooleanButtonItemEnable")
            val action: Int = itemMap.getInt("BreakoutRoomAssignmentItemKeyHolderFields_kIntegerButtonItemActionFuncId")
            val style: Int = itemMap.getInt("BreakoutRoomAssignmentItemKeyHolderFields_kIntegerButtonItemItemType")

            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "title : $title、enable : $enable、action : $action、style：$style",
                null, "unknown_file", "unknown_method", 0
            )
            val container = findViewById<BreakoutRoomToolbarView>(BreakoutViewIds.breakOutRoomBtnContainer)
            // Inflated with attachToRoot false and then added to this view with addView, so each
            // button lands after the ones added earlier in this loop.
            val button = (LayoutInflater.from(context).inflate(
                R.layout.wm_breakout_room_list_btn, container, false
            ) as Button)
            addView(button)
            button.text = title
            button.isEnabled = enable
            // A style outside 1, 2 and 3 matches no branch, so the button keeps whatever
            // background and text colour the inflated layout gives it.
            when (style) {
                3 -> {
                    button.setBackgroundResource(R.drawable.wm_selector_white_btn)
                    button.setTextColor(getColor(R.color.wm_r3))
                }

                2 -> {
                    // 蓝色字体
                    button.setBackgroundResource(R.drawable.wm_selector_white_btn)
                    button.setTextColor(getColor(R.color.wm_selector_blue_text))
                }

                1 -> {
                    // 蓝色底，白色字
                    button.setBackgroundResource(R.drawable.wm_selector_blue_btn)
                    button.setTextColor(getColor(R.color.wm_selector_white_text))
                }
            }
            // action is a per-item val captured by this lambda, so each button sends its own id to
            // handle, even though all listeners are created in the same loop.
            button.setOnClickListener {
                this.getViewModel().handle(action)
            }
        }
    }
}
