/*
 * Shows a grouped list of settings rows driven by a stateful view model, and opens the action
 * sheets that view model asks for. The view model pushes data into the methods tagged with
 * VMProperty numbers: onBindSettingList turns a flat list of maps into SettingItem rows with a
 * header row per group, and VH draws each row and sends row or switch taps back through handle(0,
 * …). Three property methods open bottom sheets whose buttons report the chosen id back to the
 * view model. The two sheet fields keep the open sheets so that onDialogDismiss can close them
 * later.
 */
package com.tencent.wemeet.module.settings.view

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.databinding.WmSettingsItemSettingsBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetHolder
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.base.widget.list.BaseBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.permissionutils.PermissionHandlerDefaultImpl
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.module.base.R as BaseR

@WemeetModule(name = "settings")
class AllSettingRecyclerView : RecyclerView, MVVMView<StatefulViewModel> {

    /**
     * Set once in the constructor; every list update goes through this adapter's diffing
     * notifyDataSetChanged.
     */
    lateinit var mAdapter: BindableAdapter<SettingItem>
    /**
     * The sheet opened by showPopupView for the membership and barrage-tip choices; replaced each
     * time a new sheet is shown.
     */
    var mActionSheetInterface: ActionSheetInterface? = null
    /**
     * The sheet opened by showRecordPopupView, kept apart from mActionSheetInterface so
     * onDialogDismiss can close either one.
     */
    var mRecordActionSheetInterface: ActionSheetInterface? = null

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Every row, whether header, label, switch or plain, is inflated from the same item
        // layout; VH switches parts of it on and off in onBind.
        mAdapter = BindableAdapter({ VH(it) }, R.layout.wm_settings_item_settings)
        adapter = mAdapter
        layoutManager = LinearLayoutManager(context)
        // A zero change duration makes rows that are updated in place (for example a toggled
        // switch) redraw at once instead of cross-fading.
        itemAnimator?.changeDuration = 0L
    }

    /**
     * Chooses which kind of view model MVVMView attaches to this view.
     */
    override val viewModelType: Int get() = 5

    /**
     * Maps a setting id from the view model to a fixed view id, which onBind assigns to the row.
     * Ids with no branch here (for example 4, 5, 8, 18 or 43) throw, so the view model may only
     * send setting rows whose ids are listed. Header and label rows never pass through this
     * method.
     */
    private fun getViewId(id: Int) = when (id) {
        3 -> R.id.allsettings_item_lockmeeting
        6 -> R.id.allsettings_item_loginusers_only
        7 -> R.id.allsettings_item_sharescreen_hostonly
        9 -> R.id.allsettings_item_openwater_mark
        10 -> R.id.allsettings_item_openelapsed_time
        11 -> R.id.allsettings_item_voiceactivated
        12 -> R.id.allsettings_item_audionoise_reduction
        13 -> R.id.allsettings_item_videonoise_reduction
        14 -> R.id.allsettings_item_musicmode
        22 -> R.id.allsettings_item_feedback
        15 -> R.id.allsettings_item_audiobwe
        16 -> R.id.allsettings_item_audiosmart
        19 -> R.id.allsettings_item_lowlight
        20 -> R.id.allsettings_item_payinfo
        21 -> R.id.allsettings_item_networkdetect
        2 -> R.id.allsettings_item_member_inouttone
        0 -> R.id.allsettings_item_mutewhenjoin
        1 -> R.id.allsettings_item_allowunmute_byself
        17 -> R.id.allsettings_item_videomirror
        23 -> R.id.allsettings_item_facebeauty
        24 -> R.id.allsettings_item_chatauthority
        25 -> R.id.allsettings_item_docupload_onlyhost
        26 -> R.id.allsettings_item_automovemember_intowaitingroom
        27 -> R.id.allsettings_item_floatmic_enable
        28 -> R.id.allsettings_item_hidemeeting_codeandpassword
        29 -> R.id.allsettings_item_recordauthority
        30 -> R.id.allsettings_item_membership_limit
        31 -> R.id.allsettings_item_showbullet
        32 -> R.id.allsettings_item_newmsgtip
        33 -> R.id.allsettings_item_audiomode
        34 -> R.id.allsettings_item_bandwidthsaving
        35 -> R.id.allsettings_item_exportmembers
        36 -> R.id.allsettings_item_allowredpacket
        37 -> R.id.allsettings_item_chatsetting
        38 -> R.id.allsettings_item_allowguestsharescreen
        39 -> R.id.allsettings_item_allowaudiencehandsup
        40 -> R.id.allsettings_item_allowaudienceemoji
        41 -> R.id.allsettings_item_allowaudiencevideo
        42 -> R.id.allsettings_item_cloudvideoswitch
        44 -> R.id.allsettings_item_open_camera
        45 -> R.id.allsettings_item_open_mic
        46 -> R.id.allsettings_item_speaker
        47 -> R.id.allsettings_item_caption_switch
        48 -> R.id.allsettings_item_business_card
        else -> throw IllegalArgumentException("viewId invalid")
    }

    /**
     * Rebuilds the whole row list from the view model's entries, keeping their order. A header row
     * is inserted the first time a group_id is seen, so entries A(g1), B(g1), C(g2) become [header
     * g1, A, B, header g2, C]. If a group's entries are not next to each other, later entries of
     * that group get no second header.
     */
    @VMProperty(name = 101100)
    fun onBindSettingList(data: Variant.List) {
        val settingList = mutableListOf<SettingItem>()
        // Tracks which groups already have a header so each group_id produces exactly one.
        val addedGroup = hashSetOf<Int>()
        data.forEach {
            val item = it.asMap()
            LoggerHolder.log(7, LogTag.DEFAULT.name, "item is $item", null, "unknown_file", "unknown_method", 0)
            if (!addedGroup.contains(item.getInt("group_id"))) {
                val settingItem = SettingItem(
                    isTitle = true,
                    groupTitle = item.getString("group_title"),
                    groupId = item.getInt("group_id")
                )
                settingList.add(settingItem)
                addedGroup.add(item.getInt("group_id"))
            }
            // type 100903 marks a plain label row
            if (item.getInt("type") == 100903) {
                val labelItem =
                    SettingItem(
                        isLabel = true,
                        label = item.getString("label")
                    )
                settingList.add(labelItem)
                return@forEach
            }
            // Type 100901 marks a switch row; any other type that is not a label becomes a plain
            // row with content text and an arrow. The description area is shown only when
            // sub_title is not empty. Optional keys fall back to is_new false, enable true,
            // red_dot_path empty and is_lock false.
            val settingItem = SettingItem(
                name = item.getString("title"),
                subTitle = item.getString("sub_title"),
                isSwitch = item.getInt("type") == 100901,
                checked = item.getBoolean("checked"),
                addDivider = item.getBoolean("add_divider"),
                id = item.getInt("id"),
                showDesc = !TextUtils.isEmpty(item.getString("sub_title")),
                groupTitle = item.getString("group_title"),
                groupId = item.getInt("group_id"),
                isSupport = item.getBoolean("is_support"),
                content = item.getString("content"),
                isSubLevel = item.getBoolean("is_sub_level"),
                isNew = item.has("is_new") && item.getBoolean(
                    "is_new"
                ),
                enable = if (item.has("enable")) {
                    item.getBoolean("enable")
                } else {
                    true
                },
                redDotPath = if (item.has("red_dot_path")) {
                    item.getString("red_dot_path")
                } else "",
                isLock = if (item.has("is_lock")) {
                    item.getBoolean("is_lock")
                } else {
                    false
                }
            )
            // The view id is set after construction, so an unknown id throws here and interrupts
            // the whole bind.
            settingItem.viewId = getViewId(settingItem.id)
            settingList.add(settingItem)
        }
        // Rows are matched by id and then compared by data-class equality over every constructor
        // field, so a change to any field, such as checked, rebinds only that row.
        mAdapter.notifyDataSetChanged(settingList, object : BaseBindableAdapter.DiffCallback<SettingItem> {
            override fun areItemsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: SettingItem, newItem: SettingItem): Boolean =
                oldItem == newItem
        })
    }

    /**
     * Asks the hosting activity, which must be a BaseActivity, for the permission that data
     * describes. Only a granted CAMERA permission is reported back to the view model, as action 2.
     */
    @VMProperty(name = 101106)
    fun onCameraPermissionRequest(data: Variant.Map) {
        (activity as BaseActivity).requestPermission(object : PermissionHandlerDefaultImpl(this, data) {
            override fun onPermissionGranted(permission: String) {
                if (permission == Manifest.permission.CAMERA) {
                    viewModel.handle(2)
                }
            }
        })
    }

    /**
     * Builds a sheet with one button per entry in params, each entry giving its wording and id. A
     * null params list gives a sheet holding only the cancel button. propType is passed unchanged
     * to each button's listener so the view model can tell which property opened the sheet.
     */
    private fun showPopupView(params: Variant.List?, propType: Int?) {
        mActionSheetInterface = ActionSheetHolder.get(this)
        mActionSheetInterface?.apply {
            params?.forEach {
                val item = it.asMap()
                val label = item.getString("wording")
                val id = item.getInt("id")
                addButton(
                    label, 0, 0, 0,
                    PopupButtonListener(id, propType, this@AllSettingRecyclerView)
                )
            }
            // Any button tap closes the sheet; the button's own listener reports its id.
            setOnButtonClickListener(PopupButtonClickListener(this@apply))
            setOnDialogDismissListener(PopupDismissListener)
            addCancelButton(BaseR.string.wm_cancel)
            showAnimated()
        }
    }

    /**
     * Same as showPopupView but for the record dialog: buttons report through
     * ACTION_RECORD_DIALOG_CLICK without a property type, and no dismiss listener is set.
     */
    private fun showRecordPopupView(params: Variant.List?) {
        mRecordActionSheetInterface = ActionSheetHolder.get(this)
        mRecordActionSheetInterface?.apply {
            params?.forEach {
                val item = it.asMap()
                val label = item.getString("wording")
                val id = item.getInt("id")
                addButton(label, 0, 0, 0, RecordPopupButtonListener(id, this@AllSettingRecyclerView))
            }
            setOnButtonClickListener(RecordPopupButtonClickListener(this@apply))
            addCancelButton(BaseR.string.wm_cancel)
            showAnimated()
        }
    }

    /**
     * The button entries are read from the map's list key. The property number 101105 is also
     * passed as propType, so button clicks name this sheet.
     */
    @VMProperty(name = 101105)
    fun onMembershipActionsheet(data: Variant.Map) {
        showPopupView(data.get("list").asList().copy(), 101105)
    }

    /**
     * Unlike the membership sheet, this property delivers the button list directly instead of
     * inside a map.
     */
    @VMProperty(name = 101102)
    fun onRecordDialogShow(data: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onRecordDialogShow: $data", null, "unknown_file", "unknown_method", 0)
        showRecordPopupView(data.copy())
    }

    @VMProperty(name = 101103)
    fun onSelectBarrageTipMode(data: Variant.List) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onDialogShow: $data", null, "unknown_file", "unknown_method", 0)
        // Uses the shared popup path, tagged 101103 so button clicks can be told apart from
        // membership choices.
        showPopupView(data.copy(), 101103)
    }

    /**
     * Lets the view model close whichever sheet is open; the boolean is only logged. Each sheet is
     * cancelled only while it is showing, and a sheet that was never opened is skipped through the
     * null check.
     */
    @VMProperty(name = 101101)
    fun onDialogDismiss(data: Boolean) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, "onDialogDismiss: $data", null, "unknown_file", "unknown_method", 0)
        if (mActionSheetInterface?.isShowing() == true)
            mActionSheetInterface?.cancel()
        if (mRecordActionSheetInterface?.isShowing() == true)
            mRecordActionSheetInterface?.cancel()
    }

    /**
     * Sends action 1 with true to the view model; any refreshed list comes back through
     * onBindSettingList.
     */
    fun updateUI() {
        viewModel.handle(1, Variant.ofBoolean(true))
    }

    /**
     * One shared object serves as the dismiss callback for every popup sheet.
     */
    private object PopupDismissListener : () -> Unit {
        override fun invoke() {
            // nothing to do when the sheet goes away
        }
    }

    /**
     * Holds the sheet it was made for, so the click closes that sheet and not a newer one stored
     * in mActionSheetInterface.
     */
    private class PopupButtonClickListener(private val asi: ActionSheetInterface) :
        (View?, Int, ActionSheetInterface.Item) -> Unit {
        override fun invoke(clickedView: View?, which: Int, item: ActionSheetInterface.Item) {
            asi.cancel()
        }
    }

    /**
     * propType defaults to -1, but showPopupView always passes its own value, which is 101105 or
     * 101103 in the calls above. The click sends the button id and that type to the view model as
     * one map.
     */
    private class PopupButtonListener internal constructor(
        private val id: Int,
        private val propType: Int? = -1,
        private val recycleView: AllSettingRecyclerView
    ) : (View?, Int, ActionSheetInterface.Item) -> Unit {
        override fun invoke(clickedView: View?, which: Int, item: ActionSheetInterface.Item) {
            recycleView.viewModel.handle(
                StatefulViewModelConstants.ACTION_POPUPVIEW_BUTTON_ACTION,
                Variant.ofMap(
                    StatefulViewModelConstants.PARAM_POPUPBUTTONCLICK to true,
                    StatefulViewModelConstants.PARAM_PROP_TYPE to propType,
                    StatefulViewModelConstants.PROPERTY_ID to id,
                )
            )
        }
    }

    /**
     * Closes the record sheet on any button, ignoring which button was pressed.
     */
    private class RecordPopupButtonClickListener(private val asi: ActionSheetInterface) :
        (View?, Int, ActionSheetInterface.Item) -> Unit {
        override fun invoke(clickedView: View?, which: Int, item: ActionSheetInterface.Item) {
            asi.cancel()
        }
    }

    /**
     * Sends only the chosen button id, as the record action does not need a property type.
     */
    private class RecordPopupButtonListener internal constructor(
        private val id: Int,
        private val recycleView: AllSettingRecyclerView
    ) : (View?, Int, ActionSheetInterface.Item) -> Unit {
        override fun invoke(clickedView: View?, which: Int, item: ActionSheetInterface.Item) {
            recycleView.viewModel.handle(
                StatefulViewModelConstants.ACTION_RECORD_DIALOG_CLICK,
                Variant.ofMap(
                    StatefulViewModelConstants.PARAM_POPUPBUTTONCLICK to true,
                    StatefulViewModelConstants.PROPERTY_ID to id,
                )
            )
        }
    }

    /**
     * Listeners are set once per holder in init and read data, the item currently bound, when they
     * fire, so they stay right as holders are reused.
     */
    inner class VH(itemView: View) : BindableViewHolder<SettingItem>(itemView) {
        val binding: WmSettingsItemSettingsBinding = WmSettingsItemSettingsBinding.bind(itemView)

        init {

            // The listener returns true for every event, so the switch never toggles itself; on
            // finger-up the row is sent to the view model, and the shown state changes only when
            // the list comes back with a new checked value. Android skips this listener while the
            // switch is disabled, which onBind does for unsupported items.
            binding.swLabSetting.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    viewModel.handle(
                        0,
                        data.toVariantMap()
                    )
                }
                true
            }
            itemView.setOnClickListener {
                // Row taps are ignored for headers, labels and unsupported switches; plain rows
                // and supported switch rows are sent as action 0. For a plain row with enable
                // false, itemView is disabled in onBind, and Android then delivers no click.
                if ((data.isSwitch || data.isTitle || data.isLabel) && !(data.isSupport && data.isSwitch)) {
                } else {
                    viewModel.handle(0, data.toVariantMap())
                    if (data.redDotPath.isNotEmpty()) {
                        // Passing the tap on to the red dot view lets it handle its own click,
                        // which is only possible when it has a path.
                        binding.settingRedDot.performClick()
                    }
                }
            }
        }

        override fun onBind(position: Int, item: SettingItem) {
            // Header and label rows have viewId 0, so their item view carries id 0.
            itemView.id = item.viewId
            // Reset on each bind because holders are reused; only the plain-row branch may set it
            // back to false.
            itemView.isEnabled = true
            when {
                item.isTitle -> {
                    binding.llTitle.visibility = View.VISIBLE
                    binding.clLabSettingItem.visibility = View.GONE
                    binding.tvLabSettingTitle.text = item.groupTitle
                }

                item.isLabel -> {
                    binding.titleLabel.visibility = View.VISIBLE
                    binding.titleLabSetting.visibility = View.GONE
                    binding.llTitle.visibility = View.GONE
                    binding.clLabSettingItem.visibility = View.VISIBLE
                    binding.tvItemArrow.visibility = View.GONE
                    binding.tvItemContent.visibility = View.GONE
                    binding.swLabSetting.visibility = View.GONE
                    binding.titleLabel.text = item.label
                    // Labels get a plain white background with no pressed state, since they take
                    // no taps.
                    binding.clLabSettingItem.setBackgroundResource(BaseR.color.wm_white)
                }

                item.isSwitch -> {
                    binding.llTitle.visibility = View.GONE
                    binding.titleLabSetting.visibility = View.VISIBLE
                    binding.titleLabel.visibility = View.GONE
                    binding.clLabSettingItem.visibility = View.VISIBLE
                    binding.tvItemArrow.visibility = View.GONE
                    binding.tvItemContent.visibility = View.GONE
                    binding.swLabSetting.visibility = View.VISIBLE
                    binding.titleLabSetting.text = item.name
                    // An unsupported switch is disabled and has no pressed-state background,
                    // matching the click rule in init.
                    binding.swLabSetting.isEnabled = item.isSupport
                    binding.swLabSetting.isChecked = item.checked
                    binding.clLabSettingItem.setBackgroundResource(
                        if (item.isSupport)
                            BaseR.drawable.wm_selectable_item_bg_white
                        else
                            BaseR.color.wm_white
                    )
                }

                else -> {
                    binding.titleLabel.visibility = View.GONE
                    binding.llTitle.visibility = View.GONE
                    binding.clLabSettingItem.visibility = View.VISIBLE
                    binding.swLabSetting.visibility = View.GONE
                    // A locked row hides its arrow and uses the disabled text color even when
                    // enable is true.
                    binding.tvItemArrow.visibility = if (item.isLock) View.GONE else View.VISIBLE
                    itemView.isEnabled = item.enable
                    if (item.enable && !item.isLock) {
                        binding.tvItemContent.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.wm_setting_lab_beauty_statue_enable_text_color
                            )
                        )
                    } else {
                        binding.tvItemContent.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.wm_setting_lab_beauty_statue_disable_text_color
                            )
                        )
                    }
                    binding.tvItemContent.visibility = View.VISIBLE
                    binding.tvItemContent.text = item.content
                    binding.titleLabSetting.visibility = View.VISIBLE
                    binding.titleLabSetting.text = item.name
                }
            }
            if (item.redDotPath.isNotEmpty()) {
                binding.settingRedDot.visibility = View.VISIBLE
                binding.settingRedDot.setRedDotPath(item.redDotPath)
            } else {
                binding.settingRedDot.visibility = View.GONE
            }
            binding.ivInmeetingItemTips.visibility = if (item.isNew) View.VISIBLE else View.GONE
            binding.subTitleLabSetting.text = item.subTitle
            binding.clDesc.visibility = if (item.showDesc) View.VISIBLE else View.GONE
            // Headers get no divider. The last row, rows asking for a divider and rows with a
            // description get the long one, and all others the short one.
            if (item.isTitle) {
                binding.itemSettingDividerLong.visibility = View.GONE
                binding.itemSettingDividerShort.visibility = View.GONE
            } else if (position == adapter!!.itemCount - 1 || item.addDivider || item.showDesc) {
                binding.itemSettingDividerLong.visibility = View.VISIBLE
                binding.itemSettingDividerShort.visibility = View.GONE
            } else {
                binding.itemSettingDividerLong.visibility = View.GONE
                binding.itemSettingDividerShort.visibility = View.VISIBLE
            }
            // Labels never show the short divider, so a label in the middle of the list with no
            // divider flag and no description ends up with no divider at all.
            if (item.isLabel) {
                binding.itemSettingDividerShort.visibility = View.GONE
            }
            // dividerLine is set from addDivider alone, independent of the long and short dividers
            // above.
            if (item.addDivider) {
                binding.dividerLine.visibility = View.VISIBLE
            } else {
                binding.dividerLine.visibility = View.GONE
            }
            // Sub-level rows are indented; other rows reset padding to zero so a reused holder
            // does not keep the indent.
            if (item.isSubLevel) {
                binding.clLabSettingItem.setPadding(
                    resources.getDimension(R.dimen.wm_setting_in_meeting_left_padding).toInt(),
                    0,
                    0,
                    0
                )
            } else {
                binding.clLabSettingItem.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * One row of the list. isTitle, isLabel and isSwitch choose how onBind draws it; only one is
     * set for any row built in onBindSettingList. isSupport defaults to true, so rows built
     * without it act as supported.
     */
    data class SettingItem(
        var isTitle: Boolean = false,
        var name: String = "",
        var subTitle: String = "",
        var content: String = "",
        var isSwitch: Boolean = false,
        var checked: Boolean = false,
        var addDivider: Boolean = false,
        var id: Int = 0,
        var showDesc: Boolean = false,
        var groupTitle: String = "",
        var groupId: Int = 0,
        var isSupport: Boolean = true,
        var isLabel: Boolean = false,
        var label: String = "",
        var isSubLevel: Boolean = false,
        var viewId: Int = 0,
        var isNew: Boolean = false,
        var enable: Boolean = true,
        var redDotPath: String = "",
        var isLock: Boolean = false
    ) {
        /**
         * Only seven fields go back to the view model, under keys that differ from those read in
         * onBindSettingList (name instead of title). Fields such as content, enable and redDotPath
         * are not sent.
         */
        fun toVariantMap(): Variant.Map {
            return Variant.ofMap(
                "is_title" to isTitle,
                "name" to name,
                "sub_title" to subTitle,
                "is_switch" to isSwitch,
                "checked" to checked,
                "id" to id,
                "show_desc" to showDesc
            )
        }
    }
}
