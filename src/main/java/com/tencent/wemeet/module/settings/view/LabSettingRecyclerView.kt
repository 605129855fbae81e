/*
 * Shows a list of lab settings and passes user actions on them back to a view model. The view
 * model pushes the list as a Variant list into onBindSettingList, which turns each entry into a
 * LabSettingItem, maps its type to a view id and hands the new list to the adapter with a diff.
 * Each VH row then lays itself out from the item's flags. Taps, switch toggles and granted camera
 * permissions all go back through getViewModel().handle, with the item's type or a given action as
 * the key.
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
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.permissionutils.PermissionHandlerDefaultImpl
import com.tencent.wemeet.sdk.view.setChecked
import com.tencent.wemeet.sdk.view.setOnUserCheckedChangedListener

// 实验室设置列表
@WemeetModule(name = "settings")
class LabSettingRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs), MVVMView<StatefulViewModel> {
    companion object {
        const val TAG = "LabSettingRecyclerView"
    }

    /**
     * The view model type this view binds to through getViewModel().
     */
    override val viewModelType: Int
        get() = 4

    // 刷新UI item
    public fun updateUI() {
        // Sends action 14 to the view model with a true boolean; the view model answers with a new
        // list, delivered through onBindSettingList.
        getViewModel().handle(14, Variant.ofBoolean(true))
    }

    @VMProperty(100317)
    public fun onBindSettingList(data: Variant.List) {
        // Rebuilt on each push, so no item object is shared with the previous list.
        val tempList: MutableList<LabSettingItem> = ArrayList()

        // Only the keys type, name, is_switch, is_support and section are read without a has()
        // check; every other key falls back to false or "" when absent.
        repeat(data.sizeDeprecated()) {
            val item = data.get(it).asMap()
            tempList.add(LabSettingItem(
                type = item.getInteger("type").toInt(),
                name = item.getString("name"),
                desc = if (item.has("desc")) {
                    item.getString("desc")
                } else {
                    ""
                },
                isTitle = item.has("is_title") && item.getBoolean("is_title"),
                isSwitch = item.getBoolean("is_switch"),
                isEntry = item.has("is_entry") && item.getBoolean("is_entry"),
                enable = item.has("enable") && item.getBoolean("enable"),
                isSupport = item.getBoolean("is_support"),
                disableStatusTxt = item.has("disable_status_txt") && item.getBoolean("disable_status_txt"),
                section = item.getBoolean("section"),
                isNew = if (item.has("is_new")) {
                    item.getBoolean("is_new")
                } else {
                    false
                },
                redDotPath = if (item.has("red_dot_path")) {
                    item.getString("red_dot_path")
                } else {
                    ""
                }
            ).also {
                // Gives each type a fixed view id, which onBind puts on the row's itemView; types
                // with no case here (for example 9, 16, 22, 25 or anything above 29) get 0.
                it.viewId = when (it.type) {
                    0 -> {
                        R.id.labsettings_item_previewcamera
                    }

                    1 -> {
                        R.id.labsettings_item_bgblur
                    }

                    2 -> {
                        R.id.labsettings_item_lowlight
                    }
                    3 -> {
                        R.id.labsettings_item_videodenoise
                    }

                    4 -> {
                        R.id.labsettings_item_audiodenoise
                    }

                    5 -> {
                        R.id.labsettings_item_audiobwe
                    }

                    6 -> {
                        R.id.labsettings_item_audiosmart
                    }

                    7 -> {
                        R.id.labsettings_item_setfacebeauty
                    }

                    8 -> {
                        R.id.labsettings_item_facebeauty
                    }

                    10 -> {
                        R.id.labsettings_item_musicmode
                    }

                    11 -> {
                        R.id.labsettings_item_clickitem
                    }

                    12 -> {
                        R.id.labsettings_item_bgblurpreview
                    }

                    13 -> {
                        R.id.labsettings_item_cloudvideoswitch
                    }

                    14 -> {
                        R.id.labsettings_item_updateui
                    }

                    15 -> {
                        R.id.labsettings_item_mirrorswitch
                    }

                    18 -> {
                        R.id.labsettings_item_filtertype
                    }

                    19 -> {
                        R.id.labsettings_item_filterlevel
                    }

                    20 -> {
                        R.id.labsettings_item_beautyitemtype
                    }

                    21 -> {
                        R.id.labsettings_item_beautyitemlevel
                    }

                    23 -> {
                        R.id.labsettings_item_switchcamera
                    }

                    24 -> {
                        R.id.labsettings_item_beautyfilter_total
                    }

                    26 -> {
                        R.id.labsettings_item_beautyreset
                    }

                    27 -> {
                        R.id.labsettings_item_beautyfilter_settingpage
                    }

                    28 -> {
                        R.id.labsettings_item_beautylevelchange
                    }

                    29 -> {
                        R.id.labsettings_item_filterlevelchange
                    }

                    else -> 0
                }
            })
        }

        // Rows are matched across pushes by type, so two entries with the same type in one list
        // would match the same old row.
        mAdapter.notifyDataSetChanged(tempList, object : BaseBindableAdapter.DiffCallback<LabSettingItem> {
            override fun areItemsTheSame(oldItem: LabSettingItem, newItem: LabSettingItem): Boolean {
                // Each call builds new LabSettingItem objects, so rows are matched by their type.
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: LabSettingItem, newItem: LabSettingItem): Boolean {
                // Data class equality compares every constructor property, viewId included, so a
                // change in any field rebinds that row.
                return oldItem.equals(newItem)
            }
        })
    }

    @VMProperty(name = 100320)
    public fun onCameraPermissionRequest(data: Variant.Map) {
        // The action number comes from the view model and is sent back unchanged once the
        // permission is granted.
        val action = data.getInt("action")
        (getActivity() as BaseActivity).requestPermission(object : PermissionHandlerDefaultImpl(this, data) {
            override fun onPermissionGranted(permission: String) {
                // Grants for any other permission are ignored, and the action is sent with no
                // argument.
                if (android.Manifest.permission.CAMERA == permission) {
                    getViewModel().handle(action)
                }
            }
        })
    }

    /**
     * Assigned in the init block at the end of the class before any list can be pushed;
     * onBindSettingList would throw if it ran earlier.
     */
    lateinit var mAdapter: BindableAdapter<LabSettingItem>

    inner class VH(itemView: View) : BindableViewHolder<LabSettingItem>(itemView) {
        val binding = WmSettingsItemLabSettingBinding.bind(itemView)
        override fun onBind(pos: Int, item: LabSettingItem) {
            // The id mapped from the item's type, or 0 for unmapped types.
            itemView.id = item.viewId

            binding.titleLabSetting.text = item.name

            binding.subTitleLabSetting.text = item.desc
            // Sets the switch to the item's enable value on every bind.
            binding.swLabSetting.setChecked(item.enable, false)
            // 默认不是标题
            binding.tvLabSettingTitle.visibility = GONE
            // The red dot is shown only for items that carry a path, and that path is passed to
            // the red dot view.
            if (item.redDotPath.isNotEmpty()) {
                binding.settingRedDot.visibility = View.VISIBLE
                binding.settingRedDot.setRedDotPath(item.redDotPath)
            } else {
                binding.settingRedDot.visibility = View.GONE
            }
            // A title row shows only the header text and hides the item body. A non-empty desc
            // still shows the subtitle, because the desc check below runs later and sets its final
            // visibility.
            if (item.isTitle) {
                // 显示标题
                binding.tvLabSettingTitle.text = item.name
                binding.tvLabSettingTitle.visibility = VISIBLE
                // 事件栏隐藏
                binding.clLabSettingItem.visibility = GONE
                binding.subTitleLabSetting.visibility = GONE
            } else {
                // 不是标题
                binding.tvLabSettingTitle.visibility = GONE
                binding.clLabSettingItem.visibility = VISIBLE
            }
            binding.ivItemTips.visibility = if (item.isNew) VISIBLE else GONE
            // desc
            if (item.desc.isNotEmpty()) {
                binding.subTitleLabSetting.visibility = VISIBLE
            } else {
                binding.subTitleLabSetting.visibility = GONE
            }
            // isSwitch
            if (item.isSwitch) {
                // 是否支持
                binding.swLabSetting.visibility = VISIBLE
                // An unsupported switch is shown but disabled, and its row gets a plain white
                // colour instead of the selectable background.
                binding.swLabSetting.isEnabled = item.isSupport
                binding.clLabSettingItem.setBackgroundResource(
                    if (item.isSupport)
                        com.tencent.wemeet.module.base.R.drawable.wm_selectable_item_bg_white
                    else
                        com.tencent.wemeet.module.base.R.color.wm_white
                )
            } else {
                binding.swLabSetting.visibility = GONE
                binding.clLabSettingItem.setBackgroundResource(
                    com.tencent.wemeet.module.base.R.drawable.wm_selectable_item_bg_white
                )
            }
            //  isentry
            if (item.isEntry) {
                // 支持状态
                binding.tvItemContent.visibility = VISIBLE
                // Supported entries show an arrow and a coloured enabled or disabled label.
                // Unsupported entries always show the disabled label, whatever enable says.
                if (item.isSupport) {
                    binding.tvItemArrow.visibility = VISIBLE
                    if (item.enable) {
                        binding.tvItemContent.setTextColor(context.resources.getColor(R.color.wm_setting_lab_beauty_statue_enable_text_color))
                        binding.tvItemContent.text =
                            context.resources.getText(R.string.wm_meeting_lab_tab_background_blur_state_enable)
                    } else {
                        binding.tvItemContent.setTextColor(context.resources.getColor(R.color.wm_setting_lab_beauty_statue_disable_text_color))
                        binding.tvItemContent.text =
                            context.resources.getText(R.string.wm_meeting_lab_tab_background_blur_state_disable)
                    }
                    // Runs after the label is chosen, so it overrides both the enabled and the
                    // disabled text with an empty string.
                    if (item.disableStatusTxt) {
                        binding.tvItemContent.text = ""
                    }

                } else {
                    binding.tvItemArrow.visibility = GONE
                    binding.tvItemContent.setTextColor(context.resources.getColor(R.color.wm_setting_lab_beauty_statue_disable_text_color))
                    binding.tvItemContent.text =
                        context.resources.getText(R.string.wm_meeting_lab_tab_background_blur_state_disable)
                }
            } else {
                binding.tvItemArrow.visibility = GONE
                // 支持状态
                binding.tvItemContent.visibility = GONE
            }

            // 底部Line
            if (pos == adapter!!.itemCount - 1) { // 全线
                binding.itemSettingDividerLong.visibility = VISIBLE
                binding.itemSettingDividerShort.visibility = GONE
            } else { //缩进
                binding.itemSettingDividerLong.visibility = GONE
                binding.itemSettingDividerShort.visibility = VISIBLE
            }
            // Reads the subtitle visibility set above, so the desc check must stay before this
            // line.
            if (binding.subTitleLabSetting.visibility == VISIBLE) {
                binding.itemSettingDividerLong.visibility = VISIBLE
            }
        }

        override fun onSingleTap(pos: Int, item: LabSettingItem) {
            // 有Switch时只处理支持的项
            if (!item.isSwitch || item.isSupport && item.isSwitch) {
                if (item.isSwitch) {
                    // The new value is sent as the inverse of the bound enable. The switch itself
                    // is not flipped here; it changes when the view model pushes a list with the
                    // new value.
                    getViewModel().handle(
                        item.type,
                        Variant.ofBoolean(!item.enable)
                    )
                } else {
                    getViewModel().handle(
                        item.type,
                    )
                }
                // Clicking the red dot view lets it handle its own dismissal for this path.
                if (item.redDotPath.isNotEmpty()) {
                    binding.settingRedDot.performClick()
                }
            }
        }

        init {
            // Set once per holder, so it must read the row's current data at callback time rather
            // than capture an item here.
            binding.swLabSetting.setOnUserCheckedChangedListener { compoundButton, isChecked ->
                if (data.isSupport) { // 如果支持该功能
                    getViewModel().handle(data.type, Variant.ofBoolean(isChecked))
                }
            }
        }

    }

    /**
     * Fields are var, but the list code builds new instances on each push rather than changing
     * these.
     */
    data class LabSettingItem(
        var type: Int,
        var name: String = "",
        var desc: String = "",
        var isTitle: Boolean,
        var isSwitch: Boolean,
        var isEntry: Boolean,
        var enable: Boolean,
        var isSupport: Boolean,
        var disableStatusTxt: Boolean,
        var section: Boolean,
        var viewId: Int = 0,
        var isNew: Boolean = false,
        var redDotPath: String = ""
    ) {
        /**
         * Writes back the keys onBindSettingList reads, except viewId, is_new and red_dot_path,
         * which are left out.
         */
        fun toVariantMap(): Variant.Map {
            return Variant.ofMap(
                "type" to type,
                "name" to name,
                "desc" to desc,
                "is_title" to isTitle,
                "is_switch" to isSwitch,
                "is_entry" to isEntry,
                "enable" to enable,
                "is_support" to isSupport,
                "disable_status_txt" to disableStatusTxt,
                "section" to section
            )
        }
    }

    init {
        // 初始化 Adappter
        mAdapter = BindableAdapter({ itemView: View -> VH(itemView) }, R.layout.wm_settings_item_lab_setting)
        // Setting the adapter here is what lets VH.onBind read adapter!!.itemCount without a null.
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        // A zero change duration redraws rows rebound by the diff at once, without a fade.
        itemAnimator?.changeDuration = 0
    }
}
