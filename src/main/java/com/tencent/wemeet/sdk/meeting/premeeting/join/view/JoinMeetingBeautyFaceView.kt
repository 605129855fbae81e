/*
 * Drives a two-row panel from a stateful view model and reports the user's clicks back to it.
 * Property 100318 delivers a list whose first map configures the meetingBeautyFace check row and
 * whose second configures the settings entry row. Property 100320 starts a permission request
 * whose grant sends the same message as a settings-entry click. Click listeners are installed only
 * in onViewModelAttached, so taps before a view model attaches send nothing.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.join.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.WmJoinMeetingBeautyFaceBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.permissionutils.PermissionHandlerDefaultImpl
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class JoinMeetingBeautyFaceView constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    override val viewModelType: Int
        get() = 51

    /**
     * Inflated into this layout during construction, so the bound child views exist before any
     * property callback runs.
     */
    private val binding = WmJoinMeetingBeautyFaceBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.wm_selector_bg)
        // Being clickable lets the selector background react to presses on the whole panel.
        isClickable = true
    }

    @VMProperty(name = 100318)
    fun onBeautyFaceOptionUpdate(optionList: Variant.List) {
        //美颜单选框设置
        binding.meetingBeautyFace.apply {
            // The list must hold at least two maps, since both index 0 and index 1 are read; each
            // row reads "is_show" for visibility, and GONE also removes the row from the layout.
            visibility =
                if (optionList.get(0).asMap().getBoolean("is_show")) View.VISIBLE else View.GONE
            setCheck(optionList.get(0).asMap().getBoolean("enable"))
            setTitle(
                optionList.get(0).asMap()
                    .getString("name")
            )
        }
        //美颜设置入口
        binding.settingEntryContainer.apply {
            visibility =
                if (optionList.get(1).asMap().getBoolean("is_show")) View.VISIBLE else View.GONE
            // The entry row is looked up through its own child ids, taking the title from "name"
            // and the second line from "subtitle".
            findViewById<TextView>(R.id.tvTitle).text =
                optionList.get(1).asMap().getString("name")
            findViewById<TextView>(R.id.tvItemContent).text =
                optionList.get(1).asMap().getString("subtitle")

        }
    }

    @VMProperty(name = 100320)
    fun onMediaNotAccessible(data: Variant.Map) {
        // The permission outcome arrives only through the two overridden callbacks below; a denial
        // is just logged.
        baseActivity.requestPermission(object :
            PermissionHandlerDefaultImpl(this@JoinMeetingBeautyFaceView, data) {
            override fun onPermissionDenied(permission: String, ifAskAgain: Boolean) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "camera permission $permission", null,
                    "unknown_file", "unknown_method", 0)
            }

            override fun onPermissionGranted(permission: String) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onGranted permission $permission", null,
                    "unknown_file", "unknown_method", 0)
                // Action 11 with type 8 matches the first message of the settings entry click, so
                // a grant continues that same path.
                getViewModel(this@JoinMeetingBeautyFaceView).handle(
                    11,
                    Variant.ofMap("type" to 8)
                )
            }
        })
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Toggle the beauty switch, then pass the new state to the view model
        binding.meetingBeautyFace.setOnClickListener {
            // Toggling before reading isChecked makes both messages carry the new state, for
            // example true after a tap on an unchecked row.
            binding.meetingBeautyFace.toggle()
            getViewModel(this).handle(25, Variant.ofBoolean(binding.meetingBeautyFace.isChecked()))
            getViewModel(this).handle(30, Variant.ofMap(
                "type" to 8,
                "is_enable" to binding.meetingBeautyFace.isChecked()
            ))
        }
        // The check box toggles itself; only pass the state on
        binding.meetingBeautyFace.setCheckBoxClickListener {
            getViewModel(this).handle(25, Variant.ofBoolean(binding.meetingBeautyFace.isChecked()))
            getViewModel(this).handle(30, Variant.ofMap(
                "type" to 8,
                "is_enable" to binding.meetingBeautyFace.isChecked()
            ))
        }
        binding.settingEntryContainer.setOnClickListener {
            // This row sends type 9 on action 30, while both check-row paths send type 8 together
            // with "is_enable".
            getViewModel(this).handle(11, Variant.ofMap("type" to 8))
            getViewModel(this).handle(30, Variant.ofMap(
                "type" to 9
            ))
        }
    }
}
