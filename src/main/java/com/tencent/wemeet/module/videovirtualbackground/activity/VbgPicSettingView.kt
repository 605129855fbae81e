/*
 * A virtual background settings panel bound to a stateful view model of type 3. View model
 * properties push in the background list, the camera id and the mirror state. The list is turned
 * into DataItem objects and handed, with the index of the selected entry, to the hosting
 * UserSettingVirtualbackground activity. User actions (add, select, remove, exposure report,
 * mirror toggle) go back as numbered handle calls. onFinishInflate must run before any property
 * arrives, because it sets the lateinit binding and registers this view with the activity.
 */
package com.tencent.wemeet.module.videovirtualbackground.activity

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.virtualbk.databinding.WmActivityUserSettingVirtualBackgroundBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "virtual_bk")
class VbgPicSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    override val viewModelType: Int
        get() = 3
    /**
     * This is assigned in onFinishInflate, and any property callback before then throws when it
     * touches binding.
     */
    lateinit var binding: WmActivityUserSettingVirtualBackgroundBinding
    @JvmField
    var mCameraId = ""

    @VMProperty(name = 100404)
    fun bkgListUpdate(value: Variant.List) {
        val userSetting = (activity as UserSettingVirtualbackground)
        val list: ArrayList<UserSettingVirtualbackground.DataItem> = ArrayList()
        // A length of zero skips the loop, but setList still receives the empty list.
        val length = value.sizeDeprecated()

        if (length > 0) {
            for (i in 0 until length) {
                val data = value.get(i).asMap()
                val dataItem = UserSettingVirtualbackground.DataItem()

                // Optional keys default to false or an empty string through the has check.
                // is_selected, type and path are read without one, so they are expected to be
                // present.
                dataItem.is_video = data.has("is_video") && data.getBoolean("is_video")
                dataItem.is_selected = data.getBoolean("is_selected")
                dataItem.is_new = data.has("is_new") && data.getBoolean("is_new")
                dataItem.is_enterprise = data.has("is_enterprise") && data.getBoolean("is_enterprise")
                dataItem.type = data.getInt("type")
                dataItem.text = if (data.has("text")) data.getString("text") else ""
                dataItem.path = data.getString("path")

                list.add(dataItem)

                // The index is the item's list position. With items 0..2 and only item 1 selected,
                // the ID becomes 1. With several selected, the last one wins, and with none the
                // earlier value is left as is.
                if (dataItem.is_selected) {
                    userSetting.mCurrentBackgroundSelectID = i
                }
            }
        }

        userSetting.setList(list)

        LoggerHolder.log(7, LogTag.DEFAULT.name, "VirtualBgSettingsVm_kBkgList=$value", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * addNewBkg, setBkg, removeBg and exposureReport forward their payload unchanged as handle
     * codes 0, 1, 2 and 5.
     */
    fun addNewBkg(value: Variant.Map) {
        viewModel.handle(0, value)
    }

    fun exposureReport(value: Variant.List) {
        viewModel.handle(5, value)
    }

    @VMProperty(name = 100401)
    fun handleCameraUpdate(cameraID: String) {
        if (cameraID != mCameraId) {
            mCameraId = cameraID
        }
        // The video view id is set on every update, even when the camera id has not changed.
        binding.glUserVbgSettingVideoView.viewId = cameraID
        // The control switch is shown only while the front camera is active.
        if (binding.glUserVbgSettingVideoView.viewId == "front") {
            binding.userVbgSettingControlSwitch.visibility = View.VISIBLE
        } else {
            binding.userVbgSettingControlSwitch.visibility = View.GONE
        }
    }



    fun setBkg(dataItem: Variant.Map) {
        viewModel.handle(1, dataItem)
    }

    fun removeBg(dataItem: Variant.Map) {
        viewModel.handle(2, dataItem)
    }

    @VMProperty(name = 100408)
    fun mirrorHorizSwitch(isChecked: Boolean) {
        // Setting isChecked in code can fire the listener registered in onFinishInflate, which
        // sends code 4 back to the view model. The mirror state is then read back from the switch.
        binding.userSelectPannelSwitch.isChecked = isChecked
        binding.glUserVbgSettingVideoView.setVideoViewMirrored(binding.userSelectPannelSwitch.isChecked)
        // The camera visibility rule is repeated here so it also holds after a mirror update.
        if (binding.glUserVbgSettingVideoView.viewId == "front") {
            binding.userVbgSettingControlSwitch.visibility = View.VISIBLE
        } else {
            binding.userVbgSettingControlSwitch.visibility = View.GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // bind takes the children that are already inflated under this view rather than inflating
        // new ones.
        binding = WmActivityUserSettingVirtualBackgroundBinding.bind(this)

        // Hand this view to the hosting activity
        (activity as? UserSettingVirtualbackground)?.mActivityUserFaceBeauty = this
        binding.userSelectPannelSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.handle(4, Variant.ofMap("switch_enable" to isChecked))
        }
    }
}
