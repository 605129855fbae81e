/*
 * A RecyclerView that shows a settings list pushed by the view model and sends the user's taps
 * back to it. The view model sets properties marked with VMProperty: one sets the header title,
 * one delivers the list, one opens an action sheet of options, and one opens the system
 * notification settings. onBindSettingList turns each Variant map into a SettingItem, gives it a
 * view id based on its numeric id, and diffs the new list into the adapter. VH then draws each row
 * as a title, a switch row or an arrow row. Row clicks, switch clicks and action-sheet choices all
 * go back through getViewModel().handle.
 */
package com.tencent.wemeet.module.settings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsItemLabSettingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.HeaderView
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.NotificationUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.module.base.R as BaseR

@WemeetModule(name = "settings")
class UserListSettingRecyclerView : RecyclerView, MVVMView<StatefulViewModel> {

    companion object {
        const val TAG = "UserListSettingRecyclerView"
    }

    /**
     * A mutable row model. The diff callback compares items with the data-class equals, so a
     * change to any field, including viewId and group fields, counts as a content change.
     */
    data class SettingItem(
        var is_title: Boolean, // 标题
        var name: String = "",
        var subTitle: String = "",
        var is_switch: Boolean = false,// 是否开关
        var checked: Boolean = false,// 是否选中(开关)
        var id: Int = 0,
        var show_desc: Boolean = false, // 是否是支持副标题
        var enable: Boolean = true,
        var add_divider: Boolean = false,
        var group_title: String = "",
        var group_id: Int = 0,
        var is_support: Boolean = true,//是否支持该功能
        var content: String = "",//右边显示的文案
        // 区分子项
        var viewId: Int = 0,
        var isHideNew: Boolean = true
    ) {
        /**
         * Only a subset of the fields is sent back, under view-model keys: subTitle goes out as
         * "sub_title" although it is read from "desc", and isHideNew goes out as
         * "hide_right_text".
         */
        fun toVariantMap(): Variant.Map {
            return Variant.ofMap(
                "is_title" to is_title,
                "name" to name,
                "sub_title" to subTitle,
                "is_switch" to is_switch,
                "checked" to checked,
                "id" to id,
                "show_desc" to show_desc,
                "enable" to enable,
                "hide_right_text" to isHideNew
            )
        }
    }

    @JvmField
    var mActionSheetInterface: ActionSheetInterface? = null

    @JvmField
    var mAdapter: BindableAdapter<SettingItem>

    override val viewModelType: Int
        get() = 7

