/*
 * Settings row group for the beauty-face option that binds to a StatefulViewModel. Click listeners
 * are installed only once the view model is attached, and each tap sends two handle calls: one for
 * the action and one carrying a type code. The view model pushes row state through property 100318
 * and a permission request through property 100320. When that permission is granted, the same
 * request the entry row sends on tap is sent again.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.join.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.databinding.WmQuickMeetingBeautyFaceBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.permissionutils.PermissionHandlerDefaultImpl
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class QuickMeetingSettingBeautyFaceView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {
    override val viewModelType = 51

    val binding = WmQuickMeetingBeautyFaceBinding.inflate(LayoutInflater.from(context), this)

    override fun onViewModelAttached(model: StatefulViewModel) {
        super.onViewModelAttached(model)

        // A click listener, not a checked-change listener, so setting isChecked from
        // onBeautyFaceOptionUpdate does not send anything back to the view model.
        binding.cbQuickMeetingOpenBeautyFace.setOnClickListener {
            // Sends the new checked state, then a second map with the same state under is_enable.
            getViewModel().handle(
                25,
                Variant.ofBoolean(binding.cbQuickMeetingOpenBeautyFace.isChecked)
            )
            getViewModel().handle(31, Variant.ofMap(
                "type" to 8,
                "is_enable" to binding.cbQuickMeetingOpenBeautyFace.isChecked
            ))
        }

        binding.clActivityQuickMeetingSettingEnterBeautyFace.setOnClickListener {
            // The map with type 8 is the same request that onMediaNotAccessible resends after a
            // granted permission.
            getViewModel().handle(11, Variant.ofMap(
                "type" to 8
            ))
            getViewModel().handle(31, Variant.ofMap(
                "type" to 9
            ))
        }
    }

    @VMProperty(name = 100318)
    fun onBeautyFaceOptionUpdate(data: Variant.List) {
        binding.clActivityQuickMeetingSettingOpenBeautyFace.visibility =
            if (data[0].asMap().getBoolean("is_show")) View.VISIBLE else View.GONE
        binding.cbQuickMeetingOpenBeautyFace.isChecked = data[0].asMap().getBoolean("enable")
        binding.tvQuickMeetingOpenBeautyFace.text = data[0].asMap().getString("name")
        binding.clActivityQuickMeetingSettingEnterBeautyFace.visibility =
            if (data[1].asMap().getBoolean("is_show")) View.VISIBLE else View.GONE
        binding.tvQuickMeetingEnterBeautyFace.text = data[1].asMap().getString("name")
        binding.tvQuickMeetingEnterBeautyFaceHint.text = data[1].asMap().getString("subtitle")
    }

    @VMProperty(name = 100320)
    fun onMediaNotAccessible(data: Variant.Map) {
        // The handler gets this view and the incoming map; only the grant and denial outcomes are
        // overridden here.
        baseActivity.requestPermission(object : PermissionHandlerDefaultImpl(
            this@QuickMeetingSettingBeautyFaceView,
            data,
        ) {
            override fun onPermissionGranted(permission: String) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "onGranted permission $permission", null, "unknown_file", "unknown_method", 0)
                this@QuickMeetingSettingBeautyFaceView.getViewModel().handle(11, Variant.ofMap(
                    "type" to 8
                ))
            }

            // Denial is only logged, whatever ifAskAgain says, and the view model is not notified.
            override fun onPermissionDenied(permission: String, ifAskAgain: Boolean) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "camera permission $permission", null, "unknown_file", "unknown_method", 0)
            }
        })
    }
}