    /**
     * The adapter builds a VH for each row from the lab-setting item layout.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        mAdapter = BindableAdapter(
            { view -> VH(view) },
            R.layout.wm_settings_item_lab_setting
        )
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        // A zero change duration makes rows rebound after a diff update at once, without the
        // default cross-fade.
        itemAnimator?.changeDuration = 0
    }

    inner class VH : BindableViewHolder<SettingItem> {
        val binding: WmSettingsItemLabSettingBinding

        constructor(itemView: View) : super(itemView) {
            binding = WmSettingsItemLabSettingBinding.bind(itemView)
            itemView.setOnClickListener {
                // Plain rows (neither switch nor title) always report a click, and switch rows
                // report only when is_support is true. Title rows never report, so a title row or
                // an unsupported switch row sends nothing.
                if ((!data.is_switch && !data.is_title) ||
                    (data.is_support && data.is_switch)) {
                    getViewModel().handle(
                        0,
                        data.toVariantMap()
                    )
                }
            }

        }

        override fun onBind(pos: Int, item: SettingItem) {
            // The old listener is cleared first so that the isChecked assignments below do not
            // fire a listener attached during an earlier bind.
            binding.swLabSetting.setOnCheckedChangeListener(null)
            // CompoundButton toggles, and so runs the checked-change listener, before it calls the
            // click listener. On switch rows, data.checked therefore already holds the new state
            // when this map is sent.
            binding.swLabSetting.setOnClickListener {
                getViewModel().handle(0, this@VH.data.toVariantMap())
            }

            // Rows whose id has no mapping in onBindSettingList get 0 here.
            itemView.id = item.viewId
            if (item.is_title) {
                binding.tvLabSettingTitle.visibility = View.VISIBLE
                binding.clLabSettingItem.visibility = View.GONE
                binding.tvLabSettingTitle.text = item.name
            } else {
                if (item.is_switch) {
                    binding.tvLabSettingTitle.visibility = View.GONE
                    binding.clLabSettingItem.visibility = View.VISIBLE
                    binding.tvItemArrow.visibility = View.GONE
                    binding.tvItemContent.visibility = View.GONE
                    binding.swLabSetting.visibility = View.VISIBLE
                    binding.titleLabSetting.text = item.name
                    binding.swLabSetting.isChecked = item.checked
                    binding.swLabSetting.isEnabled = item.enable
                    // Enabled rows get the selectable background, and disabled rows a plain white
                    // one.
                    binding.clLabSettingItem.setBackgroundResource(if (item.enable) BaseR.drawable.wm_selectable_item_bg_white else BaseR.color.wm_white)

                    // The toggle is written into the holder's current item, so the next
                    // toVariantMap and equality check see the new state.
                    binding.swLabSetting.setOnCheckedChangeListener { _, isChecked ->
                        val tempItem = this@VH.data
                        tempItem.checked = isChecked

                        LoggerHolder.log(6, LogTag.DEFAULT.name, "[checkbox changed], pos=$pos , isChecked=$isChecked", null, "unknown_file", "unknown_method", 0)
                    }
                } else {
                    binding.titleLabSetting.text = item.name
                    // The switch state is also set on arrow rows, although the switch is hidden
                    // below.
                    binding.swLabSetting.isChecked = item.checked

                    binding.tvLabSettingTitle.visibility = View.GONE
                    binding.clLabSettingItem.visibility = View.VISIBLE

                    binding.swLabSetting.visibility = View.GONE
                    binding.tvItemArrow.visibility = View.VISIBLE
                    binding.tvItemContent.visibility = View.VISIBLE
                    binding.tvItemContent.text = item.content
                }
            }

            // The "new" icon shows when isHideNew is true. Because parsing defaults it to false,
            // an item without "is_tag" hides the icon.
            if(!item.isHideNew) {
                binding.settingIconNew.visibility = View.GONE
            } else {
                binding.settingIconNew.visibility = View.VISIBLE
            }

            binding.subTitleLabSetting.text = item.subTitle
            binding.subTitleLabSetting.visibility = if (!item.show_desc) View.GONE else View.VISIBLE

            // adapter here is the enclosing RecyclerView's adapter. The last row gets the long
            // divider and every other row the short one, judged by the item count at bind time.
            if (pos == adapter!!.itemCount - 1) {
                binding.itemSettingDividerLong.visibility = View.VISIBLE
                binding.itemSettingDividerShort.visibility = View.GONE
            } else {
                binding.itemSettingDividerLong.visibility = View.GONE
                binding.itemSettingDividerShort.visibility = View.VISIBLE
            }
        }
    }

    @VMProperty(name = 101000)
    fun onBindHeaderTitle(name: String) {
        // The header lives in the hosting activity, not in this view, and its left button closes
        // that activity.
        getActivity().findViewById<HeaderView>(R.id.headerView).apply {
            setMiddleText(name)

            setLeftClickListener {
                getActivity().finish()
            }
        }
    }

    @VMProperty(name = 101004)
    fun onBindSettingList(data: Variant.List) {
        val list: ArrayList<SettingItem> = arrayListOf()
        // "name", "desc", "checked" and "id" are read without a has() check. is_title and enable
        // default to false when absent, is_support defaults to true, and the remaining optional
        // keys default to false, 0 or "".
        for (i in 0 until data.sizeDeprecated()) {
            val map = data.get(i).asMap()
            var item = SettingItem(
                is_title = map.has("is_title") && map.getBoolean("is_title"),
                name = map.getString("name"),
                subTitle = map.getString("desc"),
                is_switch = if (map.has("is_switch")) map.getBoolean("is_switch") else false,
                checked = map.getBoolean("checked"),
                id = map.getInt("id"),
                show_desc = if (map.has("show_desc")) map.getBoolean("show_desc") else false,
                enable = map.has("enable") && map.getBoolean("enable"),
                add_divider = if (map.has("add_divider")) map.getBoolean("add_divider") else false,
                is_support = if (map.has("is_support")) map.getBoolean("is_support") else true,
                group_title = if (map.has("group_title")) map.getString("group_title") else "",
                group_id = if (map.has("group_id")) map.getInt("group_id") else 0,
                content = if (map.has("content")) map.getString("content") else "",
                isHideNew = if (map.has("is_tag")) map.getBoolean("is_tag") else false,
            )
            // Ids 0–16 and 23 map to fixed view ids, and any other id, such as 17–22, gets 0.
            item.viewId = when(item.id) {
                0 -> BaseR.id.userlist_item_opencamera
                1 -> BaseR.id.userlist_item_openmic
                2 -> BaseR.id.userlist_item_autoconnect_local
                3 -> BaseR.id.userlist_item_audiomode
                4 -> BaseR.id.userlist_item_openwatermark
                5 -> BaseR.id.userlist_item_openelapsed
                6 -> BaseR.id.userlist_item_language_select
                7 -> BaseR.id.userlist_item_voice_activated
                8 -> BaseR.id.userlist_item_speaker
                9 -> BaseR.id.userlist_item_floatmic_enable
                10 -> BaseR.id.userlist_item_brandicon
                11 -> BaseR.id.userlist_item_lockscreen_dontquit
                12 -> BaseR.id.userlist_item_showbullet
                13 -> BaseR.id.userlist_item_newmsg_tip
                14 -> BaseR.id.userlist_item_recorddir_path
                15 -> BaseR.id.userlist_item_push
                16 -> BaseR.id.userlist_item_hidenovideo_meetinguser
                23 -> BaseR.id.userlist_item_sync_calendar
                else -> 0
            }
            list.add(item)
        }
        // Rows are matched by id and rebound only when some field differs. For example, if only
        // "checked" changes on id 1, that one row is rebound.
        mAdapter.notifyDataSetChanged(list,
            object : BaseBindableAdapter.DiffCallback<SettingItem> {
                override fun areItemsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean =
                    oldItem.id == newItem.id

                override fun areContentsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean =
                    oldItem == newItem
            })
    }

    @VMProperty(name = 101006)
    fun onSelectBarrageTipMode(data: Variant.List) {
        // The option list is logged, then copied before the sheet reads it.
        LoggerHolder.log(6, LogTag.DEFAULT.name, data.toString(), null, "unknown_file", "unknown_method", 0)
        // The same property number, 101006, is used as the event sent back when an option is
        // picked.
        showPopupView(data.copy(), 101006)
    }

    @VMProperty(name = 101007)
    fun openSystemPushSetting(data: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[notification_setting], data=$data", null, "unknown_file", "unknown_method", 0)
        // Opens the platform notification settings from the hosting activity.
        NotificationUtil.openNotificationSettings(getActivity())
    }

    private fun showPopupView(params: Variant.List?, propType: Int?) {
        // The sheet is kept in mActionSheetInterface. If ActionSheetHolder returns null, nothing
        // is shown.
        ActionSheetHolder.get(this).also { asi ->
            mActionSheetInterface = asi
            asi?.let {
                // Each map supplies a button label from "wording" and an option id from "id".
                // Tapping the button sends that id under propType, or 0 when propType is null.
                params?.forEach {
                    val map = it.asMap()
                    val wording = map.getString("wording")
                    val id = map.getInt("id")
                    // 选中的选项 id 交给 ViewModel 处理
                    asi.addButton(wording, 0, 0, 0) { _, _, _ ->
                        getViewModel().handle(propType ?: 0, Variant.ofInt(id))
                    }
                }

                // Any option tap also dismisses the sheet with its animation.
                asi.setOnButtonClickListener { _, _, _ -> asi.dismissAnimated() }
                asi.setOnDialogDismissListener { }

                // A cancel button is added after all the options, so it comes last.
                asi.addCancelButton(BaseR.string.wm_cancel)
                asi.showAnimated()
            }
        }
    }

    /**
     * Sends the notification on/off state to the view model as event 1.
     */
    fun updateNotificationStates(enable: Boolean) {
        getViewModel().handle(1, Variant.ofBoolean(enable))
    }
}
